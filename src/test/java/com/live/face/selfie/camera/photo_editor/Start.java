/*
 * Drives the real screens under Robolectric. It builds MainActivity and, when a picture is given,
 * clicks the pick button, answers the pick intent with the file's Uri and builds EditActivity from
 * the intent that follows. Then it idles the main looper, draws the decor view into a bitmap and
 * writes it as PNG.
 */
package com.live.face.selfie.camera.photo_editor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import com.live.face.selfie.camera.photo_editor.activity.EditActivity;
import com.live.face.selfie.camera.photo_editor.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, the phone's stand-in: MainActivity opens, and with
 * -Dpicture=FILE that picture is picked and opens in the editor. The screen then shown is drawn to
 * target/screen.png. Run: mvn -B -q test -Dtest=Start [-Dpicture=FILE]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        // setup takes the activity through create, start and resume, so onCreate has run.
        Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        String picture = System.getProperty("picture");
        if (picture != null) {
            screen.findViewById(R.id.pick_photo).performClick();
            // The first started intent is the pick request; answering it runs onActivityResult,
            // which starts the editor.
            shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(new File(picture))));
            // The second started intent is the one for EditActivity, carrying the picked Uri.
            screen = Robolectric.buildActivity(EditActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        }
        // Pending posted work, such as layout, runs before the view's size is read.
        shadowOf(screen.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative to the working directory, so the target folder must exist there.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(screen.getClass().getSimpleName() + " is shown: target/screen.png");
    }
}
