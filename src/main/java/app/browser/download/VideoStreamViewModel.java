/*
 * View model that starts video-metadata fetches for page URLs and holds the LiveData channels used
 * for download events. updateClipData skips a URL equal to the last one seen and runs
 * FetchVideoInfoCallable on a new thread. Results are delivered on the main thread to
 * VideoInfoSuccessConsumer or VideoInfoErrorConsumer. Each subscription is tracked so that
 * onCleared can dispose them all together.
 */
package app.browser.download;

import android.text.TextUtils;

import com.yausername.youtubedl_android.mapper.VideoInfo;

import java.util.Objects;

import app.core.scheduler.SchedulerProvider;
import app.media.util.MediaFileDeleter;
import app.media.util.SingleEventLiveData;
import app.settings.UserPreferences;
import app.ui.base.BaseViewModel;
import app.video.info.DownloadVideoInfo;
import app.logging.LogFacade;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class VideoStreamViewModel extends BaseViewModel {
    /**
     * Static, so every instance shares it. FetchVideoInfoCallable reads its own url field, not
     * this value, which a later URL may already have replaced.
     */
    public static String currentLoadUrl = "";
    public final MediaFileDeleter fileUtil;
    public final UserPreferences userPreferences;
    public final SchedulerProvider baseSchedulers;
    public final SingleEventLiveData<Boolean> fetchingLiveData = new SingleEventLiveData<>();
    public CompositeDisposable disposables = new CompositeDisposable();
    public final SingleEventLiveData<DownloadVideoInfo> downloadEventLiveData = new SingleEventLiveData<>();
    /**
     * DownloadFabClickListener sets this value once storage permission is granted.
     */
    public final SingleEventLiveData<VideoInfo> streamInfoLiveData = new SingleEventLiveData<>();

    public VideoStreamViewModel(UserPreferences userPreferences, MediaFileDeleter mediaFileDeleter, SchedulerProvider schedulerProvider) {
        super();
        Intrinsics.checkNotNullParameter(userPreferences, "userPreferences");
        Intrinsics.checkNotNullParameter(mediaFileDeleter, "fileUtil");
        Intrinsics.checkNotNullParameter(schedulerProvider, "baseSchedulers");
        this.userPreferences = userPreferences;
        this.fileUtil = mediaFileDeleter;
        this.baseSchedulers = schedulerProvider;
    }

    @Override // app.ui.base.BaseViewModel
    public void onCleared() {
        super.onCleared();
        // Disposing cancels every tracked fetch subscription, so no result reaches the consumers
        // after the view model is cleared.
        this.disposables.dispose();
    }

    public final void updateClipData(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        // An empty URL is ignored and leaves currentLoadUrl unchanged.
        if (!TextUtils.isEmpty(url)) {
            // Because currentLoadUrl is static, the same URL sent to a different instance is
            // skipped too.
            if (!Intrinsics.areEqual(currentLoadUrl, url)) {
                // The URL is recorded before the scheme check, so a non-http URL also becomes the
                // current one, and an identical later call returns early.
                currentLoadUrl = url;
                if (url.startsWith("http://") || currentLoadUrl.startsWith("https://")) {
                    LogFacade.log("********** clip updateClipData startStream text = " + url);
                    LogFacade.log("startStream url = " + url);
                    // The timestamp is taken before subscribing, so the success consumer's log
                    // measures the whole fetch.
                    long startTime = System.currentTimeMillis();
                    Observable fetch = Observable.fromCallable(new FetchVideoInfoCallable(url));
                    Scheduler scheduler = Schedulers.newThread();
                    Objects.requireNonNull(scheduler, "scheduler is null");
                    // Fetch on the background scheduler, deliver results on the main thread
                    Disposable disposable = fetch.subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new VideoInfoSuccessConsumer(startTime), VideoInfoErrorConsumer.INSTANCE);
                    Intrinsics.checkNotNullExpressionValue(disposable, "Observable.fromCallable \u2026ackTrace())\n            }");
                    // Each fetch adds one entry. Entries are released only when onCleared disposes
                    // the whole container.
                    this.disposables.add(disposable);
                }
            }
        }
    }
}
