// Stand-ins for the payments SDK's platform pieces that its DI module makes
package platform

class ClockProvider
class DeviceInfoProvider
class PreferencesProvider
class ThreadPoolFactory
