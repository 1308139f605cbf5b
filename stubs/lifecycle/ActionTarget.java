// Stand-in for Play services' lifecycle target that queued actions run against
package lifecycle;

public interface ActionTarget {
}
