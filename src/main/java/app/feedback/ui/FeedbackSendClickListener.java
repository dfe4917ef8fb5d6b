package app.feedback.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.common.util.ToastUtils;

import com.sec.light.browser.R;
import com.sec.light.browser.ui.main.feedback.FeedbackActivity;

/**
 * Click listener that confirms the feedback and then closes the feedback screen.
 */
public final class FeedbackSendClickListener implements View.OnClickListener {

    public final FeedbackActivity activity;

    public FeedbackSendClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The toast is shown first; each click then schedules its own finish() on the main thread
        // 1000 ms later.
        ToastUtils.show(activity, R.string.send_feedback_ok);

        // close the activity after a short delay
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public final void run() {
                activity.finish();
            }
        }, 1000);
    }
}
