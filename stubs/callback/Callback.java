// Stand-in for a VK push SDK marker interface that its merged common module implements
package callback;

public interface Callback {
}
