// kotlinx-serialization's SerialDescriptor under a renamed name, and its descriptor of a contextual
// class (internal to the library): the descriptor it adds the class to
package descriptors

import kotlinx.serialization.descriptors.SerialDescriptor
import reflect.ReflectClassifier

typealias TypeRef = SerialDescriptor

@OptIn(kotlinx.serialization.SealedSerializationApi::class)
class ClassRef(val original: SerialDescriptor, val classifier: ReflectClassifier?) : SerialDescriptor by original
