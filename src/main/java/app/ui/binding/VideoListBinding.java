/*
 * Base binding for a video list layout. The constructor keeps five of the fourteen views its
 * subclass passes, and the getters and the public view model field expose them. inflate builds a
 * binding from the fragment_finished layout through the standard data-binding inflation path.
 */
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

    /**
     * A constant 0 set in a static block, not a compile-time constant, so callers read the field
     * at run time.
     */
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
     * Public and mutable, and never assigned in this class, so getViewModel returns whatever
     * setViewModel or a caller last stored, and null before that.
     */
    public VideoViewModel viewModel;

    public VideoListBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout adLayout, EmbeddedAdView embeddedAdView, RelativeLayout emptyLayout, RelativeLayout contentLayout, LottieAnimationView lottieVideoEmpty, RelativeLayout noWifiTipLayout, RecyclerView rvVideo, ImageView settingIcon, TextView space, LinearLayout spaceLayout, LinearLayout topLayout, TextView tvEmpty, Toolbar tvFinishedToolbar, ImageView wifiIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyLayout = emptyLayout;
        this.contentLayout = contentLayout;
        this.videoList = rvVideo;
        this.spaceView = space;
        this.emptyText = tvEmpty;
    }

    public abstract void setViewModel(VideoViewModel viewModel);

    public static VideoListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Passes a null binding component; with attachToRoot false, the view is created without
        // being added, and root only supplies layout parameters.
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
