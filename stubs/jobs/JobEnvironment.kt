package jobs

import android.content.Context

// Stand-in for the RuStore metrics SDK's job environment.
class JobEnvironment(val context: Context)
