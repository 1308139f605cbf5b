// Stand-in for kotlinx-serialization's nullable wrapper of a descriptor (internal to the library)
package serial.desc

import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * serialName is not suffixed here; the library's nullable wrapper appends "?" to the original's
 * name.
 */
@OptIn(kotlinx.serialization.SealedSerializationApi::class)
class WrappedTypeRef(val original: SerialDescriptor) : SerialDescriptor by original {
    override val isNullable get() = true
}
