/*
 * Eight shared Marker constants with no state. Each is a separate object, and Marker declares no
 * equals, so they are told apart only by reference, for example with ==.
 */
package util.tag;

public final class Marker {
   public static final Marker FIRST = new Marker();
   public static final Marker SECOND = new Marker();
   public static final Marker THIRD = new Marker();
   public static final Marker FOURTH = new Marker();
   public static final Marker FIFTH = new Marker();
   public static final Marker SIXTH = new Marker();
   public static final Marker SEVENTH = new Marker();
   public static final Marker EIGHTH = new Marker();
}
