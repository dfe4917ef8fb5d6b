/*
 * Feeds one kind of Aria download event from a LiveEventBus channel into the owning
 * ProgressFragment's list. ProgressFragment creates one instance per channel, passing a type code
 * from 0 to 8 and itself as owner. onChanged casts the payload to DownloadTask, logs it, and
 * pushes the task's entity into the fragment's mAdapter. The cancel and complete cases also
 * re-decide whether the empty layout or the list is shown, then post TRUE on
 * "ProgressFragment_onTaskComplete". The running case replaces the matching row in place while
 * holding the adapter's lock.
 */
package com.sec.light.browser.ui.main.progress;

import androidx.lifecycle.Observer;

import downloads.DownloadListAdapter;

import app.logging.LogFacade;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.DownloadReceiver;
import com.arialyy.aria.core.task.DownloadTask;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.List;

public final class DownloadTaskObserver<T> implements Observer {
    /**
     * Picks the switch branch in onChanged. It must match the channel the observer is registered
     * on, because each code assumes a particular event.
     */
    public final int type;
    /**
     * Held as Object but cast to ProgressFragment in every branch, so any other owner fails with
     * ClassCastException on the first event.
     */
    public final Object owner;
        public DownloadTaskObserver( int type, Object owner) {
            this.type = type;
           this.owner = owner;
        }

        @Override
        public final void onChanged(Object it) {
            switch (type) {
                // Registered on the AriaDownTask_onPre channel, although the log label here reads
                // differently.
                case 0: {
                    DownloadTask task = (DownloadTask)it;
                    LogFacade.log("openDownloadActivityHelper  = " + task);
                    ((ProgressFragment)this.owner).mAdapter.updateEntity(task.getEntity());
                    break;
                }
                case 1: {
                    DownloadTask task = (DownloadTask) it;
                    LogFacade.log("AriaDownTask_onWait  = " + task);
                    ((ProgressFragment)this.owner).mAdapter.updateEntity(task.getEntity());
                    break;
                }
                case 2: {
                    DownloadTask task = (DownloadTask) it;
                    LogFacade.log("AriaDownTask_onTaskStart  = " + task);
                    ((ProgressFragment)this.owner).mAdapter.updateEntity(task.getEntity());
                    break;
                }
                case 3: {
                    DownloadTask task = (DownloadTask) it;
                    LogFacade.log("AriaDownTask_onTaskResume  = " + task);
                    ((ProgressFragment)this.owner).mAdapter.updateEntity(task.getEntity());
                    break;
                }
                case 4: {
                    DownloadTask task = (DownloadTask) it;
                    LogFacade.log("AriaDownTask_onTaskStop  = " + task);
                    ((ProgressFragment)this.owner).mAdapter.updateEntity(task.getEntity());
                    break;
                }
                case 5: {
                    DownloadTask task = (DownloadTask)it;
                    // getServerFileName is called on this entity without a null check, so a task
                    // without a download entity throws here.
                    DownloadEntity downloadEntity = task.getDownloadEntity();
                    LogFacade.log("AriaDownTask_onTaskCancel  = " + downloadEntity.getServerFileName());
                    ((ProgressFragment)this.owner).mAdapter.updateEntity(task.getEntity());
                    // The not-complete list fetched here is only logged. The visibility decision
                    // is made again inside updateEmptyView.
                    DownloadReceiver receiver = Aria.download((ProgressFragment) this.owner);
                    List notCompleteTasks = receiver.getAllNotCompleteTask();
                    LogFacade.log(notCompleteTasks != null ? "AriaDownTask_onTaskCancel  task= " + notCompleteTasks.size() : "AriaDownTask_onTaskCancel  task is NULL ");
                    ((ProgressFragment)this.owner).updateEmptyView();
                    // The same flag is posted from the complete branch, so listeners on this
                    // channel cannot tell a cancel from a completion.
                    LiveEventBus.get("ProgressFragment_onTaskComplete").post(Boolean.TRUE);
                    break;
                }
                case 6: {
                    DownloadTask task = (DownloadTask) it;
                    LogFacade.log("AriaDownTask_onTaskFail  = " + task);
                    // Only this branch tolerates a null task or entity; the update below is
                    // skipped rather than throwing.
                    DownloadEntity entity = task != null ? task.getEntity() : null;
                    if (entity != null) {
                        ((ProgressFragment)this.owner).mAdapter.updateEntity(task.getEntity());
                    }
                    break;
                }
                case 7: {
                    DownloadTask task = (DownloadTask)it;
                    DownloadEntity downloadEntity = task.getDownloadEntity();
                    LogFacade.log("AriaDownTask_onTaskComplete  = " + downloadEntity.getServerFileName());
                    ((ProgressFragment)this.owner).mAdapter.updateEntity(task.getEntity());
                    ((ProgressFragment)this.owner).updateEmptyView();
                    LiveEventBus.get("ProgressFragment_onTaskComplete").post(Boolean.TRUE);
                    break;
                }
                case 8: {
                    DownloadTask task = (DownloadTask) it;
                    LogFacade.log("onCreate ProgressFragment AriaDownTask_onTaskRunning start.");
                    LogFacade.log("AriaDownTask_onTaskRunning  = " + task);

                    DownloadListAdapter adapter = ((ProgressFragment)this.owner).mAdapter;
                    // Only the entity's key is used for lookup; the row's object is swapped for
                    // this newer entity, not merged into it.
                    DownloadEntity entity = task.getEntity();
                    // Replace the matching row in place so only its progress is redrawn
                    synchronized(adapter) {
                        // Returns -1 when no row has this key, for example a running task that was
                        // filtered out or never loaded. That task then gets no row update.
                        int index = adapter.indexOfKey(entity.getKey());
                        // The size check guards against an index that is stale relative to items,
                        // so set never throws IndexOutOfBoundsException.
                        if (index != -1 && index < adapter.items.size()) {
                            adapter.items.set(index, entity);
                            // Passing the entity as a payload lets the adapter do a partial rebind
                            // of just this row instead of a full one.
                            adapter.notifyItemChanged(index, entity);
                        }
                    }
                    break;
                }
                default:
                    // Any type outside 0–8 throws NullPointerException, because throwing null does
                    // so in Java.
                    throw null;
            }

        }


}
