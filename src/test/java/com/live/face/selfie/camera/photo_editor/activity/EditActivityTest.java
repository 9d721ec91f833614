/*
 * Builds EditActivity on a picture file whose shown width the tests expect to be 300 and drives it
 * through its two menus. tap idles the looper so the RecyclerView has children, clicks one, and
 * idles again so fragment work finishes. page finds a pager fragment by the tag
 * FragmentPagerAdapter gives it. The tests check highlighting, sticker pages and drawing, page
 * recreation, and saving.
 */
package com.live.face.selfie.camera.photo_editor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.live.face.selfie.camera.photo_editor.R;
import com.live.face.selfie.camera.photo_editor.adapter.stickerItemsAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {
    /**
     * Kept so a test can recreate the activity and take the new instance.
     */
    private ActivityController<EditActivity> controller;
    private EditActivity edit;

    @Before
    public void setUp() throws Exception {
        Intent intent = new Intent().setData(Uri.fromFile(MainActivityTest.pictureFile(300, 200)));
        controller = Robolectric.buildActivity(EditActivity.class, intent).setup();
        edit = controller.get();
    }

    private View tap(int menu, int position) {
        // Without this idle, the menu may not be laid out yet and getChildAt would return null.
        shadowOf(edit.getMainLooper()).idle();
        View item = ((RecyclerView) edit.findViewById(menu)).getChildAt(position);
        item.performClick();
        shadowOf(edit.getMainLooper()).idle();
        return item;
    }

    private GridView page(int position) {
        // The tag follows FragmentPagerAdapter's pattern of the pager's id plus the item position.
        Fragment page = edit.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
        return page.getView().findViewById(R.id.hl_stickers);
    }

    private static int background(View item) {
        return ((ColorDrawable) item.findViewById(R.id.iv_bg).getBackground()).getColor();
    }

    @Test
    public void tappedMenuItemIsHighlighted() {
        assertEquals(300, MainActivityTest.shown(edit).getWidth());
        tap(R.id.bottom_menu, 0);
        RecyclerView menu = edit.findViewById(R.id.bottom_menu);
        // The tapped item is expected to take the black_02 colour while the other stays white.
        assertEquals(edit.getResources().getColor(R.color.black_02), background(menu.getChildAt(0)));
        assertEquals(Color.WHITE, background(menu.getChildAt(1)));
    }

    @Test
    public void stickersShowTheSetOfTheTappedThumbnailAndDrawTheTappedSticker() throws Exception {
        assertEquals(View.GONE, edit.viewPager.getVisibility());
        tap(R.id.bottom_menu, 0);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.stickers_menu).getVisibility());
        assertEquals(View.VISIBLE, edit.viewPager.getVisibility());
        // Nine is the number of sticker set folders under the "sticker" asset folder.
        assertEquals(9, edit.viewPager.getAdapter().getCount());

        tap(R.id.stickers_menu, 3);
        assertEquals(3, edit.viewPager.getCurrentItem());
        GridView grid = page(3);
        String folder = edit.getString(R.string.sticker_4);
        // Page 3 must show the sticker_4 folder, following the fragment's position plus one rule.
        assertEquals(Arrays.asList(edit.getAssets().list(folder)), ((stickerItemsAdapter) grid.getAdapter()).getList());
        assertEquals(2, grid.getCount());

        grid.performItemClick(null, 1, 0);
        // A pixel read from the second sticker file, for comparison with the pixel drawn onto the
        // picture.
        int stickerColor = BitmapFactory.decodeStream(edit.getAssets().open(folder + "/2.png")).getPixel(32, 32);
        Bitmap picture = MainActivityTest.shown(edit);
        // The default clip art is centred at 0.5 and 0.5, so on a 300 by 200 picture it covers the
        // pixel at (150, 100).
        assertEquals(stickerColor, picture.getPixel(150, 100));
        // The corner must stay white, which shows the sticker was drawn in the middle and not over
        // the whole picture.
        assertEquals(Color.WHITE, picture.getPixel(0, 0));
    }

    @Test
    public void aRecreatedStickerPageKeepsItsSet() {
        tap(R.id.bottom_menu, 0);
        tap(R.id.stickers_menu, 3);
        edit = controller.recreate().get();
        // The recreated page must still list sticker_4's two files, which needs the position from
        // the fragment's arguments.
        assertEquals(2, page(3).getCount());
    }

    @Test
    public void saveWritesThePictureAndOpensTheSaveScreen() {
        tap(R.id.bottom_menu, 1);
        Intent save = shadowOf(edit).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), save.getComponent().getClassName());
        File file = new File(save.getStringExtra("picture_path"));
        assertTrue(file.exists());
        // A width of 300 shows that the full picture was saved, not a scaled copy.
        assertEquals(300, BitmapFactory.decodeFile(file.getPath()).getWidth());
        // The save screen, built from the same intent, must end up with a bitmap.
        assertNotNull(((SaveActivity) Robolectric.buildActivity(SaveActivity.class, save).setup().get()).bitmap);
    }
}
