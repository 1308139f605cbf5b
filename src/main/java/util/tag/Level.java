/*
 * Five shared Level constants; Level declares no fields of its own, so they differ only by
 * identity.
 */
package util.tag;

import style.MapStyleSpec;

public final class Level extends MapStyleSpec {
   public static final Level LOW = new Level();
   public static final Level MEDIUM = new Level();
   public static final Level HIGH = new Level();
   public static final Level CRITICAL = new Level();
   public static final Level UNKNOWN = new Level();
}
