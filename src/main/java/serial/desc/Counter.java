/*
 * Abstract integer holder. increment reads the value, adds one and writes it back through
 * setValue, so 4 becomes 5 and Integer.MAX_VALUE wraps to MIN_VALUE.
 */
package serial.desc;

public abstract class Counter {
   public abstract void setValue(int value);

   public static void increment(Counter counter) {
      counter.setValue(counter.getValue() + 1);
   }

   public abstract int getValue();

   public abstract Object toResult();
}
