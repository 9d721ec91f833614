/*
 * Each pager page builds its grid in this order. The constructor stores the position in the
 * arguments, onCreate reads it back, and onAttach keeps the host. onCreateView then inflates the
 * layout and calls init, which fills a new adapter for the position and installs the click
 * listener. A click turns the chosen asset into a default clip art JSON object through
 * JSONResponse and passes it to the host's AddClipArt, which draws it into the picture.
 */
package com.live.face.selfie.camera.photo_editor.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.live.face.selfie.camera.photo_editor.R;
import com.live.face.selfie.camera.photo_editor.activity.EditActivity;
import com.live.face.selfie.camera.photo_editor.adapter.stickerItemsAdapter;
import com.live.face.selfie.camera.photo_editor.utils.JSONResponse;

import java.io.IOException;
import java.util.Arrays;

/**
 * Shows one sticker set in a grid, picked by position. Only positions 0 to 8 load a set. Clicking
 * an item hands the matching asset to the host EditActivity.
 */
public class stickersFragment extends Fragment {


    /**
     * Root of the inflated layout; init finds the grid inside it, so init must run after
     * inflation.
     */
    View view;
    int position;
    /**
     * Set in onAttach, which runs before onCreateView, so init and the click listener can use it.
     */
    private EditActivity mInstance;
    /**
     * Replaced with a new adapter each time init runs.
     */
    stickerItemsAdapter stickerAdapter;
    /**
     * Only the array matching the position is filled; the others stay null.
     */
    String[] stickers_1;
    String[] stickers_2;
    String[] stickers_3;
    String[] stickers_4;
    String[] stickers_5;
    String[] stickers_6;
    String[] stickers_7;
    String[] stickers_8;
    String[] stickers_9;
    GridView hl_stickers;

    /**
     * The position is also kept in the arguments, so that a fragment recreated through the
     * no-argument constructor shows its own set again.
     */
    public stickersFragment(int position) {
        this.position = position;
        Bundle arguments = new Bundle();
        arguments.putInt("position", position);
        setArguments(arguments);
    }

    /**
     * Used when the framework recreates the fragment; position stays 0 until onCreate reads the
     * arguments.
     */
    public stickersFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragments made by the position constructor always have arguments. Without them, position
        // keeps its current value.
        if (getArguments() != null) {
            position = getArguments().getInt("position");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Not attached here; the ViewPager adds the returned view itself.
        view = inflater.inflate(R.layout.fragment_stickers, container, false);

        // If listing the assets fails, the trace is printed and the view is still returned with an
        // empty grid.
        try {
            init();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return view;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must be an EditActivity, otherwise this cast throws when the fragment attaches.
        mInstance = (EditActivity) getActivity();
    }

    private void init() throws IOException {

        hl_stickers = view.findViewById(R.id.hl_stickers);


        // The activity is passed as the adapter's context.
        stickerAdapter = new stickerItemsAdapter(getActivity());
        getStickersItems(position);

        // Runs on every onCreateView, so the host's pager is made visible again each time the view
        // is rebuilt.
        mInstance.viewPager.setVisibility(View.VISIBLE);


        hl_stickers.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView,
                                    int pos, long id) {
                if (stickerAdapter != null) {

                    mInstance.AddClipArt(JSONResponse.getDefaultClipArt("assets://" + stickerAdapter.getPath() + "/" + stickerAdapter.getList().get(pos)));

                } else {
                    Toast.makeText(getActivity(), "Wait for stickers loading...", Toast.LENGTH_SHORT).show();

                }

            }
        });


    }


    /**
     * Position N reads folder resource sticker_(N+1), so position 0 uses sticker_1. setpath runs
     * before addList because addList triggers a redraw that builds URIs from the path.
     */
    private void getStickersItems(int position) throws IOException {

        // Each case lists one folder's file names in asset listing order and fills the adapter
        // with them. Grid index pos therefore maps to the same name that getList().get(pos)
        // returns in the click listener.
        switch (position) {
            case 0:
                stickers_1 = getActivity().getAssets().list(getString(R.string.sticker_1));
                stickerAdapter.setpath(getString(R.string.sticker_1));
                stickerAdapter.addList(Arrays.asList(stickers_1));
                break;
            case 1:
                stickers_2 = getActivity().getAssets().list(getString(R.string.sticker_2));
                stickerAdapter.setpath(getString(R.string.sticker_2));
                stickerAdapter.addList(Arrays.asList(stickers_2));
                break;
            case 2:
                stickers_3 = getActivity().getAssets().list(getString(R.string.sticker_3));
                stickerAdapter.setpath(getString(R.string.sticker_3));
                stickerAdapter.addList(Arrays.asList(stickers_3));
                break;
            case 3:
                stickers_4 = getActivity().getAssets().list(getString(R.string.sticker_4));
                stickerAdapter.setpath(getString(R.string.sticker_4));
                stickerAdapter.addList(Arrays.asList(stickers_4));
                break;
            case 4:
                stickers_5 = getActivity().getAssets().list(getString(R.string.sticker_5));
                stickerAdapter.setpath(getString(R.string.sticker_5));
                stickerAdapter.addList(Arrays.asList(stickers_5));
                break;

            case 5:
                stickers_6 = getActivity().getAssets().list(getString(R.string.sticker_6));
                stickerAdapter.setpath(getString(R.string.sticker_6));
                stickerAdapter.addList(Arrays.asList(stickers_6));
                break;
            case 6:
                stickers_7 = getActivity().getAssets().list(getString(R.string.sticker_7));
                stickerAdapter.setpath(getString(R.string.sticker_7));
                stickerAdapter.addList(Arrays.asList(stickers_7));
                break;
            case 7:
                stickers_8 = getActivity().getAssets().list(getString(R.string.sticker_8));
                stickerAdapter.setpath(getString(R.string.sticker_8));
                stickerAdapter.addList(Arrays.asList(stickers_8));
                break;
            case 8:
                stickers_9 = getActivity().getAssets().list(getString(R.string.sticker_9));
                stickerAdapter.setpath(getString(R.string.sticker_9));
                stickerAdapter.addList(Arrays.asList(stickers_9));
                break;
        }

        // Attached only after the list is filled. The adapter's getCount needs a non-null list.
        hl_stickers.setAdapter(stickerAdapter);


    }


}
