/*
 * Callback through which the bottom menu reports a tapped item's view and position.
 */
package com.live.face.selfie.camera.photo_editor.Interface;

import android.view.View;

public interface bottomMenuItemClickListener {
    void onItemClick(View view, int position);
}
