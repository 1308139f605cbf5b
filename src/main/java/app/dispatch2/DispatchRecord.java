/*
 * Carries three untyped final references set once by the constructor. Any of them may be null,
 * since nothing here checks them.
 */
package app.dispatch2;

/** What a DispatchTask moves between queues: kinds 0, 1, 3 and 4 read peer, item and holder. */
public final class DispatchRecord {
   public final Object peer;
   public final Object item;
   public final Object holder;

   public DispatchRecord(Object peer, Object item, Object holder) {
      this.peer = peer;
      this.item = item;
      this.holder = holder;
   }
}
