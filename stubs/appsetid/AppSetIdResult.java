// Stand-in for Play services' app set id info: the id and its scope
package appsetid;

public class AppSetIdResult {
    public final String id;
    public final int scope;

    public AppSetIdResult(String id, int scope) {
        this.id = id;
        this.scope = scope;
    }
}
