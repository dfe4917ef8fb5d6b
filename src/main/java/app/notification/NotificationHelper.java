/*
 * Builds and posts download notifications whose body is a custom RemoteViews layout holding a
 * name, an optional URL line, an optional size line and four progress bars.
 * createProgressNotification does all the layout work and is shared by the other methods:
 * createDefaultProgressNotification passes progress -1, which fills the bars, and
 * showErrorNotification passes -2. showDownloadNotification first makes sure the channel exists on
 * Android O and later. Both show methods build the notification, overwrite its flags and post it
 * under the caller's notificationId, so a later post with the same id replaces the earlier one.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.sec.light.browser.R;

import androidx.core.app.NotificationCompat;

import com.shashank.sony.fancytoastlib.FancyToast;

public class NotificationHelper {

    /**
     * Progress -1 is read as complete and drawn as 100 of 100; any other value goes to the bars
     * unchanged against a fixed max of 100, so callers pass a percentage. A total of -1 keeps the
     * standard progress bar off.
     */
    public static NotificationCompat.Builder createProgressNotification(Context context, String channelId, int smallIconId,
                                                  CharSequence name, CharSequence nameUrl,
                                                  int progress, int total, String size) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setSmallIcon(smallIconId);
        final RemoteViews view = new RemoteViews(context.getPackageName(),
                R.layout.notification_progress);
        builder.setContent(view);

        // Ongoing only lasts while the builder's flags are kept; both show methods assign new
        // flags after build.
        builder.setOngoing(true);

        builder.setWhen(System.currentTimeMillis());

        view.setTextViewText(R.id.tv_name, name);
        // An empty or null URL or size leaves the layout's own text in place instead of blanking
        // it.
        if (!TextUtils.isEmpty(nameUrl)) {
            view.setTextViewText(R.id.tv_speed, nameUrl);
        }
        if (!TextUtils.isEmpty(size)) {
            view.setTextViewText(R.id.tv_size, size);
        }

        int max = 100;
        int p = progress == -1 ? max : progress;

        view.setProgressBar(R.id.speed_progress_bar1, max, p, false);
        view.setProgressBar(R.id.speed_progress_bar2, max, p, false);
        view.setProgressBar(R.id.speed_progress_bar3, max, p, false);
        view.setProgressBar(R.id.speed_progress_bar4, max, p, false);

        // Both callers here pass total -1, so this branch is skipped and only the four custom bars
        // show progress.
        if (p != -1 && total != -1) {
            builder.setProgress(total, p, false);
        }
        return builder;
    }

    /**
     * Progress -2 reaches the bars as given, and total -1 skips the standard bar. When errorAdmob
     * is false, tapping fires a PendingIntent whose request code is notificationId, so each
     * notification id gets its own intent.
     */
    public static void showErrorNotification(Context context, int notificationId,
                                             String channelId, int smallIconId, CharSequence nameAndChannel,
                                             CharSequence nameUrl, String size, boolean errorAdmob) {
        final NotificationCompat.Builder builder = createProgressNotification(context, channelId, smallIconId,
                nameAndChannel, nameUrl, -2, -1, size);
        builder.setAutoCancel(true);
        if (errorAdmob) {
            String message = context.getString(R.string.notification_download_error);
            Toast toast = FancyToast.makeText(context, message, FancyToast.LENGTH_LONG, FancyToast.ERROR, true);
        } else {
            final PendingIntent pendingIntent =
                    PendingIntent.getService(context, notificationId, new Intent(),
                            PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
        }
        final Notification notification = builder.build();
        // Assigning instead of or-ing drops the ongoing flag set by the builder, so the error can
        // be dismissed and is removed when tapped.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        final NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, notification);
    }

    public static void showDownloadNotification(Context context, int notificationId,
                                                String channelId, int smallIconId, CharSequence nameAndChannel,
                                                CharSequence nameUrl, String size) {
        // Channels exist only from API 26. Creating a channel whose id already exists leaves its
        // settings as they were, so repeating this before every post changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence channelName = "local_sec_download_service";
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            notificationChannel.enableVibration(false);
            // A null sound together with disabled vibration keeps repeated progress posts silent.
            notificationChannel.setSound(null, null);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        final NotificationCompat.Builder builder =
                createDefaultProgressNotification(context, channelId, smallIconId, nameAndChannel, nameUrl, size);
        builder.setPriority(4);
        final Notification notification = builder.build();
        // These flags replace the builder's ongoing flag. Only the first post may alert; later
        // posts with the same id do not, and clear-all leaves the notification in place.
        notification.flags = Notification.FLAG_ONLY_ALERT_ONCE | Notification.FLAG_NO_CLEAR;
        final NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, notification);
    }

    /**
     * Progress -1 draws the bars full, at 100 of 100.
     */
    public static NotificationCompat.Builder createDefaultProgressNotification(Context context, String channelId,
                                                         int smallIconId, CharSequence name, CharSequence nameUrl, String size) {
        return createProgressNotification(context, channelId, smallIconId, name, nameUrl,
                -1, -1, size);
    }
}
