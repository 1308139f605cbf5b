// Stand-in for the VK push SDK's suspending processor
package process;

import kotlin.coroutines.Continuation;

public interface Processor {
    Object process(Object input, Continuation continuation);
}
