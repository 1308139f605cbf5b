// Stand-in for Play services' client key of an API (a merged class of the given kind)
package reputation;

public class ReputationModuleApiClient {
    public final int kind;

    public ReputationModuleApiClient(int kind) {
        this.kind = kind;
    }
}
