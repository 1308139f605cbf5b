@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.purchase

import kotlin.jvm.internal.Lambda
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import enumnames.EnumNames

/**
 * A Function0 with two modes: the log message of a purchase info request (source is the wait
 * time), or one object descriptor per element of a descriptor (source is that descriptor).
 */
@OptIn(InternalSerializationApi::class)
class PurchaseRequestDescriber : Lambda<Any>, () -> Any {

    private val kind: Int
    private val size: Int
    private val tag: String
    private val source: Any?

    internal constructor(size: Int, tag: String, source: PluginGeneratedSerialDescriptor) : super(0) {
        // In this mode invoke returns an Array of size object descriptors, each named tag, a dot,
        // then the element name at that index.
        kind = 1
        this.size = size
        this.tag = tag
        this.source = source
    }

    constructor(tag: String, waitSec: Int?) : super(0) {
        kind = 0
        this.tag = tag
        // Size is fixed at 2 here and only reaches the message through EnumNames.purchaseStateName.
        size = 2
        source = waitSec
    }

    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                // Describe a single request with its wait time
                val waitSec = source as Int?
                buildString {
                    append("getApplicationPurchaseInfo(")
                    append(tag)
                    append(", ")
                    append(EnumNames.purchaseStateName(size))
                    append(", waitSec=")
                    // A null wait time is printed as "null".
                    append(waitSec)
                    append(")")
                }
            }
            else -> {
                // One object descriptor per element name
                val descriptor = source as PluginGeneratedSerialDescriptor
                // Indices run from 0 until size, so size must not exceed the descriptor's element
                // count, or getElementName fails.
                Array(size) { index ->
                    buildSerialDescriptor(tag + "." + descriptor.getElementName(index), StructureKind.OBJECT)
                }
            }
        }
    }
}
