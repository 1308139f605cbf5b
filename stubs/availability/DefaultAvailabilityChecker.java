// The Play services availability check (playservices.ServicesAvailability) under a renamed name
package availability;

import playservices.ServicesAvailability;

public abstract class DefaultAvailabilityChecker implements AvailabilityChecker {
    public static final DefaultAvailabilityChecker INSTANCE = ServicesAvailability.INSTANCE;
}
