// Stand-in for the RuStore review SDK's review info: what the store hands back to launch the review with
package ru.rustore.sdk.review.model

import android.os.Bundle

class ReviewInfo(val bundle: Bundle)
