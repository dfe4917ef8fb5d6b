/*
 * Bridges Aria's download listener to LiveEventBus through a single registered instance. register
 * stores the application context and hooks the instance into Aria once, and every callback then
 * posts the task under a key built from the callback's name. The cancel, fail and complete
 * callbacks first run ended, which reads a notification id from the task's JSON extend field. The
 * complete callback also hands the finished file to the media scanner before posting.
 */
package downloads;

import android.app.NotificationManager;
import android.content.Context;
import android.media.MediaScannerConnection;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.DownloadTaskListener;
import com.arialyy.aria.core.task.DownloadTask;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.json.JSONObject;

/**
 * Hands Aria's download task events to the app: each callback is posted on LiveEventBus as
 * "AriaDownTask_<callback>" (the progress list observes these keys). A task that ends (complete,
 * cancel, fail) takes its progress notification down (id = the extend field's
 * downloadVideoInfo_id); a complete one is handed to the media scanner.
 */
public final class AriaTaskEvents implements DownloadTaskListener {
    public static final AriaTaskEvents INSTANCE = new AriaTaskEvents();
    private Context context;

    private AriaTaskEvents() {
    }

    /**
     * Registers the events once with Aria (initialised on the application context).
     */
    public static synchronized void register(Context context) {
        // The null check makes later calls no-ops, and synchronized keeps two threads from
        // initialising Aria twice.
        if (INSTANCE.context == null) {
            // The application context outlives any activity that calls register.
            INSTANCE.context = context.getApplicationContext();
            Aria.init(INSTANCE.context);
            // The progress rows show each task's speed as Aria writes it (getConvertSpeed).
            Aria.get(INSTANCE.context).getDownloadConfig().setConvertSpeed(true);
            Aria.download(INSTANCE).register();
        }
    }

    private static void post(String callback, DownloadTask task) {
        // For example, a finished task is posted under "AriaDownTask_onTaskComplete" with
        // DownloadTask as the event type.
        LiveEventBus.get("AriaDownTask_" + callback, DownloadTask.class).post(task);
    }

    private void ended(DownloadTask task) {
        try {
            DownloadEntity entity = task.getEntity();
            String extend = entity == null ? null : entity.getStr();
            if (extend != null && !extend.isEmpty()) {
                // For an extend field of {"downloadVideoInfo_id":42} the id is 42 and notification
                // 42 is cancelled. A missing key gives 0, which cancels nothing, and text that is
                // not JSON throws into the catch below.
                int id = new JSONObject(extend).optInt("downloadVideoInfo_id", 0);
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (id != 0 && manager != null) {
                    manager.cancel(id);
                }
            }
        } catch (Exception ignored) {
            // A task without the app's extend field has no notification of its own.
        }
    }

    @Override
    public void onWait(DownloadTask task) {
        post("onWait", task);
    }

    @Override
    public void onPre(DownloadTask task) {
        post("onPre", task);
    }

    @Override
    public void onTaskPre(DownloadTask task) {
        post("onTaskPre", task);
    }

    @Override
    public void onTaskResume(DownloadTask task) {
        post("onTaskResume", task);
    }

    @Override
    public void onTaskStart(DownloadTask task) {
        post("onTaskStart", task);
    }

    @Override
    public void onTaskStop(DownloadTask task) {
        post("onTaskStop", task);
    }

    @Override
    public void onTaskCancel(DownloadTask task) {
        // Ending first means the notification is already gone when observers receive the event.
        ended(task);
        post("onTaskCancel", task);
    }

    @Override
    public void onTaskFail(DownloadTask task, Exception e) {
        ended(task);
        post("onTaskFail", task);
    }

    @Override
    public void onTaskComplete(DownloadTask task) {
        ended(task);
        DownloadEntity entity = task.getEntity();
        if (entity != null && entity.getFilePath() != null) {
            // With null MIME types and a null callback, the scan is fired without waiting for its
            // result.
            MediaScannerConnection.scanFile(context, new String[]{entity.getFilePath()}, null, null);
        }
        post("onTaskComplete", task);
    }

    @Override
    public void onTaskRunning(DownloadTask task) {
        post("onTaskRunning", task);
    }

    @Override
    public void onNoSupportBreakPoint(DownloadTask task) {
        post("onNoSupportBreakPoint", task);
    }
}
