// Stand-in for the Mobile Ads SDK's base of mediation adapters.
package com.google.ads.mediation;

public abstract class AbstractAdViewAdapter {
}
