// Stand-in for the payments SDK's app module: the platform objects it holds
package modules

class AppModule(
    @JvmField val clockSource: Any?,
    @JvmField val configReader: Any?,
    @JvmField val resourceHolder: Any?,
    @JvmField val jobQueue: Any?,
    @JvmField val loggerFactory: Any?,
    @JvmField val paymentStateManager: Any?,
    @JvmField val actionHolder: Any?,
)
