// Stand-in for the payments SDK's map builder (Dagger's MapProviderFactory.Builder shape)
package collect

class MapBuilder(size: Int) {
    @JvmField val map = LinkedHashMap<Class<*>, Any?>(size)

    fun put(key: Class<*>, value: Any?) {
        map[key] = value
    }
}
