package app.core;

import app.logging.LogFacade;

import b.m.b.c.f.a.ab2;
import b.m.d.r.s_2;

import com.google.firebase.iid.FirebaseInstanceId;

/**
 * Requests the Firebase instance id token until one request succeeds.
 */
public final class FirebaseTokenFetcher {
    public static boolean tokenFetched;
    public static final FirebaseTokenFetcher instance = new FirebaseTokenFetcher();

    public final void fetchFirebaseToken() {
        LogFacade.debug("isFirebaseInstanceId context");
        // Only the result listener sets tokenFetched, so calls made before it reports start
        // another request.
        if (!tokenFetched) {
            s_2 instanceIdStore = FirebaseInstanceId.a;
            FirebaseInstanceId firebaseInstanceId = FirebaseInstanceId.getInstance(b.m.d.g_2.b());
            p.t.c.k_2.d(firebaseInstanceId, "FirebaseInstanceId.getInstance()");
            FirebaseInstanceId.b(firebaseInstanceId.d);
            String senderId = b.m.d.r.n_2.b(firebaseInstanceId.d);
            ab2.e(null).h(firebaseInstanceId.c, new b.m.d.r.c(firebaseInstanceId, senderId, "*")).b(TokenResultListener.instance);
        }
    }
}
