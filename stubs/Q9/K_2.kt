// Stand-in for Moshi under its obfuscated names: MoshiBuilder collects adapter factories (i adds
// one last), e_2 is such a factory handing on to another, N_2 the factory for Kotlin classes, and
// K_2 the Moshi built from a builder, whose a(type) reads that type. The reading is Moshi's.
package Q9

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import parsing.JsonParser

class MoshiBuilder {
    internal val builder = Moshi.Builder()

    fun i(factory: JsonAdapter.Factory) = apply { builder.addLast(factory) }
}

class e_2(factory: JsonAdapter.Factory) : JsonAdapter.Factory by factory

class N_2 : JsonAdapter.Factory by KotlinJsonAdapterFactory()

class K_2(builder: MoshiBuilder) {
    private val moshi = builder.builder.build()

    fun a(type: Class<*>): JsonParser = object : JsonParser {
        private val adapter = moshi.adapter(type)

        override fun fromJson(json: String) = adapter.fromJson(json)
    }
}
