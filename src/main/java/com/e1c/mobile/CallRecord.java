/*
 * Holds one phone call's number, times, state and kind, and passes them to
 * TelephonyToolsImpl.reportCall while its native handle is non-zero.
 */
package com.e1c.mobile;

public final class CallRecord {
    public final long startTime;
    public long endTime;
    public int state;
    public int kind;
    public long handle;
    public final String number;

    public CallRecord(TelephonyToolsImpl tools, long handle, String number, long startTime, int state, int kind) {
        this.number = number;
        this.startTime = startTime;
        // endTime starts equal to startTime, so a record reported before it finishes carries its
        // start time as end time.
        this.endTime = this.startTime;
        this.state = state;
        this.kind = kind;
        this.handle = handle;
    }

    public final void report() {
        // A zero handle means nothing is listening, and the report is skipped.
        if (handle != 0)
            TelephonyToolsImpl.reportCall(handle, number, endTime, state, kind);
    }
}
