package network

import javax.net.ssl.SSLContext
import javax.net.ssl.X509TrustManager
import welritec.security.pinning.CertificatePin

// Stand-in for the payments SDK's HTTP client factory and its TLS setup: the pins and the TLS context.
class HttpClientFactory(val sslConfigurator: SslConfigurator) {
    class SslConfigurator(val pinningSetup: PinningSetup)
    class PinningSetup(val pinsConfig: PinsConfig, val sslProvider: SslProvider)
    class PinsConfig(val pins: List<CertificatePin>)
    class SslProvider(val sslContext: SSLContext, val trustManager: X509TrustManager)
}
