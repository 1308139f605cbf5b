/*
 * Continuation for AppSource.loadAppInfo: on resume it records the result, sets the sign bit of
 * label and calls loadAppInfo again with null and itself. The appInfo, savedSource and savedIndex
 * fields give that call room for state across the suspension.
 */
package net.rallalin;

import com.vk.push.common.AppInfo;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadAppInfoContinuation extends ContinuationImpl {
   public final AppSource source;
   public AppInfo appInfo;
   public AppSource savedSource;
   public int savedIndex;
   public Object result;
   public int label;

   public LoadAppInfoContinuation(AppSource source, Continuation completion) {
      super(completion);
      this.source = source;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.source.loadAppInfo(null, this);
   }
}
