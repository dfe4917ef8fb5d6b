/*
 * Shared Rx error handler for the video-info fetch. It posts a failure event with no VideoInfo on
 * the isFetchStreamUrlSuccess bus channel, then prints the stack trace.
 */
package app.browser.download;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.sec.light.browser.ui.main.liveevent.FetchStreamUrlSuccessEvent;
import io.reactivex.functions.Consumer;

public final class VideoInfoErrorConsumer<T> implements Consumer {
    /**
     * The class holds no state, so one instance serves every subscription.
     */
    public static final VideoInfoErrorConsumer INSTANCE = new VideoInfoErrorConsumer();

    @Override
    public void accept(Object value) {
        Throwable error = (Throwable) value;
        LiveEventBus.get("isFetchStreamUrlSuccess", FetchStreamUrlSuccessEvent.class).post(new FetchStreamUrlSuccessEvent(Boolean.FALSE, null));
        error.printStackTrace();
    }
}
