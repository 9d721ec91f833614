/*
 * Builds the clip art JSON objects that sticker pages pass to EditActivity.AddClipArt.
 */
package com.live.face.selfie.camera.photo_editor.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONResponse {
    /**
     * A clip art at its default place: its centre at the picture's centre (x and y as fractions
     * of the picture), at its own size.
     */
    public static JSONObject getDefaultClipArt(String uri) {
        JSONObject clipArt = new JSONObject();
        try {
            // A put failure only prints the trace; the object is returned with whatever keys were
            // written.
            clipArt.put("uri", uri).put("x", 0.5).put("y", 0.5).put("scale", 1.0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return clipArt;
    }
}
