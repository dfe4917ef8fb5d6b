/*
 * Coroutine body launched by MainActivityEventObserver: it logs a start message and launches
 * StartTestCoroutine for the observer's activity on the main dispatcher in GlobalScope. create and
 * invoke each build a new instance holding the same observer, bound to the given completion and
 * scope, because the coroutine machinery treats the launched object as a template. invokeSuspend
 * never suspends, so it finishes in one step and returns Unit.
 */
package app.main.handlers;

import app.core.StartTestCoroutine;
import app.logging.LogFacade;

import com.sec.light.browser.MainActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

@DebugMetadata(c = "com.sec.light.browser.MainActivity$subscribeUi$6$1", f = "MainActivity.kt", l = {}, m = "invokeSuspend")
public final class MainSubscribeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final MainActivityEventObserver observer;

    public MainSubscribeCoroutine(MainActivityEventObserver observer, Continuation completion) {
        super(2, completion);
        this.observer = observer;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        Continuation completion = (Continuation) continuation;
        Intrinsics.checkNotNullParameter(completion, "completion");
        MainSubscribeCoroutine mainSubscribeCoroutine = new MainSubscribeCoroutine(this.observer, completion);
        mainSubscribeCoroutine.scope = (CoroutineScope) scope;
        Unit unit = Unit.INSTANCE;
        // invoke runs the body directly and returns Unit, so a failure rethrown in invokeSuspend
        // reaches the caller of invoke.
        mainSubscribeCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        MainSubscribeCoroutine mainSubscribeCoroutine = new MainSubscribeCoroutine(this.observer, completion);
        mainSubscribeCoroutine.scope = (CoroutineScope) scope;
        return (Continuation<Unit>) (Continuation) mainSubscribeCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failure passed in as the resume value before any work is done.
        ResultKt.throwOnFailure(result);
        CoroutineScope scope = this.scope;
        // These two calls discard their results; they throw if scope is null.
        scope.getClass().getSimpleName();
        scope.toString();
        MainActivity mainActivity = this.observer.activity;
        Intrinsics.checkNotNullParameter(mainActivity, "activity");
        LogFacade.debug("startTest start...  ");
        GlobalScope globalScope = GlobalScope.INSTANCE;
        // StartTestCoroutine runs in GlobalScope, not in this coroutine's scope, so cancelling
        // this coroutine does not cancel it.
        BuildersKt.launch(globalScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new StartTestCoroutine(mainActivity, null));
        return Unit.INSTANCE;
    }
}
