// Stand-in for the datatransport metrics uploader, holding its event store in i
package c2;

public final class j_2 {
    public final Object i;

    public j_2(Object store) {
        i = store;
    }
}
