/*
 * Continuation for AppSource.fetch: on resume it records the result, sets the sign bit of label
 * and calls fetch again with itself. That call then gets back savedValue and label.
 */
package net.rallalin;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {
   public Object savedValue;
   public Object result;
   public int label;
   public final AppSource source;

   public FetchContinuation(AppSource source, Continuation completion) {
      super(completion);
      this.source = source;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.source.fetch(this);
   }
}
