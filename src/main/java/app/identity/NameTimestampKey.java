/*
 * Immutable key that pairs a name with a timestamp, either of which may be null. Two keys are
 * equal only when both are exactly NameTimestampKey and both fields match, with two nulls counting
 * as equal. hashCode combines the same two fields, so equal keys hash alike.
 */
package app.identity;

import java.util.Objects;

public final class NameTimestampKey {

    public final String name;
    public final Long timestamp;

    public NameTimestampKey(final String name, final Long timestamp) {
        this.name = name;
        this.timestamp = timestamp;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        } else if (null == other || NameTimestampKey.class != other.getClass()) {
            return false;
        }

        final NameTimestampKey checkKey = (NameTimestampKey) other;

        if (!Objects.equals(this.name, checkKey.name)) {
            return false;
        }

        return Objects.equals(this.timestamp, checkKey.timestamp);
    }

    @Override
    public final int hashCode() {
        final int nameHash = ((null != this.name) ? this.name.hashCode() : 0);

        final int timeHash = (((null != this.timestamp) ? this.timestamp.hashCode() : 0));

        // For name "a" (hash 97) and timestamp 5L (hash 5) this gives 97 * 31 + 5 = 3012, and a
        // null field contributes 0.
        return (nameHash * 31) + timeHash;
    }
}
