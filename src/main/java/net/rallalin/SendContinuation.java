/*
 * Continuation for Gateway.send: on resume it stores the result, sets the sign bit of label and
 * re-enters send with two null arguments and itself. The suspension marker is passed back as is,
 * and any other outcome is wrapped in a new Result.
 */
package net.rallalin;

import core.Result;
import kotlin.coroutines.Continuation;
import gateway.Gateway;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SendContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final Gateway gateway;

   public SendContinuation(Gateway gateway, Continuation completion) {
      super(completion);
      this.gateway = gateway;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      Object outcome = this.gateway.send(null, null, this);
      if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
         return outcome;
      }
      return new Result(outcome);
   }
}
