// Stand-in for androidx.sqlite's SupportSQLiteOpenHelper
package E0;

/**
 * Empty here; androidx's helper declares database accessors, the name and close.
 */
public interface d_2 {
}
