/*
 * Runs AdRepository.initializeSdk as a coroutine body that holds the Context it was built with.
 * invoke and create each build a new instance bound to the given scope and completion, and invoke
 * also runs the body at once. The body has no suspension points, so it finishes in one call,
 * logging and swallowing any error from SDK start.
 */
package com.ads.library;

import android.content.Context;

import app.logging.LogFacade;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(
   c = "com.talrenia.adslib.AdRepository$initializeInApplicationContext$1",
   f = "AdRepository.kt",
   l = {},
   m = "invokeSuspend"
)
public final class AdRepositoryInitializer extends SuspendLambda implements Function2<Object, Object, Object> {
   public CoroutineScope scope;
   public final Context context;

   @Override
   public final Object invoke(Object value, Object completion) {
      Continuation continuation = (Continuation)completion;
      Intrinsics.checkNotNullParameter(continuation, "completion");
      // A fresh instance carries over only the context; scope comes from the value argument.
      AdRepositoryInitializer initializer = new AdRepositoryInitializer(this.context, continuation);
      initializer.scope = (CoroutineScope)value;
      Unit unit = Unit.INSTANCE;
      initializer.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      Intrinsics.checkNotNullParameter(completion, "completion");
      AdRepositoryInitializer initializer = new AdRepositoryInitializer(this.context, completion);
      initializer.scope = (CoroutineScope)value;
      return (Continuation<Unit>)(Continuation)initializer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Rethrows if the incoming result carries a failure, before any SDK work starts.
      ResultKt.throwOnFailure(result);

      try {
         AdRepository.initializeSdk(AdRepository.INSTANCE, this.context);
      } catch (Throwable e) {
         LogFacade.errorWithCause(e, "AdRepository::initialize");
      }

      return Unit.INSTANCE;
   }

   public AdRepositoryInitializer(Context context, Continuation completion) {
      // Arity 2 matches the scope and completion that invoke takes.
      super(2, completion);
      this.context = context;
   }
}
