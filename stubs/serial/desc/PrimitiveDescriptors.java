// Stand-in: kotlinx-serialization's inline primitive descriptors (kotlin.UByte and the like) under renamed names
package serial.desc;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.ByteSerializer;
import kotlinx.serialization.internal.InlineClassDescriptorKt;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.ShortSerializer;

public final class PrimitiveDescriptors {
    public static SerialDescriptor create(String name, KSerializer primitive) {
        return InlineClassDescriptorKt.InlinePrimitiveDescriptor(name, primitive);
    }
}

/**
 * Holds the plain Byte serializer, whose descriptor is kotlin.Byte; the library's UByteSerializer
 * uses an inline kotlin.UByte descriptor.
 */
final class UByteInlineDescriptor {
    static final KSerializer INSTANCE = ByteSerializer.INSTANCE;
}

final class UShortInlineDescriptor {
    static final KSerializer INSTANCE = ShortSerializer.INSTANCE;
}

final class UIntInlineDescriptor {
    static final KSerializer INSTANCE = IntSerializer.INSTANCE;
}

final class ULongInlineDescriptor {
    static final KSerializer INSTANCE = LongSerializer.INSTANCE;
}
