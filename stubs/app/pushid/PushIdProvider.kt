// Stand-in for the VK push client SDK's push id provider for the client id
package app.pushid

class PushIdProvider(val clientId: String)
