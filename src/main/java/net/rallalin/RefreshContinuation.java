/*
 * Continuation for Refresher.refresh: each resume stores the result, sets the sign bit of label
 * and calls refresh(false, this) again. savedRefresher, savedFlag and savedIndex give that call
 * room for state across the suspension.
 */
package net.rallalin;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshContinuation extends ContinuationImpl {
   public final Refresher refresher;
   public Refresher savedRefresher;
   public boolean savedFlag;
   public int savedIndex;
   public Object result;
   public int label;

   public RefreshContinuation(Refresher refresher, Continuation completion) {
      super(completion);
      this.refresher = refresher;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.refresher.refresh(false, this);
   }
}
