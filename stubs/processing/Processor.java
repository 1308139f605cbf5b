// Stand-in for an SDK's processor of loaded items
package processing;

public interface Processor {
}
