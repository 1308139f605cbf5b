// Stand-in for the VK push SDK's suspending send and submit
package gateway;

import kotlin.coroutines.Continuation;

public interface Gateway {
    Object send(Object request, Object callback, Continuation continuation);

    Object submit(Object request, Object callback, Continuation continuation);
}
