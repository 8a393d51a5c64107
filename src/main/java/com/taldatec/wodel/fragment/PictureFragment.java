/*
 * Shows one picture in a fragment, loading its path through Glide into the inflated ImageView.
 */
package com.taldatec.wodel.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.taldatec.wodel.R;

/**
 * One picture, full screen. The path is a local file or a URL.
 */
public class PictureFragment extends Fragment {

    private static final String PATH = "path";

    /**
     * The path travels in the arguments Bundle rather than a field, so a fragment rebuilt by the
     * system after a configuration change still finds it.
     */
    public static PictureFragment newInstance(String path) {
        PictureFragment fragment = new PictureFragment();
        Bundle args = new Bundle();
        args.putString(PATH, path);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = (ImageView) inflater.inflate(R.layout.fragment_picture, container, false);
        // Glide.with(this) ties the load to this fragment's lifecycle; the placeholder shows until
        // the image arrives, and fitCenter scales the whole picture to fit the view.
        Glide.with(this).load(getArguments().getString(PATH)).fitCenter().placeholder(R.mipmap.hui_jiazai).into(imageView);
        return imageView;
    }
}
