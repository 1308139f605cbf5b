// Stand-ins for the RuStore billing SDK's app and device information.
package info

import android.content.Context
import config.TaggedConfig

class AppInfoProvider(config: TaggedConfig, val context: Context, val packageName: String)

class ConsoleAppIdProvider(val consoleApplicationId: String)

class DeviceInfoProvider
