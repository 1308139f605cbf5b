// Stand-in for a Play services merged class: the runner of a client's remote call
package converter;

public class ConverterFactory {
    public final Object client;

    public ConverterFactory(Object client) {
        this.client = client;
    }
}
