/*
 * Adapter for the download list: it shows single downloads and download groups from the Aria
 * library as rows with a thumbnail, name, status or speed, size and four progress bars. bindItem
 * does a full bind and wires the row's buttons; bindItemPayload refreshes speed and progress from
 * a payload entity. updateEntity either removes a cancelled or completed task and rebuilds the
 * key-to-position map, or replaces the item at its looked-up position and redraws that row. The
 * start/pause button goes through ActionClickListener and the delete button through
 * CancelClickListener, both acting on the task via Aria.
 */
package downloads;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsBuilderTarget;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.common.AbsNormalTarget;
import com.arialyy.aria.core.inf.IEntity;
import com.arialyy.aria.core.wrapper.ITaskWrapper;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.DownloadGroupEntity;
import com.arialyy.aria.util.CommonUtil;
import com.bumptech.glide.Glide;
import com.sec.light.browser.R;
import com.sec.light.browser.view.SubStateLinearLayout;

import app.logging.LogFacade;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadListAdapter extends BaseListAdapter<AbsEntity, ItemViewHolder> {

    // key of each entity mapped to its position in the list
    public Map<String, Integer> keyIndexMap = new ConcurrentHashMap<>();

    /**
     * Seeds keyIndexMap with each entity's key and position, e.g. [a, b] gives a→0, b→1; entities
     * of other classes all share the empty key, so the later one's position wins.
     */
    public DownloadListAdapter(Context context, List<AbsEntity> entities) {
        super(context, entities);
        int i = 0;
        for (AbsEntity entity : entities) {
            keyIndexMap.put(keyOf(entity), i);
            i++;
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        // View type 1 (single download) and 2 (group) have their own layouts; any other type falls
        // back to a two-line platform list item.
        if (viewType == 1) {
            return R.layout.item_simple_download;
        } else if (viewType == 2) {
            return R.layout.item_group_download;
        }
        return android.R.layout.simple_list_item_2;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the entity's class; other classes give -1, which createItemHolder
        // answers with null.
        AbsEntity entity = items.get(position);
        if (entity instanceof DownloadEntity) {
            return 1;
        } else if (entity instanceof DownloadGroupEntity) {
            return 2;
        }
        return -1;
    }

    @Override
    public ItemViewHolder createItemHolder(View itemView, int viewType) {
        if (viewType == 1) {
            return new DownloadHolder(itemView);
        } else if (viewType == 2) {
            // Groups get ChildListHolder, which extends DownloadHolder, so the cast in bindItem
            // works for both row types.
            return new ChildListHolder(itemView);
        }
        return null;
    }

    @Override
    public void bindItem(ItemViewHolder holder, int position, AbsEntity entity) {
        // Precondition: the holder came from createItemHolder for type 1 or 2, both of which are
        // DownloadHolder instances.
        DownloadHolder downloadHolder = (DownloadHolder) holder;

        LogFacade.log("NotificationUtils.showProgressNotification bindData 1111  ");
        try {
            // The entity's extra string is parsed as JSON and its thumbnail URL is loaded into
            // thumbView by Glide; a string that is not valid JSON is caught below and leaves the
            // thumbnail as it was.
            JSONObject videoJson = new JSONObject(entity.getStr());
            LogFacade.log("handleProgress videoJson = " + videoJson);
            String thumbnail = videoJson.optString("downloadVideoInfo_thumbnail");
            String originalUrl = videoJson.optString(
                    "downloadVideoInfo_originalUrl");
            int videoId = videoJson.optInt("downloadVideoInfo_id");
            String title = videoJson.optString("downloadVideoInfo_title");
            LogFacade.log("handleProgress videoInfo thumbnail= " + thumbnail);
            Glide.with(context).load(thumbnail).into(downloadHolder.thumbView);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // iconId keeps the download icon for completed rows and any state not listed in the
        // switch.
        int state = entity.getState();
        int iconId = R.drawable.ic_file_download_black_24dp;
        // A recycled row may still carry a failed row's red.
        downloadHolder.speedText.setTextColor(downloadHolder.speedTextColors);
        // The state sets the status text and the button icon; running and both preparing states
        // share the pause icon.
        switch (state) {
            case IEntity.STATE_RUNNING:
            case IEntity.STATE_PRE:
            case IEntity.STATE_POST_PRE:
                downloadHolder.speedText.setText(R.string.paused);
                iconId = R.drawable.ic_pause_black_24dp;
                break;
            case IEntity.STATE_WAIT:
                downloadHolder.speedText.setText(R.string.waiting);
                iconId = R.drawable.ic_history;
                break;
            // The percent set after the switch applies to every state, so these 100s are replaced
            // by the byte ratio computed below.
            case IEntity.STATE_COMPLETE:
                downloadHolder.speedText.setText(R.string.completed);
                downloadHolder.progress1.setProgress(100);
                downloadHolder.progress2.setProgress(100);
                downloadHolder.progress3.setProgress(100);
                downloadHolder.progress4.setProgress(100);
                break;
            case IEntity.STATE_OTHER:
            case IEntity.STATE_FAIL:
                downloadHolder.speedText.setText(R.string.link_failed);
                // Context.getColor exists from API 23, so older devices keep the default color
                // restored just above.
                if (Build.VERSION.SDK_INT >= 23) {
                    downloadHolder.speedText.setTextColor(context.getColor(android.R.color.holo_red_light));
                }
                iconId = R.drawable.ic_refresh_black_24dp;
                break;
        }

        // Percent from bytes, e.g. 2,500,000 of 10,000,000 gives 25; the multiplication runs in
        // long, and a zero file size leaves 0 instead of dividing by zero.
        long fileSize = entity.getFileSize();
        long currentProgress = entity.getCurrentProgress();
        int percent = 0;
        if (fileSize != 0) {
            percent = (int) (currentProgress * 100 / fileSize);
        }
        // The icon is set after the switch, so one call covers every state.
        downloadHolder.downloadButton.setImageResource(iconId);
        downloadHolder.progress1.setProgress(percent);
        downloadHolder.progress2.setProgress(percent);
        downloadHolder.progress3.setProgress(percent);
        downloadHolder.progress4.setProgress(percent);

        // A new listener is built on each bind and holds this row's entity, so a recycled row's
        // button acts on the item now shown.
        downloadHolder.downloadButton.setOnClickListener(new ActionClickListener(entity));

        // Anything not a DownloadEntity is treated as a group and shows the group's alias as its
        // name.
        String fileName;
        if (entity instanceof DownloadEntity) {
            DownloadEntity downloadEntity = (DownloadEntity) entity;
            fileName = downloadEntity.getFileName();
        } else {
            DownloadGroupEntity downloadGroupEntity = (DownloadGroupEntity) entity;
            fileName = downloadGroupEntity.getAlias();
        }
        downloadHolder.nameText.setText(fileName);
        // For every state except STATE_FAIL the entity's speed text replaces the status set in the
        // switch, so only failed rows keep their status words.
        if (entity.getState() != IEntity.STATE_FAIL) {
            downloadHolder.speedText.setText(entity.getConvertSpeed());
        }

        downloadHolder.sizeText.setText(formatProgress(entity));
        // A recycled row may have been hidden by a type 7 or 8 update.
        downloadHolder.sizeText.setVisibility(View.VISIBLE);
        // The listener gets this adapter, so a delete click removes the entity from the same list
        // that binding reads.
        downloadHolder.deleteButton.setOnClickListener(new CancelClickListener(this, entity));
    }

    @Override
    public void bindItemPayload(ItemViewHolder holder, int position, AbsEntity entity,
                                List<Object> payloads) {
        // Only the first payload is read, and it must be an AbsEntity carrying current progress
        // and speed.
        DownloadHolder downloadHolder = (DownloadHolder) holder;

        LogFacade.log("NotificationUtils.showProgressNotification bindData 22222  ");
        AbsEntity updateEntity = (AbsEntity) payloads.get(0);
        downloadHolder.speedText.setText(updateEntity.getConvertSpeed());


        // M3U8 VOD and live tasks take the percent the entity reports and hide the size line;
        // other types recompute percent from bytes as bindItem does.
        if (updateEntity.getTaskType() == ITaskWrapper.M3U8_VOD ||
                updateEntity.getTaskType() == ITaskWrapper.M3U8_LIVE) {
            downloadHolder.progress1.setProgress(updateEntity.getPercent());
            downloadHolder.progress2.setProgress(updateEntity.getPercent());
            downloadHolder.progress3.setProgress(updateEntity.getPercent());
            downloadHolder.progress4.setProgress(updateEntity.getPercent());
            downloadHolder.sizeText.setVisibility(android.view.View.GONE);
        } else {
            long fileSize = updateEntity.getFileSize();
            long currentProgress = updateEntity.getCurrentProgress();
            int percent = 0;
            if (fileSize != 0) {
                percent = (int) (currentProgress * 100 / fileSize);
            }
            downloadHolder.sizeText.setText(formatProgress(updateEntity));
            downloadHolder.progress1.setProgress(percent);
            downloadHolder.progress2.setProgress(percent);
            downloadHolder.progress3.setProgress(percent);
            downloadHolder.progress4.setProgress(percent);

            LogFacade.log("NotificationUtils.showProgressNotification updateSpeed = " + percent);
        }
    }

    /**
     * Builds "current/total" with Aria's size formatter; a negative current count shows as "0",
     * giving "0/" plus the formatted total.
     */
    public final String formatProgress(AbsEntity entity) {
        long fileSize = entity.getFileSize();
        long currentProgress = entity.getCurrentProgress();
        return (currentProgress < 0 ? "0"
                : CommonUtil.formatFileSize(currentProgress))
                + "/" + CommonUtil.formatFileSize(fileSize);
    }

    /**
     * Holds one row's views, looked up once when the row is inflated; ChildListHolder reuses the
     * same lookups for group rows.
     */
    public class DownloadHolder extends ItemViewHolder {
        public ProgressBar progress1;
        public ProgressBar progress2;
        public ProgressBar progress3;
        public ProgressBar progress4;
        public ImageView thumbView;
        public ImageView downloadButton;
        public TextView speedText;
        /**
         * The speed view's colors as inflated, kept so bindItem can undo the red set for a failed
         * row before rebinding.
         */
        public ColorStateList speedTextColors;
        public TextView nameText;
        public TextView sizeText;
        public ImageView deleteButton;

        public DownloadHolder(View itemView) {
            super(itemView);
            progress1 = itemView.findViewById(R.id.speed_progress_bar1);
            progress2 = itemView.findViewById(R.id.speed_progress_bar2);
            progress3 = itemView.findViewById(R.id.speed_progress_bar3);
            progress4 = itemView.findViewById(R.id.speed_progress_bar4);
            thumbView = itemView.findViewById(R.id.thumb);
            ImageView websiteView = itemView.findViewById(R.id.website);
            downloadButton = itemView.findViewById(R.id.download);
            speedText = itemView.findViewById(R.id.speed);
            speedTextColors = speedText.getTextColors();
            sizeText = itemView.findViewById(R.id.fileSize);
            deleteButton = itemView.findViewById(R.id.delete);
            nameText = itemView.findViewById(R.id.file_name);
        }
    }

    /**
     * Group-row holder; the group layout must provide the same view ids, since the parent
     * constructor calls getTextColors on the speed view.
     */
    public class ChildListHolder extends DownloadHolder {

        public ChildListHolder(View itemView) {
            super(itemView);
            SubStateLinearLayout actionView = itemView.findViewById(R.id.child_list);
        }
    }

    /**
     * Start/pause button handler; the entity's state at click time picks the action through Aria:
     * stopped, preparing, waiting, failed and other tasks are created or resumed, and a running
     * task is stopped.
     */
    public class ActionClickListener implements View.OnClickListener {
        public AbsEntity entity;

        public ActionClickListener(AbsEntity absEntity) {
            this.entity = absEntity;
        }

        @Override
        public void onClick(android.view.View v) {
            switch (entity.getState()) {
                case IEntity.STATE_STOP:
                case IEntity.STATE_PRE:
                case IEntity.STATE_POST_PRE:
                    // With a negative id the task is built from its key, or from a group's URL
                    // list, and then created; FTP directories have no case on this path and
                    // return.
                    if (entity.getId() < 0) {
                        BaseListAdapter adapter = DownloadListAdapter.this;
                        AbsEntity entity = this.entity;
                        AbsBuilderTarget target;
                        switch (entity.getTaskType()) {
                            case ITaskWrapper.D_HTTP:
                                target = Aria.download(adapter.context).load(entity.getKey());
                                break;
                            case ITaskWrapper.DG_HTTP:
                                target = Aria.download(adapter.context).loadGroup(((DownloadGroupEntity) entity).getUrls());
                                break;
                            case ITaskWrapper.D_FTP:
                                target = Aria.download(adapter.context).loadFtp(entity.getKey());
                                break;
                            case ITaskWrapper.M3U8_VOD:
                                target = Aria.download(adapter.context).load(entity.getKey());
                                break;
                            default:
                                return;
                        }
                        target.create();
                    } else {
                        BaseListAdapter adapter = DownloadListAdapter.this;
                        AbsEntity entity = this.entity;
                        AbsNormalTarget target;
                        switch (entity.getTaskType()) {
                            case ITaskWrapper.D_HTTP:
                                target = Aria.download(adapter.context).load(entity.getId());
                                break;
                            case ITaskWrapper.DG_HTTP:
                                target = Aria.download(adapter.context).loadGroup(entity.getId());
                                break;
                            case ITaskWrapper.D_FTP:
                                target = Aria.download(adapter.context).loadFtp(entity.getId());
                                break;
                            case ITaskWrapper.D_FTP_DIR:
                                target = Aria.download(adapter.context).loadFtpDir(entity.getId());
                                break;
                            case ITaskWrapper.M3U8_VOD:
                                target = Aria.download(adapter.context).load(entity.getId());
                                break;
                            default:
                                return;
                        }
                        target.resume(true);
                    }
                    break;
                // Waiting, failed and other states take the same create-or-resume path as the
                // stopped and preparing states above.
                case IEntity.STATE_WAIT:
                case IEntity.STATE_FAIL:
                case IEntity.STATE_OTHER:
                    if (entity.getId() < 0) {
                        BaseListAdapter adapter = DownloadListAdapter.this;
                        AbsEntity entity = this.entity;
                        AbsBuilderTarget target;
                        switch (entity.getTaskType()) {
                            case ITaskWrapper.D_HTTP:
                                target = Aria.download(adapter.context).load(entity.getKey());
                                break;
                            case ITaskWrapper.DG_HTTP:
                                target = Aria.download(adapter.context).loadGroup(((DownloadGroupEntity) entity).getUrls());
                                break;
                            case ITaskWrapper.D_FTP:
                                target = Aria.download(adapter.context).loadFtp(entity.getKey());
                                break;
                            case ITaskWrapper.M3U8_VOD:
                                target = Aria.download(adapter.context).load(entity.getKey());
                                break;
                            default:
                                return;
                        }
                        target.create();
                    } else {
                        BaseListAdapter adapter = DownloadListAdapter.this;
                        AbsEntity entity = this.entity;
                        AbsNormalTarget target;
                        switch (entity.getTaskType()) {
                            case ITaskWrapper.D_HTTP:
                                target = Aria.download(adapter.context).load(entity.getId());
                                break;
                            case ITaskWrapper.DG_HTTP:
                                target = Aria.download(adapter.context).loadGroup(entity.getId());
                                break;
                            case ITaskWrapper.D_FTP:
                                target = Aria.download(adapter.context).loadFtp(entity.getId());
                                break;
                            case ITaskWrapper.D_FTP_DIR:
                                target = Aria.download(adapter.context).loadFtpDir(entity.getId());
                                break;
                            case ITaskWrapper.M3U8_VOD:
                                target = Aria.download(adapter.context).load(entity.getId());
                                break;
                            default:
                                return;
                        }
                        target.resume(true);
                    }
                    break;
                case IEntity.STATE_RUNNING:
                    BaseListAdapter adapter = DownloadListAdapter.this;
                    AbsEntity entity = this.entity;
                    // Id -1 returns without stopping; a running task with any other id is loaded
                    // and stopped below.
                    if (entity == null || entity.getId() == -1) return;

                    AbsNormalTarget target;
                    // The same types as resume, FTP directories (type 4) included.
                    switch (entity.getTaskType()) {
                        case ITaskWrapper.D_HTTP:
                            target = Aria.download(adapter.context).load(entity.getId());
                            break;
                        case ITaskWrapper.DG_HTTP:
                            target = Aria.download(adapter.context).loadGroup(entity.getId());
                            break;
                        case ITaskWrapper.D_FTP:
                            target = Aria.download(adapter.context).loadFtp(entity.getId());
                            break;
                        case ITaskWrapper.D_FTP_DIR:
                            target = Aria.download(adapter.context).loadFtpDir(entity.getId());
                            break;
                        case ITaskWrapper.M3U8_VOD:
                            target = Aria.download(adapter.context).load(entity.getId());
                            break;
                        default:
                            return;
                    }

                    target.stop();
            }
        }
    }

    /**
     * Key used by keyIndexMap: the URL for a single download, the group hash for a group, and the
     * empty string for anything else.
     */
    public final String keyOf(AbsEntity entity) {
        if (entity instanceof DownloadEntity) {
            return ((DownloadEntity) entity).getUrl();
        } else if (entity instanceof DownloadGroupEntity) {
            return ((DownloadGroupEntity) entity).getGroupHash();
        }
        return "";
    }

    /**
     * Linear scan of the map's keys for an equal key, returning its stored position or -1, e.g.
     * with a→0, b→1, "b" gives 1 and "c" gives -1; a null key matches nothing.
     */
    public final synchronized int indexOfKey(String key) {
        Iterator<String> iter = keyIndexMap.keySet().iterator();
        while (iter.hasNext()) {
            String storedKey = iter.next();
            if (storedKey.equals(key)) {
                return keyIndexMap.get(storedKey);
            }
        }
        return -1;

    }

    public synchronized void updateEntity(AbsEntity entity) {
        // Cancelled or completed tasks leave the list; every later item moves up one place, so the
        // whole map is rebuilt, e.g. removing a from [a, b, c] gives b→0, c→1.
        if (entity.getState() == IEntity.STATE_CANCEL || entity.getState() == IEntity.STATE_COMPLETE) {
            items.remove(entity);
            keyIndexMap.clear();
            int i = 0;
            for (AbsEntity ent : items) {
                keyIndexMap.put(keyOf(ent), i);
                i++;
            }
            notifyDataSetChanged();
            // Returning here keeps a removed entity from reaching the replace-by-key step below.
            return;
        }

        // Other states replace the item at the position found by key, so the listed object may be
        // swapped for a new one; the bounds check skips stored positions past the end of the list.
        int index = indexOfKey(keyOf(entity));
        if ((index != -1) && (index < items.size())) {
            items.set(index, entity);
            // No payload is passed, so RecyclerView runs a full bindItem for this row.
            notifyItemChanged(index);
        }
    }
}
