/*
 * Holds the shared primitive descriptor named "kotlin.UByte", built once in the static initializer
 * from UByteInlineDescriptor.
 */
package serial.desc;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;

public abstract class UByteSerializer implements KSerializer {
   public static final SerialDescriptor descriptor;

   static {
      descriptor = PrimitiveDescriptors.create("kotlin.UByte", UByteInlineDescriptor.INSTANCE);
   }
}
