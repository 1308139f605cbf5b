/*
 * Commits every kept purchase to the preferences before the native sync callback, so the stored
 * purchases are already written when it fires. The casts fix what target and result must be:
 * anything else throws ClassCastException.
 */
package successhandlers

import app.dispatch.ServiceDispatcher
import com.e1c.mobile.inappbilling.huawei.InAppPurchaseManagerImpl
import com.huawei.hms.iap.entity.OwnedPurchasesResult
import hmstasks.SuccessCallback

/**
 * HMS task success listener; [kind] 19 takes the owned purchases of a Huawei product sync, whose
 * ServiceDispatcher is [target]: each purchase in state 0 is kept and stored as its JSON followed
 * by its signature, then the engine is told the sync finished.
 */
class SuccessHandler(val kind: Int, val target: Any) : SuccessCallback {
    override fun onSuccess(result: Any?) {
        val manager = (target as ServiceDispatcher).delegate as InAppPurchaseManagerImpl
        val owned = result as OwnedPurchasesResult
        val edit = manager.preferences.edit()
        owned.inAppPurchaseDataList.forEachIndexed { i, json ->
            val data = InAppPurchaseManagerImpl.parsePurchaseData(json)
            if (data != null && data.purchaseState == 0) {
                manager.purchases.add(data)
                // Signatures are matched by index, so the signature list must run parallel to the
                // data list; a repeated product id overwrites the earlier entry.
                edit.putString(data.productId, json + owned.inAppSignature[i])
            }
        }
        edit.commit()
        InAppPurchaseManagerImpl.NativeOnSyncPurchasesFinished(manager.nativeObject, null)
    }
}
