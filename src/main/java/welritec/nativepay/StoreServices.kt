/*
 * Binds a Binder service of the store app by its intent action and turns that service's single
 * callback into a suspending result. loadPayInfo uses kind 0 for the result and kind 1 for errors,
 * and casts whatever comes back to PayInfo.
 */
package welritec.nativepay

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import connection.ConnectionCallback
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine
import payment.PaymentInfoServiceConnection
import welritec.payinfo.PayInfo

/** The store app, whose Binder services give payment info and sandbox tokens. */
const val STORE_PACKAGE = "ru.vk.store"

/** Asks the store app's payment info service for the application's payment info. */
suspend fun loadPayInfo(context: Context, applicationId: String, sandbox: Boolean): PayInfo =
    bindStoreService(context, "ru.vk.store.sdk.payment.info.aidl.PaymentInfoProvider", 0, 1) { onResult, onError ->
        PaymentInfoServiceConnection(sandbox, applicationId, ConnectionCallback {}, onResult, onError)
    } as PayInfo

/**
 * Binds the store app's service for action with the connection made from the two handlers: the
 * result resumes with resultKind, an error with errorKind (ContinuationResumer kinds), and either
 * unbinds. A service that cannot be bound fails at once.
 */
internal suspend fun bindStoreService(
    context: Context,
    action: String,
    resultKind: Int,
    errorKind: Int,
    connection: (onResult: (Any?) -> Any?, onError: (Any?) -> Any?) -> ServiceConnection,
): Any? = suspendCancellableCoroutine { cont ->
    val bound = Ref.ObjectRef<ServiceConnection>()
    // The error handler is built first because the connection factory takes it. The ObjectRef
    // stays empty until the next line fills it, which lets both handlers unbind a connection that
    // only exists after they do.
    val onError = ServiceUnbindHandler(ContinuationResumer(cont, errorKind), context, bound, errorKind)
    bound.element = connection(ServiceUnbindHandler(ContinuationResumer(cont, resultKind), context, bound, resultKind), onError)
    // setPackage limits the intent to the store app, and BIND_AUTO_CREATE starts the service if it
    // isn't running. A false return means nothing was bound, so the error path resumes the caller
    // at once.
    if (!context.bindService(Intent(action).setPackage(STORE_PACKAGE), bound.element, Context.BIND_AUTO_CREATE)) {
        onError(IllegalStateException("The store app's service $action cannot be bound"))
    }
}
