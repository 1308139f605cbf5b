// Stand-in for Play services' queue of actions waiting for a lifecycle target
package apiclient;

import java.util.LinkedList;

import lifecycle.ActionTarget;

public class PendingActionQueue {
    public ActionTarget target;
    public final LinkedList<Object> pendingActions = new LinkedList<>();
    public Object savedState;
}
