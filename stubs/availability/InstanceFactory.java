// Stand-in for an SDK's merged factory of pooled objects; kind 29 (the only one used) makes digest holders
package availability;

public class InstanceFactory {
    public final int kind;

    public InstanceFactory(int kind) {
        this.kind = kind;
    }

    public Object create() {
        return new digest.DigestHolder();
    }
}
