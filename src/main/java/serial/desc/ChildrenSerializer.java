/*
 * Generated serializer that also exposes the serializers of its child elements as an array.
 */
package serial.desc;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;

public interface ChildrenSerializer extends GeneratedSerializer {
   KSerializer[] childSerializers();
}
