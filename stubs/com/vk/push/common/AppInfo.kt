package com.vk.push.common

// Stand-in for the VK push SDK's description of a push host app.
data class AppInfo(val packageName: String, val pubKey: String)
