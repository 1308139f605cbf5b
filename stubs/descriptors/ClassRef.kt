// kotlinx-serialization's descriptor of a contextual class (internal to the library): the descriptor
// it adds the class to
package descriptors

import kotlinx.serialization.descriptors.SerialDescriptor
import reflect.ReflectClassifier

/**
 * Unlike the library's, serialName stays the original's here, without the class's name in angle
 * brackets.
 */
@OptIn(kotlinx.serialization.SealedSerializationApi::class)
class ClassRef(val original: SerialDescriptor, val classifier: ReflectClassifier?) : SerialDescriptor by original
