// Stand-in for androidx.sqlite's SupportSQLiteOpenHelper.Callback
package A0;

/**
 * Empty here; androidx's Callback has a version and abstract onCreate and onUpgrade.
 */
public abstract class m_2 {
}
