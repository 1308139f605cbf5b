/*
 * Ignores kind and the exception. Any failure casts target to ServiceDispatcher, takes its
 * delegate as the InAppPurchaseManagerImpl and reports a finished sync with a null product list;
 * any other target type throws ClassCastException.
 */
package failurehandlers

import app.dispatch.ServiceDispatcher
import com.e1c.mobile.inappbilling.huawei.InAppPurchaseManagerImpl
import hmstasks.FailureCallback

/**
 * HMS task failure listener; [kind] 19 ends a Huawei product sync, whose ServiceDispatcher is
 * [target], when its owned purchases cannot be had: the engine is told the sync finished.
 */
class FailureHandler(val kind: Int, val target: Any) : FailureCallback {
    override fun onFailure(e: Exception) {
        val manager = (target as ServiceDispatcher).delegate as InAppPurchaseManagerImpl
        InAppPurchaseManagerImpl.NativeOnSyncPurchasesFinished(manager.nativeObject, null)
    }
}
