/*
 * Suspend lambda that writes an app's package name and public key into a b_2 store. create keeps
 * the incoming value as cache, next to the fixed source and appInfo. invokeSuspend calls c twice,
 * first with the source's packageKey and getPackageName(), then with pubKeyKey and getPubKey(). It
 * completes with Unit without suspending.
 */
package net.rallalin;

import com.vk.push.common.AppInfo;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import g0.b_2;
import g0.f_2;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class RegisterAppAction extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object cache;
   public final AppSource source;
   public final AppInfo appInfo;

   public RegisterAppAction(AppSource source, AppInfo appInfo, Continuation completion) {
      super(2, completion);
      this.source = source;
      this.appInfo = appInfo;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      RegisterAppAction action = new RegisterAppAction(this.source, this.appInfo, completion);
      action.cache = value;
      return action;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((RegisterAppAction) this.create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      b_2 cache = (b_2) this.cache;
      AppSource source = this.source;
      AppInfo appInfo = this.appInfo;
      f_2 packageKey = source.packageKey;
      String packageName = appInfo.getPackageName();
      // The package entry is written before the key entry, so if the first c call throws, the
      // second is never made.
      cache.c(packageKey, packageName);
      cache.c(source.pubKeyKey, appInfo.getPubKey());
      return Unit.INSTANCE;
   }
}
