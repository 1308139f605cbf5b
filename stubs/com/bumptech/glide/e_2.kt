// Stand-in for an obfuscated reader of the SDK info's type (not Glide's): b is the type, if the
// data names one
package com.bumptech.glide

class e_2(@JvmField val b: String?) {
    companion object {
        @JvmStatic
        fun d(data: Any?) = e_2((data as? Map<*, *>)?.get("sdkType") as? String)
    }
}
