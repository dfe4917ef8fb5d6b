/*
 * Observer that starts a video download for each DownloadVideoInfo it receives. It shows a start
 * toast and a notification for the video id, and makes sure the configured download directory
 * exists. It packs the thumbnail, original URL, id and file name into a JSON extend field, builds
 * a file name from the title, and creates an Aria download task that writes to the directory plus
 * separator plus that name. The activity supplies the context and the directory to create; the
 * view model supplies the file helper field and the preferences used for the target path.
 */
package app.browser.download;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.arialyy.aria.core.Aria;
import com.sec.light.browser.R;
import com.sec.light.browser.browser.activity.BrowserActivity;
import com.sec.light.browser.browser.activity.ThemableBrowserActivity;

import app.video.info.DownloadVideoInfo;
import app.media.util.MediaFileDeleter;
import app.notification.NotificationHelper;
import app.logging.LogFacade;

import java.io.File;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import com.shashank.sony.fancytoastlib.FancyToast;

public final class DownloadStartObserver<T> implements Observer<DownloadVideoInfo> {
    public final BrowserActivity activity;

    public DownloadStartObserver(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(DownloadVideoInfo videoInfo) {
        Activity toastContext = this.activity;
        String startMessage = toastContext.getString(R.string.fancytoast_download_start);
        FancyToast.makeText(toastContext, startMessage, FancyToast.LENGTH_LONG, FancyToast.SUCCESS, R.drawable.toast_start_download, false).show();
        int id = videoInfo.id;
        // The same video id is passed both as the notification's int id and, as a string, as its
        // next argument.
        NotificationHelper.showDownloadNotification(this.activity, id, String.valueOf(id), R.drawable.incognito_mode, videoInfo.getFileName(), videoInfo.title, "");
        VideoStreamViewModel viewModel = this.activity.getStreamViewModel();
        ThemableBrowserActivity context = this.activity;
        String downloadPath = context.getUserPreferences().getDownloadDirectory();
        Objects.requireNonNull(viewModel);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(downloadPath, "downloadPath");
        LogFacade.log(new StringBuilder("downloadVideo url = ").append(videoInfo.downloadUrl).toString());
        // mkdirs also creates any missing parent directories; its boolean result is ignored.
        if (!new File(downloadPath).exists()) {
            new File(downloadPath).mkdirs();
        }
        LogFacade.log("downloadVideo path = " + downloadPath);
        LogFacade.log("downloadVideo downloadUrl = " + videoInfo.downloadUrl);
        // This is only logged. The task is created below whether or not one already exists for
        // this URL.
        LogFacade.log("downloadVideo taskExist = " + Aria.download(context).taskExists(videoInfo.downloadUrl));
        // The extend field stores these values with the task as one JSON string. Anything that
        // reads them back must use these exact keys.
        JSONObject extendInfo = new JSONObject();
        try {
            extendInfo.put("downloadVideoInfo_thumbnail", videoInfo.thumbnail);
            extendInfo.put("downloadVideoInfo_originalUrl", videoInfo.originalUrl);
            extendInfo.put("downloadVideoInfo_id", videoInfo.id);
            extendInfo.put("downloadVideoInfo_title", videoInfo.getFileName());
        } catch (JSONException e) {
            // put throws only for invalid input such as a null key or a non-finite number. Any
            // such error aborts the download as an unchecked RuntimeException.
            throw new RuntimeException(e);
        }
        StringBuilder fileNameBuilder = new StringBuilder();
        MediaFileDeleter mediaFileDeleter = viewModel.fileUtil;
        String title = videoInfo.title;
        Objects.requireNonNull(mediaFileDeleter);
        // Replace punctuation and special characters with underscores to get a safe file name
        Matcher matcher = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：\"”“’。，、？]").matcher(title);
        StringBuffer cleanedTitle = new StringBuffer();
        // Each matched character becomes one underscore. For example, the title "My Video: Part 1"
        // becomes "My Video_ Part 1", and a dot inside a title is replaced the same way.
        while (matcher.find()) {
            matcher.appendReplacement(cleanedTitle, "_");
        }
        matcher.appendTail(cleanedTitle);
        String cleanedTitleText = cleanedTitle.toString();
        Intrinsics.checkNotNullExpressionValue(cleanedTitleText, "sb.toString()");
        // Spaces also become underscores, so the example ends as "My_Video__Part_1", and with ext
        // mp4 the file name is "My_Video__Part_1.mp4".
        fileNameBuilder.append(StringsKt.replace(cleanedTitleText, " ", "_", false));
        fileNameBuilder.append(".");
        fileNameBuilder.append(videoInfo.ext);
        String videoFileName = fileNameBuilder.toString();
        StringBuilder pathLog = new StringBuilder("downloadVideo setFilePath = ");
        pathLog.append(viewModel.userPreferences.getDownloadDirectory());
        String separator = File.separator;
        pathLog.append(separator);
        pathLog.append(videoFileName);
        LogFacade.log(pathLog.toString());
        LogFacade.log("downloadVideo videoFileName = " + videoFileName);
        // The target directory here is read from the view model's preferences, while the directory
        // created above came from the activity's preferences. The task writes wherever this one
        // points.
        Aria.download(context).load(videoInfo.downloadUrl).setExtendField(extendInfo.toString()).setFilePath(viewModel.userPreferences.getDownloadDirectory() + separator + videoFileName, true).create();
    }
}
