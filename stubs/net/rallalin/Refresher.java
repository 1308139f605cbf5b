// Stand-in for the VK push SDK's suspending refresh
package net.rallalin;

import kotlin.coroutines.Continuation;

public interface Refresher {
    Object refresh(boolean force, Continuation continuation);
}
