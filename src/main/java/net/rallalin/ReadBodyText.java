/*
 * Suspend lambda that returns the complete body of an OkHttp response as text. It falls back to ""
 * when body() is null or string() gives null. invoke discards its value and runs a fresh copy made
 * by create, which carries over only the response.
 */
package net.rallalin;

import okhttp3.Response;
import okhttp3.ResponseBody;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ReadBodyText extends SuspendLambda implements Function2<Object, Object, Object> {
   public final Response response;

   public ReadBodyText(Response response, Continuation completion) {
      super(2, completion);
      this.response = response;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new ReadBodyText(this.response, completion);
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((ReadBodyText) this.create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      try {
         ResultKt.throwOnFailure(result);
         ResponseBody body = this.response.body();
         if (body != null) {
            // string() buffers the entire body and then closes it. An OkHttp body is one-shot, so
            // the response cannot be read again afterwards.
            String text = body.string();
            if (text != null) {
               return text;
            }
         }
         return "";
      } catch (Throwable thrown) {
         // Any throwable, checked or not, propagates unchanged to the coroutine caller.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions such as IOException without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
