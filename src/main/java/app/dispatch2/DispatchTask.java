/*
 * Runs one dispatch action chosen by an integer kind. Most kinds unpack a record or link from the
 * payload and post one of its fields onto the event queue owned by another field. Kind 2 and any
 * unmatched kind treat the payload itself as an event queue and invoke its callback. Each kind
 * casts to fixed types, so a payload that does not match its kind throws ClassCastException.
 */
package app.dispatch2;

import callbacks.Callback;

import events.EventQueue;

import loyalty.LoyaltyInfoJsonSerializer;

import registry.ModuleRegistry;

import review.ReviewModuleHolder;

import source.LoyaltyInfoSource;

import tasks.Task;

/** Posts the payload's item to an event queue chosen by kind. */
public final class DispatchTask extends Task {
   /**
    * Values outside 0 through 5 fall to the default branch in run.
    */
   public final int kind;
   public final Object payload;

   public DispatchTask(int kind, Object payload) {
      this.kind = kind;
      this.payload = payload;
   }

   @Override
   public final void run() {
      DispatchRecord record;
      switch(this.kind) {
         case 0:
            record = (DispatchRecord)this.payload;
            ((EventQueue)((ModuleRegistry)record.peer).queue).post((ReviewModuleHolder)record.item);
            break;
         case 1:
            record = (DispatchRecord)this.payload;
            ((EventQueue)((ReviewModuleHolder)record.item).queue).post((DispatchMessage)record.peer);
            break;
         case 2:
            ((Callback)((EventQueue)this.payload).callback).invoke();
            break;
         case 3:
            record = (DispatchRecord)this.payload;
            ((EventQueue)((LoyaltyInfoSource)record.peer).queue).post((LoyaltyInfoJsonSerializer)record.item);
            break;
         case 4:
            record = (DispatchRecord)this.payload;
            ((EventQueue)((LoyaltyInfoJsonSerializer)record.holder).queue).post((ModuleRegistry)record.peer);
            break;
         case 5:
            DispatchLink link = (DispatchLink)this.payload;
            ((EventQueue)((ModuleRegistry)link.registry).queue).post((LoyaltyInfoJsonSerializer)link.serializer);
            break;
         default:
            ((Callback)((EventQueue)this.payload).callback).invoke();
      }
   }
}
