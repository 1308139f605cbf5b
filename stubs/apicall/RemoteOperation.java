// Stand-in for Play services' remote call run with a client and its task source
package apicall;

public interface RemoteOperation {
    void writeTelemetryData(Object client, Object source);
}
