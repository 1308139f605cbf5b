// Stand-in for the VK push SDK's signature helper: an app's signing certificate as the SHA-256
// digest of its first signer, in hex; null for an app that is not installed.
package com.vk.push.core.utils

import android.content.Context
import android.content.pm.PackageManager
import java.security.MessageDigest

fun Context.getApplicationSignature(packageName: String): String? {
    val info = try {
        packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
    } catch (e: PackageManager.NameNotFoundException) {
        return null
    }
    val signer = info.signingInfo?.apkContentsSigners?.firstOrNull() ?: return null
    return MessageDigest.getInstance("SHA-256").digest(signer.toByteArray()).joinToString("") { "%02x".format(it) }
}
