package utils

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind

// Stand-in for kotlinx-serialization's buildSerialDescriptor as compiled code calls it: type parameters as an array.
@OptIn(InternalSerializationApi::class)
fun buildSerialDescriptor(
    serialName: String, kind: SerialKind, typeParameters: Array<SerialDescriptor>, builder: ClassSerialDescriptorBuilder.() -> Unit
): SerialDescriptor = kotlinx.serialization.descriptors.buildSerialDescriptor(serialName, kind, *typeParameters, builder = builder)
