/*
 * Delete-button handler for a download row: it drops the entity from the adapter's list and
 * refreshes the list, then cancels the matching download task through the Aria library.
 */
package downloads;

import android.view.View;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.common.AbsNormalTarget;
import com.arialyy.aria.core.wrapper.ITaskWrapper;

public class CancelClickListener implements View.OnClickListener {
    public final DownloadListAdapter adapter;
    public final AbsEntity entity;

    public CancelClickListener(DownloadListAdapter adapter, AbsEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(android.view.View v) {
        // The row is removed before the id check, so it leaves the list even when no task is
        // cancelled below.
        adapter.items.remove(entity);
        adapter.notifyDataSetChanged();
        BaseListAdapter adapter = this.adapter;
        AbsEntity entity = this.entity;
        if (entity == null || entity.getId() == -1) return;

        AbsNormalTarget target;
        // The task type picks the Aria loader for the stored id; M3U8 VOD uses the same load(id)
        // as plain HTTP, and any unlisted type returns without cancelling.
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
        target.cancel(true);
    }
}
