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

import app.video.info.VideoInfo2;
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

/**
 * Handles a download request: shows a start toast and a notification, makes sure the download
 * folder exists, then queues the file with Aria.
 */
public final class DownloadStartObserver<T> implements Observer<VideoInfo2> {
    public final BrowserActivity activity;

    public DownloadStartObserver(BrowserActivity activity2) {
        this.activity = activity2;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(VideoInfo2 videoInfo2) {
        Activity activity2 = this.activity;
        String string = activity2.getString(R.string.fancytoast_download_start);
        FancyToast.makeText(activity2, string, FancyToast.LENGTH_LONG, FancyToast.SUCCESS, R.drawable.toast_start_download, false).show();
        BrowserActivity browserActivity = this.activity;
        int id = videoInfo2.id;
        NotificationHelper.showDownloadNotification(browserActivity, id, String.valueOf(id), R.drawable.incognito_mode, videoInfo2.getFileName(), videoInfo2.title, "");
        VideoStreamViewModel viewModel = this.activity.getStreamViewModel();
        ThemableBrowserActivity themableBrowserActivity = this.activity;
        String downloadPath = themableBrowserActivity.getUserPreferences().getDownloadDirectory();
        Objects.requireNonNull(viewModel);
        Intrinsics.checkNotNullParameter(themableBrowserActivity, "context");
        Intrinsics.checkNotNullParameter(downloadPath, "downloadPath");
        LogFacade.log(new StringBuilder("downloadVideo url = ").append(videoInfo2.downloadUrl).toString());
        // mkdirs also creates any missing parent directories of the download path.
        if (!new File(downloadPath).exists()) {
            new File(downloadPath).mkdirs();
        }
        LogFacade.log("downloadVideo path = " + downloadPath);
        LogFacade.log("downloadVideo downloadUrl = " + videoInfo2.downloadUrl);
        LogFacade.log("downloadVideo taskExist = " + Aria.download(themableBrowserActivity).taskExists(videoInfo2.downloadUrl));
        // This metadata is attached to the Aria task as a JSON string through the extend field, so
        // it travels with the download.
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("downloadVideoInfo_thumbnail", videoInfo2.thumbnail);
            jSONObject.put("downloadVideoInfo_originalUrl", videoInfo2.originalUrl);
            jSONObject.put("downloadVideoInfo_id", videoInfo2.id);
            jSONObject.put("downloadVideoInfo_title", videoInfo2.getFileName());
        } catch (JSONException e) {
            // A JSON failure is rethrown unchecked and stops the method before the task is queued.
            throw new RuntimeException(e);
        }
        StringBuilder sb = new StringBuilder();
        MediaFileDeleter mediaFileDeleter = viewModel.fileUtil;
        String str = videoInfo2.title;
        Objects.requireNonNull(mediaFileDeleter);
        // Replace punctuation and special characters with underscores to get a safe file name
        Matcher matcher = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：\"”“’。，、？]").matcher(str);
        StringBuffer stringBuffer = new StringBuffer();
        // Every punctuation match in the title, including full-width marks, becomes an underscore;
        // for example "My:Video?" becomes "My_Video_".
        while (matcher.find()) {
            matcher.appendReplacement(stringBuffer, "_");
        }
        matcher.appendTail(stringBuffer);
        String stringBuffer2 = stringBuffer.toString();
        Intrinsics.checkNotNullExpressionValue(stringBuffer2, "sb.toString()");
        sb.append(StringsKt.replace(stringBuffer2, " ", "_", false));
        // The file name is the cleaned title, then ".", then the extension.
        sb.append(".");
        sb.append(videoInfo2.ext);
        String sb2 = sb.toString();
        StringBuilder sb3 = new StringBuilder("downloadVideo setFilePath = ");
        sb3.append(viewModel.userPreferences.getDownloadDirectory());
        String str2 = File.separator;
        sb3.append(str2);
        sb3.append(sb2);
        LogFacade.log(sb3.toString());
        LogFacade.log("downloadVideo videoFileName = " + sb2);
        // Joins the same preference directory created above, File.separator and the cleaned file
        // name into the target path.
        Aria.download(themableBrowserActivity).load(videoInfo2.downloadUrl).setExtendField(jSONObject.toString()).setFilePath(viewModel.userPreferences.getDownloadDirectory() + str2 + sb2, true).create();
    }
}
