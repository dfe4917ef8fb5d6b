/*
 * Logs two Aria task events that have no effect on the list. The index picks which event label is
 * written. Two shared instances, index 0 and index 1, are registered by ProgressFragment on the
 * onTaskPre and onNoSupportBreakPoint channels.
 */
package com.sec.light.browser.ui.main.progress;

import androidx.lifecycle.Observer;

import app.logging.LogFacade;

import com.arialyy.aria.core.task.DownloadTask;

public final class TaskLogObserver<T> implements Observer {
    /**
     * 0 logs a pre event, 1 logs a no-breakpoint-support event.
     */
    public final int index;

    public TaskLogObserver( int index) {
        this.index = index;
    }

    @Override
    public final void onChanged(Object it) {
        switch (index) {
            case 0:
                DownloadTask task = (DownloadTask) it;
                LogFacade.log("AriaDownTask_onTaskPre  = " + task);
                break;
            case 1:
                LogFacade.log("AriaDownTask_onNoSupportBreakPoint  = " + (DownloadTask) it);
                break;
            default:
                // Any other index throws NullPointerException.
                throw null;
        }
    }

    /**
     * Shared across fragments; holds no state beyond its index.
     */
    public final static TaskLogObserver preObserver = new TaskLogObserver(0);
    public static final TaskLogObserver breakPointObserver = new TaskLogObserver(1);
}
