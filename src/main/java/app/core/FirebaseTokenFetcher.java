/*
 * Requests the Firebase instance id and hands the result to TokenResultListener, which sets
 * tokenFetched when the request succeeds.
 */
package app.core;

import app.logging.LogFacade;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;

import kotlin.jvm.internal.Intrinsics;

public final class FirebaseTokenFetcher {
    public static boolean tokenFetched;
    public static final FirebaseTokenFetcher instance = new FirebaseTokenFetcher();

    public final void fetchFirebaseToken() {
        LogFacade.debug("isFirebaseInstanceId context");
        // The flag flips only on a successful result. After a failure, or while a request is still
        // pending, a later call starts another request.
        if (!tokenFetched) {
            FirebaseInstanceId firebaseInstanceId = FirebaseInstanceId.getInstance(FirebaseApp.getInstance());
            Intrinsics.checkNotNullExpressionValue(firebaseInstanceId, "FirebaseInstanceId.getInstance()");
            firebaseInstanceId.getInstanceId().addOnCompleteListener(TokenResultListener.instance);
        }
    }
}
