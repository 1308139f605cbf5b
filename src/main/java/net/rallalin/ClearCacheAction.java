/*
 * Suspend lambda that takes one value, casts it to b_2, calls its b() and then clear() on its a,
 * and completes with Unit. invoke creates a fresh instance through create, stores the value in
 * cache and runs it right away.
 */
package net.rallalin;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import g0.b_2;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ClearCacheAction extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object cache;

   public ClearCacheAction(int arity, Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      ClearCacheAction action = new ClearCacheAction(2, completion);
      action.cache = value;
      return action;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((ClearCacheAction) this.create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Rethrows if the resumed result holds a failure. The body then runs to the end without
      // suspending.
      ResultKt.throwOnFailure(result);
      b_2 cache = (b_2) this.cache;
      cache.b();
      cache.a.clear();
      return Unit.INSTANCE;
   }
}
