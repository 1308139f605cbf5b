// Stand-in for Play services' API settings; only the defaults are used
package api;

public final class ApiSettings {
    public static final ApiSettings DEFAULT = new ApiSettings();
}
