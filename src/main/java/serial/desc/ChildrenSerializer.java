package serial.desc;

import serialization.KSerializer;

public interface ChildrenSerializer extends KSerializer {
   /**
    * Returns a raw array where each element is itself a serializer.
    */
   KSerializer[] childSerializers();
}
