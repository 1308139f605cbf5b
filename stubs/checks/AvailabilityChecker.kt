// Stand-in for the RuStore billing SDK's availability check: purchases need a network.
package checks

import android.content.Context
import android.net.ConnectivityManager
import availability.Available
import availability.Unavailable
import task.PendingTask

object AvailabilityChecker {
    fun checkPurchasesAvailability(context: Context): PendingTask {
        val network = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        return PendingTask().also { it.complete(Result.success(if (network?.isConnected == true) Available else Unavailable(IllegalStateException("No network")))) }
    }
}
