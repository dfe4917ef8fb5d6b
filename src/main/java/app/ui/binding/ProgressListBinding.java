/*
 * Base binding for a list layout. Of the seven views its subclass passes in, it keeps the empty
 * and content layouts, the RecyclerView and the toolbar, and it leaves setViewModel for the
 * subclass to implement.
 */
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

    /**
     * A constant 0 set in the static block rather than at the declaration, so it is not a
     * compile-time constant and is not inlined into callers.
     */
    public static final int NONE;

    static {
        NONE = 0;
    }

    public final RelativeLayout emptyLayout;

    public final RecyclerView list;

    public final RelativeLayout contentLayout;

    public final Toolbar toolbar;

    public ProgressListBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout emptyLayout, RelativeLayout contentLayout, RecyclerView list, LottieAnimationView lottieProgressEmpty, EmbeddedAdView progressEmbeddedAdView, TextView tvEmpty, Toolbar tvProgressToolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyLayout = emptyLayout;
        this.contentLayout = contentLayout;
        this.list = list;
        this.toolbar = tvProgressToolbar;
    }

    public abstract void setViewModel(DownloadListAdapter progressListAdapter);
}
