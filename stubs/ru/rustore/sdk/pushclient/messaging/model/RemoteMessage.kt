// Stand-in for the RuStore push SDK's message: its data map and, if sent, its notification
package ru.rustore.sdk.pushclient.messaging.model

import pushmodel.RemoteNotification

class RemoteMessage(@JvmField val data: MutableMap<String, String>, @JvmField val notification: RemoteNotification?)
