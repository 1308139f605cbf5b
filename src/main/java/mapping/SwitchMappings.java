/*
 * Indexed by ordinal, each entry is the ordinal plus one: FreeArrow, ordinal 0, gives case 1.
 */
package mapping;

/**
 * The case numbers that MapImpl's switch gives each compass location mode, by the mode's ordinal
 * (FreeArrow, StableArrow, Paired).
 */
public final class SwitchMappings {
    public static final int[] compassModes = {1, 2, 3};

    private SwitchMappings() {
    }
}
