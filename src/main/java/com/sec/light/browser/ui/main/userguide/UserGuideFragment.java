/*
 * Shows one tutorial page as an image. newInstance stores the drawable id in the arguments under
 * "param3", onCreate reads it back into a field, and onCreateView sets it on the inflated image
 * view. Fragment arguments survive re-creation by the fragment manager, so the id comes back
 * without extra saved state.
 */
package com.sec.light.browser.ui.main.userguide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.sec.light.browser.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class UserGuideFragment extends Fragment {
    private static final String ARG_IMAGE_RESOURCE = "param3";
    public static final UserGuideFragmentCompanion Companion = new UserGuideFragmentCompanion(null);
    private String description;
    private ImageView image;
    private int imageResource;
    private String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.imageResource = requireArguments().getInt(ARG_IMAGE_RESOURCE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_guide, container, false);
        ImageView imageView = view.findViewById(R.id.image_onboarding);
        this.image = imageView;
        imageView.setImageResource(this.imageResource);
        return view;
    }

    public static final class UserGuideFragmentCompanion {
        public UserGuideFragmentCompanion(DefaultConstructorMarker marker) {
        }

        /**
         * Use this factory rather than the bare constructor: a fragment built without arguments
         * keeps imageResource at 0.
         */
        public final UserGuideFragment newInstance(int imageResource) {
            UserGuideFragment fragment = new UserGuideFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_IMAGE_RESOURCE, imageResource);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
