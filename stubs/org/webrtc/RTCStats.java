// Stand-in for WebRTC's statistics of one object: its members by name
package org.webrtc;

import java.util.Map;

public class RTCStats {
    private final Map<String, Object> members;

    /**
     * WebRTC's RTCStats also carries timestampUs, type and id; this stub keeps only members.
     */
    public RTCStats(Map<String, Object> members) {
        this.members = members;
    }

    public Map<String, Object> getMembers() {
        return members;
    }
}
