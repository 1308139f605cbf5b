// Stand-in for the VK push SDK's package manager and context data sources
package com.vk.push.core.data.source

import android.content.Context
import android.content.pm.PackageManager

class PackageManagerDataSource(val packageManager: PackageManager) {
    fun isInstalled(packageName: String) = try {
        packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

class ContextDataSource(val context: Context)
