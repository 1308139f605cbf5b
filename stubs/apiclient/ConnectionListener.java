// Stand-in for Play services' connection callbacks of an API client
package apiclient;

public interface ConnectionListener {
    void onConnected();

    void onConnectionSuspended(int cause);
}
