/*
 * Pairs a hostname pattern with its pin, stored with a sha256/ prefix.
 */
package welritec.security.pinning

class CertificatePin(
    val hostnamePattern: String,
    pin: String,
) {
    val sha256Pin = "sha256/$pin"
}
