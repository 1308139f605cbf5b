// Stand-in for Play Billing's internal iterator of its immutable list.
package com.google.android.gms.internal.play_billing;

import java.util.Iterator;

public class K0_2 implements Iterator<Object> {
    private final Iterator<Object> items;

    K0_2(Iterator<Object> items) {
        this.items = items;
    }

    @Override
    public boolean hasNext() {
        return items.hasNext();
    }

    @Override
    public Object next() {
        return items.next();
    }
}
