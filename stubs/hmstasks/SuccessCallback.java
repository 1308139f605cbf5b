// Stand-in for HMS tasks' OnSuccessListener, untyped.
package hmstasks;

import listeners.SuccessListener;

public interface SuccessCallback extends SuccessListener<Object> {
}
