/*
 * Shows one guide image. newInstance stores the drawable resource id in the arguments under
 * ARG_IMAGE_RESOURCE, onCreate reads it back into imageResource, and onCreateView inflates the
 * layout and puts that image in its image view.
 */
package com.sec.light.browser.ui.main.helper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.sec.light.browser.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GuideDownloadVideoHelperFragment extends Fragment {
    public static final FragmentFactory Companion;
    /**
     * newInstance writes this key and onCreate reads it, so changing it in only one place loses
     * the image id.
     */
    private final static String ARG_IMAGE_RESOURCE = "param3";
    private String title;
    private String description;
    private int imageResource;
    private ImageView image;

    public static final class FragmentFactory {
        public FragmentFactory(DefaultConstructorMarker marker) {
        }

        public final GuideDownloadVideoHelperFragment newInstance(int imageResource) {
            GuideDownloadVideoHelperFragment guideDownloadVideoHelperFragment = new GuideDownloadVideoHelperFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(ARG_IMAGE_RESOURCE, imageResource);
            // Keeping the id in the arguments rather than in a field preserves it when the system
            // recreates the fragment, since the arguments are restored and onCreate reads them
            // again.
            guideDownloadVideoHelperFragment.setArguments(bundle);
            return guideDownloadVideoHelperFragment;
        }
    }

    static {
        Companion = new FragmentFactory(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built without newInstance has no arguments and keeps imageResource at 0.
        if (getArguments() != null) {
            this.imageResource = requireArguments().getInt(ARG_IMAGE_RESOURCE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootLayout = inflater.inflate(R.layout.guide_dwonload_video_helper_fragment, container, false);
        Intrinsics.checkNotNullExpressionValue(rootLayout, "inflater.inflate(R.layou\u2026agment, container, false)");
        ImageView imageView = (AppCompatImageView) rootLayout.findViewById(R.id.image_onboarding);
        Intrinsics.checkNotNullExpressionValue(imageView, "rootLayout.image_onboarding");
        this.image = imageView;
        if (imageView != null) {
            imageView.setImageResource(this.imageResource);
            return rootLayout;
        }
        Intrinsics.throwUninitializedPropertyAccessException("image");
        throw null;
    }
}
