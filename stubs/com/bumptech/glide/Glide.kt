// Stand-in for Glide's entry point: the request manager of a context
package com.bumptech.glide

import android.content.Context

class Glide private constructor() {
    class RequestManager(val context: Context)

    companion object {
        @JvmStatic
        fun with(context: Context) = RequestManager(context)
    }
}
