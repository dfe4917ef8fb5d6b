package app.browser.download;

import android.text.TextUtils;

import com.yausername.youtubedl_android.mapper.VideoInfo;

import java.util.Objects;

import app.core.scheduler.SchedulerProvider;
import app.media.util.MediaFileDeleter;
import app.media.util.SingleEventLiveData;
import app.settings.UserPreferences;
import app.ui.base.BaseViewModel;
import app.video.info.VideoInfo2;
import app.logging.LogFacade;

public final class VideoStreamViewModel extends BaseViewModel {
    /**
     * Static, so every instance shares it. FetchVideoInfoCallable reads this value rather than its
     * own url field.
     */
    public static String currentLoadUrl = "";
    public final MediaFileDeleter fileUtil;
    public final UserPreferences userPreferences;
    public final SchedulerProvider baseSchedulers;
    public final SingleEventLiveData<Boolean> fetchingLiveData = new SingleEventLiveData<>();
    public n.a.x.a disposables = new n.a.x.a();
    public final SingleEventLiveData<VideoInfo2> downloadEventLiveData = new SingleEventLiveData<>();
    public final SingleEventLiveData<VideoInfo> streamInfoLiveData = new SingleEventLiveData<>();

    public VideoStreamViewModel(UserPreferences userPreferences, MediaFileDeleter mediaFileDeleter, SchedulerProvider schedulerProvider) {
        super();
        p.t.c.k_2.e(userPreferences, "userPreferences");
        p.t.c.k_2.e(mediaFileDeleter, "fileUtil");
        p.t.c.k_2.e(schedulerProvider, "baseSchedulers");
        this.userPreferences = userPreferences;
        this.fileUtil = mediaFileDeleter;
        this.baseSchedulers = schedulerProvider;
    }

    @Override // app.ui.base.BaseViewModel
    public void onCleared() {
        super.onCleared();
        // Disposes pending fetches so their results are not delivered after the view model is
        // cleared.
        this.disposables.d();
    }

    public final void updateClipData(String str) {
        p.t.c.k_2.e(str, "url");
        if (!TextUtils.isEmpty(str)) {
            // Repeating the same URL is ignored. currentLoadUrl is updated before the scheme
            // check, so a non-http URL also blocks an identical later one.
            if (!p.t.c.k_2.a(currentLoadUrl, str)) {
                currentLoadUrl = str;
                if (p.z.j_2.o(str, "http://", false, 2) || p.z.j_2.o(currentLoadUrl, "https://", false, 2)) {
                    LogFacade.log("********** clip updateClipData startStream text = " + str);
                    LogFacade.log("startStream url = " + str);
                    // Start time handed to the success consumer so it can log how long the fetch
                    // took.
                    long currentTimeMillis = System.currentTimeMillis();
                    n.a.b0.e.e.e eVar = new n.a.b0.e.e.e(new FetchVideoInfoCallable(str));
                    n.a.q_2 scheduler = n.a.g0.a.d_3;
                    Objects.requireNonNull(scheduler, "scheduler is null");
                    // Fetch on the background scheduler, deliver results on the main thread
                    n.a.x.b_2 disposable = new n.a.b0.e.e.n_2(eVar, scheduler).f(n.a.w.a.a.a())
                            .g(new VideoInfoSuccessConsumer(currentTimeMillis), VideoInfoErrorConsumer.INSTANCE, n.a.b0.b.a.b, n.a.b0.b.a.c);
                    p.t.c.k_2.d(disposable, "Observable.fromCallable \u2026ackTrace())\n            }");
                    // Kept so that onCleared can dispose it.
                    this.disposables.b(disposable);
                }
            }
        }
    }
}
