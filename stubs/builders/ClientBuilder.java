// Stand-in for Play services' builder of an API's client (a merged class of the given kind)
package builders;

public class ClientBuilder {
    public final int kind;

    public ClientBuilder(int kind) {
        this.kind = kind;
    }
}
