/*
 * Loads the picture from the intent's Uri into one mutable bitmap, which both the ImageView and
 * every edit share. A tap in the bottom menu either builds and shows the sticker pager or saves. A
 * tap in the sticker set menu turns the pager to that set. Sticker pages call AddClipArt, which
 * paints straight into the shared bitmap, so save writes whatever has been drawn so far. onCreate
 * must run first, since both other paths use the fields it sets.
 */
package com.live.face.selfie.camera.photo_editor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.live.face.selfie.camera.photo_editor.Interface.bottomMenuItemClickListener;
import com.live.face.selfie.camera.photo_editor.Interface.stickersMenuItemClickListener;
import com.live.face.selfie.camera.photo_editor.R;
import com.live.face.selfie.camera.photo_editor.activity.fragment.stickersFragment;
import com.live.face.selfie.camera.photo_editor.adapter.BottomMenuAdapter;
import com.live.face.selfie.camera.photo_editor.adapter.StickersMenuAdapter;
import com.live.face.selfie.camera.photo_editor.constants.Constants;
import com.live.face.selfie.camera.photo_editor.model.BottomMenuModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * Edits the picture whose Uri is the intent's data: stickers are drawn onto it, and "Save" writes
 * it to a file and opens SaveActivity.
 */
public class EditActivity extends BaseActivity implements bottomMenuItemClickListener, stickersMenuItemClickListener {
    /**
     * GONE until "Stickers" is tapped.
     */
    public ViewPager viewPager;
    /**
     * Kept so onItemClick can tell the two menus apart by a view's parent.
     */
    private RecyclerView stickersMenu;
    /**
     * Names found under the "sticker" assets folder; its size is the pager's page count.
     */
    private List<String> stickerSets;
    private ImageView picture;
    /**
     * The only copy of the edited image: AddClipArt draws into it, the ImageView shows it and save
     * compresses it.
     */
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        viewPager = findViewById(R.id.viewPager);
        picture = findViewById(R.id.picture);

        // Item order matters: onItemClick treats position 0 as Stickers and any other bottom
        // position as Save.
        RecyclerView bottomMenu = findViewById(R.id.bottom_menu);
        bottomMenu.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        bottomMenu.setAdapter(new BottomMenuAdapter(this, Arrays.asList(
                new BottomMenuModel(R.drawable.ic_stickers, "Stickers"),
                new BottomMenuModel(R.drawable.ic_save, "Save")), this));

        try {
            stickerSets = Arrays.asList(getAssets().list("sticker"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        stickersMenu = findViewById(R.id.stickers_menu);
        stickersMenu.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Also initialises the ImageLoader that loads the picture below.
        stickersMenu.setAdapter(new StickersMenuAdapter(this, stickerSets, this));

        // The intent must carry a Uri. The copy is mutable ARGB_8888 because a Canvas can only
        // draw into a mutable bitmap.
        bitmap = ImageLoader.getInstance().loadImageSync(getIntent().getData().toString()).copy(Bitmap.Config.ARGB_8888, true);
        picture.setImageBitmap(bitmap);
    }

    /**
     * Both menus report here: a tap in the sticker set menu shows that set's page, a tap in the
     * bottom menu opens the sticker sets or saves.
     */
    @Override
    public void onItemClick(View view, int position) {
        // Sticker set thumbnails are direct children of stickersMenu, so any other parent means
        // the tap came from the bottom menu.
        if (view.getParent() == stickersMenu) {
            viewPager.setCurrentItem(position);
        } else if (position == 0) {
            stickersMenu.setVisibility(View.VISIBLE);
            // The adapter is built on the first tap only; later taps just show the menu and pager
            // again.
            if (viewPager.getAdapter() == null) {
                viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        // Each page gets a fresh fragment with its position in its arguments, so
                        // it can rebuild its set after recreation.
                        return new stickersFragment(position);
                    }

                    @Override
                    public int getCount() {
                        return stickerSets.size();
                    }
                });
            }
            viewPager.setVisibility(View.VISIBLE);
        } else {
            save();
        }
    }

    /**
     * Draws the clip art's image onto the picture with its centre at the clip art's place.
     */
    public void AddClipArt(JSONObject clipArt) {
        Bitmap sticker = ImageLoader.getInstance().loadImageSync(clipArt.optString("uri"), Constants.optionsadapter);
        float scale = (float) clipArt.optDouble("scale", 1);
        // x and y are fractions of the picture. For a 300 by 200 picture at the default 0.5 and
        // 0.5, the centre is (150, 100).
        float x = (float) clipArt.optDouble("x", 0.5) * bitmap.getWidth();
        float y = (float) clipArt.optDouble("y", 0.5) * bitmap.getHeight();
        // A 64 by 64 sticker at scale 1 gives halves of 32, so with that centre it fills
        // RectF(118, 68, 182, 132).
        float halfWidth = sticker.getWidth() * scale / 2;
        float halfHeight = sticker.getHeight() * scale / 2;
        new Canvas(bitmap).drawBitmap(sticker, null, new RectF(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight), null);
        // The ImageView still holds the same bitmap object, so it must be told to redraw to show
        // the new pixels.
        picture.invalidate();
    }

    private void save() {
        // A timestamp name gives each save its own file in the app's external files folder.
        File file = new File(getExternalFilesDir(null), "photo_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            // On a write error the save screen is not opened.
            return;
        }
        // SaveActivity gets the absolute file path, not the bitmap.
        startActivity(new Intent(this, SaveActivity.class).putExtra("picture_path", file.getAbsolutePath()));
    }
}
