/*
 * Continuation for Processor.process: on resume it records the result, sets the sign bit of label
 * and calls process(null, this). The suspension marker is returned directly, and anything else is
 * wrapped in a new Result.
 */
package net.rallalin;

import core.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import process.Processor;

public final class SuspendContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final Processor processor;

   public SuspendContinuation(Processor processor, Continuation completion) {
      super(completion);
      this.processor = processor;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      Object outcome = this.processor.process(null, this);
      if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
         return outcome;
      }
      return new Result(outcome);
   }
}
