/*
 * Gathers coroutine and Android helpers. These are an abstract byte-source contract, and a
 * producer-side wait that suspends until its channel closes and then runs a cleanup callback.
 * There is also a lookup that picks a service component from resolved intents by package name, and
 * a walk through wrapped serial descriptors to their classifier. The last is a Bundle parcelable
 * read that behaves the same below and above API 34.
 */
package app.flow

import app.tasks.TaskDispatcher
import jobs.CancellableContinuation
import helpers.ResumeCallback
import descriptors.ClassRef
import serial.desc.WrappedTypeRef
import reflect.ReflectClassifier
import compat.BundleCompat34
import android.content.ComponentName
import android.content.pm.ResolveInfo
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import java.io.IOException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** Reads bytes one at a time or into a buffer. */
public abstract class ByteReader {
  @Throws(IOException::class)
  public abstract fun readByte(): Int

  public abstract fun isExhausted(): Boolean

  @Throws(IOException::class)
  public abstract fun read(buffer: ByteArray, offset: Int, length: Int): Int

  public abstract fun available(): Int
}

/**
 * The close callback runs in finally, so it is invoked whether the wait ends by the channel
 * closing or by an exception such as cancellation.
 */
@Suppress("UNCHECKED_CAST")
public suspend fun ProducerScope<*>.awaitClose2(close: TaskDispatcher) {
  // Identity check: only the producer's own coroutine context holds this object as its Job;
  // elsewhere this throws IllegalStateException.
  if (kotlin.coroutines.coroutineContext[Job] !== this) {
    error("awaitClose() can only be invoked from the producer context")
  }
  try {
    suspendCoroutineUninterceptedOrReturn<Unit> {
      // The continuation is intercepted before wrapping, so a resume triggered by the close
      // callback goes through the coroutine's dispatcher rather than running directly on the
      // closing thread.
      val cancellable = CancellableContinuation(1, it.intercept())
      cancellable.initCancellability()
      invokeOnClose(ResumeCallback(18, cancellable))
      cancellable.serializer()
    }
  } finally {
    close()
  }
}

public fun List<ResolveInfo>.findStoreService(): ComponentName? {
  // associateBy keeps the last entry for a repeated package name, so when several services share a
  // package only the last one in the list can be chosen.
  val byPackage = this.associateBy { it.serviceInfo.packageName }
  // The first hard-coded package takes priority over the second when both are present; if neither
  // is found the result is null.
  val resolveInfo = byPackage["ru.vk.store.qa"] ?: byPackage["ru.vk.store"]
  return resolveInfo?.serviceInfo?.let { serviceInfo ->
    ComponentName(serviceInfo.packageName, serviceInfo.name)
  }
}

/**
 * Unwraps WrappedTypeRef layers recursively until a ClassRef is reached; any other descriptor
 * kind, at any depth, gives null.
 */
public fun SerialDescriptor.findTraceElement(): ReflectClassifier? {
  return when (this) {
    is ClassRef -> classifier
    is WrappedTypeRef -> original.findTraceElement()
    else -> null
  }
}

@Suppress("DEPRECATION")
public fun <T : Parcelable> Bundle.getParcelableCompat(key: String, cls: Class<T>): T? {
  // Below API 34 the deprecated untyped getParcelable is filtered with isInstance, so a stored
  // value of another class yields null instead of a failed cast.
  return if (Build.VERSION.SDK_INT >= 34) {
    BundleCompat34.getParcelable(this, key, cls)
  } else {
    (this.getParcelable<T>(key)).takeIf { cls.isInstance(it) }
  }
}
