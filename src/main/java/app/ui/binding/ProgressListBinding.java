package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.talrenia.adslib.widget.EmbeddedAdView;

import downloads.DownloadListAdapter;

public abstract class ProgressListBinding extends ViewDataBinding {

    public static final int NONE;

    static {
        NONE = 0;
    }

    public final RelativeLayout emptyLayout;

    public final RecyclerView list;

    public final RelativeLayout contentLayout;

    public final Toolbar toolbar;

    /**
     * Seven views are accepted and only the empty layout, content layout, list and toolbar are
     * kept.
     */
    public ProgressListBinding(Object obj, View view, int i2, RelativeLayout relativeLayout, RelativeLayout relativeLayout2, RecyclerView recyclerView, LottieAnimationView lottieAnimationView, EmbeddedAdView embeddedAdView, TextView textView, Toolbar toolbar2) {
        super(obj, view, i2);
        this.emptyLayout = relativeLayout;
        this.contentLayout = relativeLayout2;
        this.list = recyclerView;
        this.toolbar = toolbar2;
    }

    /**
     * Takes an adapter rather than a view model; the implementation does nothing with it.
     */
    public abstract void setViewModel(DownloadListAdapter progressListAdapter);
}
