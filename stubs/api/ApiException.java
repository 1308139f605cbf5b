// Stand-in for Play services' exception of a failed call: its status
package api;

import com.google.android.gms.common.api.Status;

public class ApiException extends Exception {
    public final Status status;

    public ApiException(Status status) {
        super(status.code + ": " + status.message);
        this.status = status;
    }
}
