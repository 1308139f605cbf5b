// Stand-in for an SDK's HTTP client settings
package networkapi

class NetworkConfig(val timeoutSeconds: Long = 30)
