// Stand-in for the Mobile Ads SDK's ad error: its code.
package adcore;

public class AdError {
    public final int code;

    public AdError(int code) {
        this.code = code;
    }
}
