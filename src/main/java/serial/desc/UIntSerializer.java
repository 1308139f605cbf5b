package serial.desc;

import serialization.KSerializer;

public abstract class UIntSerializer implements KSerializer {
   public static final SerialDescriptor descriptor;

   static {
      // Static, so every subclass shares this one descriptor instance.
      descriptor = PrimitiveDescriptors.create("kotlin.UInt", UIntInlineDescriptor.INSTANCE);
   }
}
