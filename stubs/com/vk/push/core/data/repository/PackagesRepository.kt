// Stand-in for the VK push SDK's packages repository: the push hosts (the RuStore app) installed
// beside this app
package com.vk.push.core.data.repository

import com.vk.push.core.data.source.ContextDataSource
import com.vk.push.core.data.source.PackageManagerDataSource

class PackagesRepository(val packageManager: PackageManagerDataSource, val context: ContextDataSource) {
    fun hostPackages() = listOf("ru.vk.store").filter { it != context.context.packageName && packageManager.isInstalled(it) }
}
