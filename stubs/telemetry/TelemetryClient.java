// Stand-in for Play services' telemetry logging client
package telemetry;

import apiclient.ServiceClient;

public class TelemetryClient extends ServiceClient {
    public TelemetryClient(TelemetryService service) {
        super(service);
    }
}
