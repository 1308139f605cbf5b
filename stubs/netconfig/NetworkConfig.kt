package netconfig

// Stand-in for the payments SDK's network settings: params holds switches such as "disableSsl".
class NetworkConfig(val params: Map<String, String>?)
