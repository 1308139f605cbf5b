// Stand-in for the store SDK's Bundle conversions
package app.bundle

import android.os.Bundle
import ru.rustore.sdk.review.model.ReviewInfo

fun ReviewInfo.toBundle() = bundle

fun Map<String, Any?>.toBundle() = Bundle().apply { forEach { (k, v) -> putString(k, v?.toString()) } }
