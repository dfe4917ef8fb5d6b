/*
 * Shows one guide page as a single image. The drawable id comes from the fragment's arguments
 * under the "param3" key; onCreate reads the arguments and onCreateView applies them when the view
 * is inflated. Whoever creates this fragment must put the id under that key before adding it.
 */
package com.sec.light.browser.ui.main.twitterhelper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.sec.light.browser.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TwitterOnboardingFragment extends Fragment {
    private static final String ARG_IMAGE_RESOURCE = "param3";
    public static final TwitterOnboardingCompanion Companion = new TwitterOnboardingCompanion(null);
    private String description;
    private ImageView image;
    private int imageResource;
    private String title;
    private AppCompatTextView tvDescription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, imageResource keeps its default of 0.
        if (getArguments() != null) {
            this.imageResource = requireArguments().getInt(ARG_IMAGE_RESOURCE);
        }
    }

    @Override 
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.guide_dwonload_twitter_video_helper_fragment, container, false);
        AppCompatImageView imageView = view.findViewById(R.id.image_onboarding);
        this.image = imageView;
        // Uses the field set in onCreate, which the fragment lifecycle always runs before
        // onCreateView.
        imageView.setImageResource(this.imageResource);
        return view;
    }

    public static final class TwitterOnboardingCompanion {
        public TwitterOnboardingCompanion(DefaultConstructorMarker marker) {
        }
    }
}
