/*
 * Hand-written Kotlin suspend lambda that ProgressFragment launches on resume; it only logs a
 * resume message and returns Unit. create builds a fresh instance bound to the given scope. invoke
 * logs directly without running the new instance it creates. invokeSuspend rethrows a failed
 * resume result before logging.
 */
package com.sec.light.browser.ui.main.progress;

import app.logging.LogFacade;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

public final class OnResumeLogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;

    public OnResumeLogCoroutine( Continuation completion) {
        // Arity 2 matches Function2: a scope value plus the continuation.
        super(2, completion);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {

        OnResumeLogCoroutine coroutine = new OnResumeLogCoroutine(completion);
        coroutine.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        Continuation completion = (Continuation) continuation;
        new OnResumeLogCoroutine(completion).scope = (CoroutineScope) value;
        // Unit.INSTANCE is never a failure result, so this call always returns normally.
        ResultKt.throwOnFailure(Unit.INSTANCE);
        try {
            LogFacade.log("onResume ProgressFragment start.");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // If the coroutine was resumed with a failure, it is rethrown here and nothing is logged.
        ResultKt.throwOnFailure(result);
        try {
            LogFacade.log("onResume ProgressFragment start.");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }
}
