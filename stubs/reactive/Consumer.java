// Stand-in for the VK push SDK's value consumer
package reactive;

public interface Consumer {
    void accept(Object value);
}
