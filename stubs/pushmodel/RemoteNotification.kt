// Stand-in for the RuStore push SDK's notification part of a message
package pushmodel

class RemoteNotification(@JvmField val title: String?, @JvmField val body: String?)
