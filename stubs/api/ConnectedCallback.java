// Stand-in for Play services' callback of a connected client
package api;

public interface ConnectedCallback {
}
