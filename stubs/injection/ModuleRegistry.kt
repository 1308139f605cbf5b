// Stand-in for an SDK's registry of dependency modules
package injection

object ModuleRegistry {
    val coreModule = Any()
}
