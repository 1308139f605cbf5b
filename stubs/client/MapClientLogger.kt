// Stand-in for the maps SDK's client logger and map view provider.
package client

import android.content.Context
import java.lang.ref.WeakReference

class MapClientLogger(val context: WeakReference<Context>)

class MapViewProvider
