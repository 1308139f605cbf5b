// Stand-in for a VK push SDK matcher instance the encoder interface holds
package stub;

public final class StubMatcher {
}
