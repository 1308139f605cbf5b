// Stand-in for a Play services merged class: the runner of a client's remote call; under the same name
// the payments SDK's generated converter factory, which AppComponent only wires (see common.SwitchProvider)
package converter;

public class ConverterFactory {
    public final Object client;

    public ConverterFactory(Object client) {
        this.client = client;
    }

    public ConverterFactory(Object... dependencies) {
        this((Object) null);
    }
}
