/*
 * Shows a list of LocalVideo rows, each inflated from item_finished_file and bound to its item and
 * to the one shared action listener. videos is a public field that can be swapped at any time. For
 * that reason getItemCount, which RecyclerView calls often, moves a single change callback onto
 * the current list when it is an ObservableList and off the previous one. Every change report then
 * becomes a full notifyDataSetChanged, run at once on the main thread or posted there from any
 * other thread.
 */
package app.video.listener;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.MediaItemBinding;
import app.video.local.LocalVideo;

import com.sec.light.browser.R;

import java.util.List;

/**
 * Rows of the downloaded-videos list, one item_finished_file binding each. The list binding hands
 * in the view model's observable list as {@link #videos}; its changes (made on the scan thread)
 * redraw the rows on the main thread.
 */
public final class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {
    public List<LocalVideo> videos;
    private final VideoActionListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ObservableList<LocalVideo> observed;
    /**
     * All five events ignore their positions and counts and trigger the same full refresh, so rows
     * are redrawn without item animations.
     */
    private final ObservableList.OnListChangedCallback<ObservableList<LocalVideo>> callback =
            new ObservableList.OnListChangedCallback<ObservableList<LocalVideo>>() {
                @Override
                public void onChanged(ObservableList<LocalVideo> sender) {
                    refresh();
                }

                @Override
                public void onItemRangeChanged(ObservableList<LocalVideo> sender, int start, int count) {
                    refresh();
                }

                @Override
                public void onItemRangeInserted(ObservableList<LocalVideo> sender, int start, int count) {
                    refresh();
                }

                @Override
                public void onItemRangeMoved(ObservableList<LocalVideo> sender, int from, int to, int count) {
                    refresh();
                }

                @Override
                public void onItemRangeRemoved(ObservableList<LocalVideo> sender, int start, int count) {
                    refresh();
                }
            };

    public VideoAdapter(List<LocalVideo> videos, VideoActionListener listener) {
        this.videos = videos;
        this.listener = listener;
    }

    private void refresh() {
        // RecyclerView must be notified on the main thread. A call already there notifies at once;
        // a call from any other thread is posted to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notifyDataSetChanged();
        } else {
            mainHandler.post(this::notifyDataSetChanged);
        }
    }

    private void observe() {
        // Identity check: when videos still points to the watched list, the existing registration
        // is kept and no second callback is added.
        if (observed == videos) {
            return;
        }
        if (observed != null) {
            observed.removeOnListChangedCallback(callback);
        }
        // A plain List is shown but not watched. observed stays null, so its changes appear only
        // when something else refreshes the rows.
        observed = videos instanceof ObservableList ? (ObservableList<LocalVideo>) videos : null;
        if (observed != null) {
            observed.addOnListChangedCallback(callback);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MediaItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_finished_file, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.binding.setMediaItem(videos.get(position));
        holder.binding.setListener(listener);
        // Applies the new item at once instead of on the next frame, so a reused holder never
        // shows its previous video.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        // Registration happens here so that a list assigned to videos after construction is picked
        // up on the next count query.
        observe();
        // A null list shows no rows, and observe has already dropped the old registration in that
        // case.
        return videos == null ? 0 : videos.size();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final MediaItemBinding binding;

        public ViewHolder(MediaItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
