// Stand-in for the datatransport reason an event was dropped
package Z1;

public enum c_2 {
    REASON_UNKNOWN, MESSAGE_TOO_OLD
}
