// Stand-in for the maps SDK's executor: background work on its executor service, results on its
// handler's thread.
package executor

import android.os.Handler
import java.util.concurrent.ExecutorService

class ServiceExecutor(val executor: ExecutorService, val handler: Handler)
