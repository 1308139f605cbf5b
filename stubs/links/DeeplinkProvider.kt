// Stand-in for the RuStore billing SDK's deeplink back to the app.
package links

import android.content.Context

class DeeplinkProvider(val context: Context, val deeplink: String)
