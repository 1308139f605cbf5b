// Stand-in for Play Billing's internal log message (a protobuf-lite message and its builder).
package com.google.android.gms.internal.play_billing;

public final class G0_2 {
    public B0_2 context;
    public x0_2 status;
    public u0_2 event;

    public static Builder m() {
        return new Builder();
    }

    public static void o(G0_2 message, B0_2 context) {
        message.context = context;
    }

    public static void l(G0_2 message, x0_2 status) {
        message.status = status;
    }

    public static void p(G0_2 message, u0_2 event) {
        message.event = event;
    }

    public static final class Builder {
        public Object b = new G0_2();

        /** Copies the message before a change; this message is never shared before it is built. */
        public void c() {
        }

        public Object a() {
            return b;
        }
    }
}
