package com.vk.push.common

// Stand-in for the VK push SDK's description of a push host app.
class AppInfo(val packageName: String)
