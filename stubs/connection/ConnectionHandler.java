// Stand-in for Play services' handler of an API client's connection
package connection;

public interface ConnectionHandler {
    void onConnected();

    void onConnectionSuspended(int cause);
}
