/*
 * Feeds the localVideos list of a VideoViewModel into the adapter of a RecyclerView. setViewModel
 * and any change to the observed list set dirty bits and request a rebind. executeBindings takes
 * and clears the bits, moves its listener to the current list, and assigns that list to the
 * adapter before a full refresh. Only setViewModel and setVariable mark the binding dirty, so
 * assigning the field directly triggers nothing.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.video.listener.VideoAdapter;
import app.video.listener.VideoViewModel;
import app.video.local.LocalVideo;

import com.airbnb.lottie.LottieAnimationView;
import com.talrenia.adslib.widget.EmbeddedAdView;
import com.sec.light.browser.R;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;

public class VideoListBindingImpl extends VideoListBinding {

    /**
     * Ids for slots 3 to 14. Slot 1, the RecyclerView, and slot 2, the content layout, have no
     * entry and are found by their binding tags.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_finished_toolbar, 3);
        sViewsWithIds.put(R.id.top_layout, 4);
        sViewsWithIds.put(R.id.no_wifi_tip_layout, 5);
        sViewsWithIds.put(R.id.wifi_icon, 6);
        sViewsWithIds.put(R.id.setting_icon, 7);
        sViewsWithIds.put(R.id.ad_layout, 8);
        sViewsWithIds.put(R.id.embedded_ad_view, 9);
        sViewsWithIds.put(R.id.space_layout, 10);
        sViewsWithIds.put(R.id.space, 11);
        sViewsWithIds.put(R.id.empty_layout, 12);
        sViewsWithIds.put(R.id.tv_empty, 13);
        sViewsWithIds.put(R.id.lottie_video_empty, 14);
    }

    public final RelativeLayout rootLayout;

    public long dirtyFlags = -1;

    public VideoListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }

    private VideoListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot (local field count 1) holds the video list registration.
        super(bindingComponent,
                root, 1,
                (LinearLayout) bindings[8],
                (EmbeddedAdView) bindings[9],
                (RelativeLayout) bindings[12],
                (RelativeLayout) bindings[2],
                (LottieAnimationView) bindings[14],
                (RelativeLayout) bindings[5],
                (RecyclerView) bindings[1],
                (ImageView) bindings[7],
                (TextView) bindings[11],
                (LinearLayout) bindings[10],
                (LinearLayout) bindings[4],
                (TextView) bindings[13],
                (Toolbar) bindings[3],
                (ImageView) bindings[6]);
        contentLayout.setTag(null);
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        videoList.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // Bit 0x4 marks the initial pass, 0x1 the observed video list and 0x2 a new view
            // model. The 0x7 checks in executeBindings() cover all three.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock, so a list change during the pass marks a new pass
            // instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableList<LocalVideo> viewModelLocalVideos = null;
        app.video.listener.VideoViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.localVideos
                    viewModelLocalVideos = viewModel.localVideos;
                }
                // With a null model this passes null and drops the old list listener.
                updateRegistration(0, viewModelLocalVideos);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // hand the list to the attached adapter, if there is one
            RecyclerView recyclerView = this.videoList;
            // The attached adapter must be a VideoAdapter or the cast throws; if none is attached
            // yet, the list is not handed over until a later pass.
            VideoAdapter adapter = (VideoAdapter) recyclerView.getAdapter();
            if (adapter != null) {
                // The adapter gets the observable list object itself. Later list changes reach it
                // through this binding's next pass, which reassigns the same list and refreshes
                // every row.
                adapter.videos = viewModelLocalVideos;
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // List changes arrive here with field id 0, so any add, remove or replace sets bit
                // 0x1.
                return onChangeViewModelLocalVideos((ObservableList<LocalVideo>) variable, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLocalVideos(ObservableList<LocalVideo> viewModelLocalVideos, int fieldId) {
        // field id 0 stands for "all fields"
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            // Returning true makes the base class schedule the rebind.
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel( VideoViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0x0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites pending 0x1 or 0x2 bits; any bit triggers the same full pass, so nothing
            // is skipped.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (5 == variableId) {
            setViewModel((app.video.listener.VideoViewModel) variable);
            return true;
        }
        return false;
    }
}
