package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.talrenia.adslib.widget.EmbeddedAdView;
import com.sec.light.browser.R;

import downloads.DownloadListAdapter;

public class ProgressListBindingImpl extends ProgressListBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 1, the content layout, is not in this map, and slot 0 is the root, so the mapped
        // ids start at 2.
        sViewsWithIds.put(R.id.tv_progress_toolbar, 2);
        sViewsWithIds.put(R.id.progress_embedded_ad_view, 3);
        sViewsWithIds.put(R.id.list, 4);
        sViewsWithIds.put(R.id.empty_layout, 5);
        sViewsWithIds.put(R.id.tv_empty, 6);
        sViewsWithIds.put(R.id.lottie_progress_empty, 7);
    }

    public final LinearLayout rootLayout;

    public long dirtyFlags = -1;

    public ProgressListBindingImpl(j.m.e bindingComponent, View view01) {
        // There are eight slots: the root, the content layout and the six mapped ids.
        this(bindingComponent, view01, r(bindingComponent, view01, 8, sViewsWithIds));
    }

    private ProgressListBindingImpl(j.m.e bindingComponent, View view01, Object[] bindings) {
        super(bindingComponent,
                view01, 0,
                (RelativeLayout) bindings[5],
                (RelativeLayout) bindings[1],
                (RecyclerView) bindings[4],
                (LottieAnimationView) bindings[7],
                (EmbeddedAdView) bindings[3],
                (TextView) bindings[6],
                (Toolbar) bindings[2]);
        this.contentLayout.setTag(null);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        view01.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // Starting at 0x2 keeps l() true until the first h() runs.
            dirtyFlags = 0x2L;
        }
        z();
    }

    @Override
    public void setViewModel(DownloadListAdapter progressListAdapter) {}

    @Override
    public void h() {
        synchronized(this) {
            dirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean l() {
        synchronized(this) {
            return dirtyFlags != 0x0L;
        }
    }

    @Override
    public boolean s(int localFieldId, Object variable, int fieldId) {
        return false;
    }
}
