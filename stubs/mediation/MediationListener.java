// Stand-in for the Mobile Ads SDK's mediation listener of an adapter's ad.
package mediation;

public interface MediationListener {
}
