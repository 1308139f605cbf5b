// Stand-in for the HMS UCS provider of service addresses
package urlprovider;

public interface ServiceUrlProvider {
    String getAnalyticsUrl();

    String getCredentialsUrl();

    String getUcsComponentUrl();
}
