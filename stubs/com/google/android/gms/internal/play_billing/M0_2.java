// Stand-in for Play Billing's internal immutable list.
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class M0_2 extends AbstractList<Object> {
    private final List<Object> items;

    M0_2(Collection<?> items) {
        this.items = new ArrayList<>(items);
    }

    /** A copy of the collection. */
    public static M0_2 F(Collection<?> items) {
        return new M0_2(items);
    }

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public K0_2 iterator() {
        return new K0_2(items.iterator());
    }

    @Override
    public int size() {
        return items.size();
    }
}
