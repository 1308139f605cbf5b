// Stand-in for Play services' callback of a failed connection
package api;

public interface ConnectionFailedCallback {
}
