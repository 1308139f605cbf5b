// Stand-in for the VK push SDK's analytics event callback
package com.vk.push.common.analytics

interface AnalyticsCallback {
    fun onAnalyticsEvent(eventName: String, params: Map<String, String>)
}
