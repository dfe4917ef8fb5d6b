/*
 * Completes a Firebase instance id request started by FirebaseTokenFetcher and marks the token as
 * fetched only when the task succeeded.
 */
package app.core;

import app.logging.LogFacade;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;

import kotlin.jvm.internal.Intrinsics;

public final class TokenResultListener implements OnCompleteListener<InstanceIdResult> {
    public static final TokenResultListener instance = new TokenResultListener();

    @Override
    public final void onComplete(Task<InstanceIdResult> task) {
        Intrinsics.checkNotNullParameter(task, "task");
        // On failure the flag stays false, so the next fetchFirebaseToken call asks again.
        if (!task.isSuccessful()) {
            LogFacade.debug("FirebaseInstanceId getInstanceId failed", task.getException());
            return;
        }
        InstanceIdResult result = task.getResult();
        // the token itself is not written to the log
        LogFacade.debug("FirebaseInstanceId Token=" + (result != null ? "<hidden>" : null));
        // Set even if the task returned a null result, since only task success is checked.
        FirebaseTokenFetcher.tokenFetched = true;
    }
}
