package app.browser.download;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.sec.light.browser.ui.main.liveevent.FetchStreamUrlSuccessEvent;

public final class VideoInfoErrorConsumer<T> implements n.a.a0.c {
    public static final VideoInfoErrorConsumer INSTANCE = new VideoInfoErrorConsumer();

    @Override
    public void d(Object obj) {
        Throwable th2 = (Throwable) obj;
        // Any fetch error posts the same failure event as an empty result, with no video info
        // attached.
        LiveEventBus.get("isFetchStreamUrlSuccess", FetchStreamUrlSuccessEvent.class).post(new FetchStreamUrlSuccessEvent(Boolean.FALSE, null));
        th2.printStackTrace();
        String message = "streamInfo url>>>>> e = " + p.n_2.a;
    }
}
