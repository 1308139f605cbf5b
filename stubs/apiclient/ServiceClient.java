// Stand-in for Play services' API client of a bound service
package apiclient;

public class ServiceClient {
    private final Object service;

    public ServiceClient(Object service) {
        this.service = service;
    }

    public Object getService() {
        return service;
    }
}
