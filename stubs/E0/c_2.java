// Stand-in for androidx.sqlite's SupportSQLiteOpenHelper.Factory
package E0;

public interface c_2 {
    d_2 c(b_2 configuration);
}
