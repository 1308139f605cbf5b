// Stand-in for the datatransport uploader: its event store b and work scheduler c
package c2;

import W1.k_2;

public final class l_2 {
    /** Schedules the upload of a transport context's events. */
    public interface Scheduler {
        void a(k_2 context, int attempt, boolean force);
    }

    public final Object b;
    public final Scheduler c;

    public l_2(Object store, Scheduler scheduler) {
        b = store;
        c = scheduler;
    }
}
