package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.video.listener.VideoViewModel;

import com.airbnb.lottie.LottieAnimationView;
import com.talrenia.adslib.widget.EmbeddedAdView;

public abstract class VideoListBinding extends ViewDataBinding {

    public static final int NONE;

    static {
        NONE = 0;
    }

    public final RelativeLayout emptyLayout;

    public final RelativeLayout contentLayout;

    public final TextView spaceView;

    public final TextView emptyText;

    public final RecyclerView videoList;

    /**
     * Set through setViewModel; the implementation handles it being null by giving the adapter a
     * null list.
     */
    public VideoViewModel viewModel;

    /**
     * Fifteen views are accepted but only five are kept as fields. The ad views, toolbar, icons
     * and other rows are not stored.
     */
    public VideoListBinding(Object obj, View view, int i2, LinearLayout linearLayout, EmbeddedAdView embeddedAdView, RelativeLayout relativeLayout, RelativeLayout relativeLayout2, LottieAnimationView lottieAnimationView, RelativeLayout relativeLayout3, RecyclerView recyclerView, ImageView imageView, TextView textView, LinearLayout linearLayout2, LinearLayout linearLayout3, TextView textView2, Toolbar toolbar, ImageView imageView2) {
        super(obj, view, i2);
        this.emptyLayout = relativeLayout;
        this.contentLayout = relativeLayout2;
        this.videoList = recyclerView;
        this.spaceView = textView;
        this.emptyText = textView2;
    }

    public abstract void setViewModel(VideoViewModel viewModel);

    public static VideoListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return (VideoListBinding) ViewDataBinding.inflateInternal(inflater, com.sec.light.browser.R.layout.fragment_finished, root, attachToRoot, null);
    }

    /** The video list (rvVideo in the layout). */
    public RecyclerView getRvVideo() {
        return videoList;
    }

    /** The empty tip (tvEmpty in the layout). */
    public TextView getTvEmpty() {
        return emptyText;
    }

    /** The storage line (space in the layout). */
    public TextView getSpace() {
        return spaceView;
    }

    public VideoViewModel getViewModel() {
        return viewModel;
    }
}
