// Stand-in for an androidx size holder (obfuscated): width b and height c, with its kind a.
package R;

public final class s_2 {
    public final int b, c, a;

    public s_2(int b, int c, int a) {
        this.b = b;
        this.c = c;
        this.a = a;
    }
}
