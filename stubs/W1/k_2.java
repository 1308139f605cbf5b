// Stand-in for the datatransport transport context: backend name and priority
package W1;

public final class k_2 {
    public final String a;
    public final int b;

    public k_2(String backendName, int priority) {
        a = backendName;
        b = priority;
    }
}
