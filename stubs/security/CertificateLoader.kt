package security

import android.content.Context

// Stand-in for the payments SDK's loader of pinned certificates from raw resources.
class CertificateLoader(val context: Context)
