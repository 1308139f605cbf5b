// Stand-in for an SDK's key of three classes under a merged name
package cache;

import java.util.Objects;

public final class LoyaltyInfoJson {
    public final Class first;
    public final Class second;
    public final Class third;

    public LoyaltyInfoJson(Class first, Class second, Class third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LoyaltyInfoJson key && first == key.first && second == key.second && third == key.third;
    }

    @Override
    public int hashCode() {
        return Objects.hash(first, second, third);
    }
}
