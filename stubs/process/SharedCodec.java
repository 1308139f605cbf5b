// Stand-in for a VK push SDK codec instance the codec interfaces share
package process;

public final class SharedCodec {
}
