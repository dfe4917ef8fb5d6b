/*
 * Drives the app through Robolectric the way the system would for a test: launch resolves the
 * manifest's launcher intent and hands it to start, which builds and sets up an
 * ActivityController. follow then keeps idling the main looper and starting each activity the app
 * asked for, until an idle round asks for none. The instance list started holds this run's back
 * stack in start order, with the top at the end. The static LEFT_OPEN list outlives a test, so a
 * later launch can tear down screens an earlier test left running. back, closeAll and toMain build
 * on these calls, and each step idles the main looper so posted work runs before the next call.
 */
package com.sec.light.browser;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app as Android would for a test: the launcher activity of the manifest, the main looper
 * past the splash, and every activity that the app starts started in turn.
 */
public final class AppRun {
    /**
     * The Application Robolectric built from the manifest; its package manager supplies the
     * launcher intent and its shadow records the activities the app asks to start.
     */
    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controllers of this run's live screens, oldest first; follow and back read the last entry as
     * the screen on top, so they need at least one start to have happened.
     */
    public final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    /**
     * Screens earlier tests left open. Robolectric keeps one JVM's static state (the app's LiveData and
     * their observers) from test to test, as one process; a new start closes them first, as leaving the app would.
     */
    private static final List<ActivityController<? extends Activity>> LEFT_OPEN = new ArrayList<>();

    /** First open: launcher, welcome accepted, the tutorial skipped and finished, the first-run download guide closed; the main screen. */
    public MainActivity toMain() throws Exception {
        Activity shown = launch();
        // A click only asks for the next activity; follow is what starts it and destroys the
        // screen left behind if that screen finished itself.
        shown.findViewById(R.id.tv_accept_continue).performClick();
        shown = follow(shown);
        shown.findViewById(R.id.text_skip).performClick();
        shown = follow(shown);
        shown.findViewById(R.id.layout_start).performClick();
        // The start button finishes the last screen instead of starting one, so back brings the
        // screen below forward again.
        shown = back();
        // Only a guide that is actually showing is dismissed, because the latest dialog can be
        // null or one already closed; idling afterwards lets the dismissal settle.
        Dialog guide = ShadowDialog.getLatestDialog();
        if (guide != null && guide.isShowing()) {
            guide.dismiss();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return (MainActivity) shown;
    }

    /** Starts the launcher activity of the manifest and follows it past the splash. */
    public Activity launch() throws Exception {
        // Walks from the newest leftover down, so each screen is torn down before the one it was
        // started over; a controller already destroyed by its own test throws and is skipped.
        for (int i = LEFT_OPEN.size() - 1; i >= 0; i--) {
            try {
                LEFT_OPEN.get(i).pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // destroyed by its own test
            }
        }
        LEFT_OPEN.clear();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // getLaunchIntentForPackage returns null when the manifest declares no launcher activity,
        // and the assert turns that into a readable failure.
        assertNotNull("no launcher activity in the manifest", launcher);
        return follow(start(launcher));
    }

    /** Runs the main looper past the splash delay and starts whatever activity was asked for, until none is. */
    public Activity follow(Activity current) throws Exception {
        while (true) {
            // idleFor advances the looper's virtual clock instead of sleeping, so four seconds
            // carries delayed posts such as the splash timer past their due time at once.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            // Robolectric hands the latest start first; Android starts them in the order asked.
            List<Intent> asked = new ArrayList<>();
            // The shadow hands back the newest start first; if A then B were asked, it yields B
            // then A, and inserting each at index 0 leaves [A, B].
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                asked.add(0, next);
            }
            // Returning only after a round with no new start lets a screen that starts another
            // while being created be followed in the same call.
            if (asked.isEmpty()) {
                return current;
            }
            for (Intent next : asked) {
                // The previous top is paused and stopped only after the new screen is set up; if
                // it called finish it is destroyed and dropped from both lists, otherwise it stays
                // below for back.
                ActivityController<? extends Activity> previous = started.get(started.size() - 1);
                current = start(next);
                previous.pause().stop();
                if (previous.get().isFinishing()) {
                    previous.destroy();
                    started.remove(previous);
                    LEFT_OPEN.remove(previous);
                }
            }
        }
    }

    /** The screen on top has finished: it is destroyed and the one below comes back, as on a device. */
    public Activity back() {
        // Idling first lets a pending finish from the last click take effect before isFinishing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<? extends Activity> top = started.remove(started.size() - 1);
        LEFT_OPEN.remove(top);
        assertTrue("the screen on top finished", top.get().isFinishing());
        top.pause().stop().destroy();
        ActivityController<? extends Activity> below = started.get(started.size() - 1);
        // The screen below was stopped by follow when the top one started, so restart then resume
        // brings it back to the front.
        below.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        return below.get();
    }

    /**
     * Loads the activity class named by the intent's component and takes it through create, start
     * and resume with setup, registering it in both lists so follow, back, closeAll or a later
     * launch can tear it down. An intent without a component fails with a NullPointerException,
     * and a class that is no Activity fails in asSubclass.
     */
    public Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        LEFT_OPEN.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Runs the main looper while work on the app's other threads lands there, for up to ten seconds. */
    public static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds of a 10 ms sleep, about ten seconds; on timeout it returns without
        // failing, so callers must check the condition themselves.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The user leaves the app: every screen started is closed, as Back to the launcher does. */
    public void closeAll() {
        // Newest first, like unwinding the back stack; only this run's controllers leave
        // LEFT_OPEN, so screens from elsewhere stay for the next launch to close.
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).pause().stop().destroy();
        }
        LEFT_OPEN.removeAll(started);
        started.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
