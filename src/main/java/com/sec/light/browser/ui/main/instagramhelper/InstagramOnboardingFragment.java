/*
 * Shows one onboarding page as a single image whose drawable id is passed in the fragment's
 * arguments. onCreate reads the id and onCreateView inflates the page layout and applies it, so
 * the id must be in the arguments before the fragment is created.
 */
package com.sec.light.browser.ui.main.instagramhelper;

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

public final class InstagramOnboardingFragment extends Fragment {
  public static final Companion Companion = new Companion(null);
  /**
   * Bundle key under which callers must store the drawable id.
   */
  private static final String ARG_IMAGE_RESOURCE = "param3";
  private ImageView image;
  private int imageResource;
  private AppCompatTextView tvDescription;

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    if (getArguments() != null) {
      // getInt returns 0 when the key is absent; with no arguments at all the field also stays 0.
      imageResource = requireArguments().getInt(ARG_IMAGE_RESOURCE);
    }
  }

  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
                           Bundle bundle) {
    View view =
        layoutInflater.inflate(R.layout.guide_dwonload_twitter_video_helper_fragment, viewGroup, false);
    ImageView imageView = (AppCompatImageView) view.findViewById(R.id.image_onboarding);
    image = imageView;
    imageView.setImageResource(imageResource);
    return view;
  }
  public static final class Companion {
    public /* synthetic */ Companion(DefaultConstructorMarker constructorMarker) {
    }
  }
}
