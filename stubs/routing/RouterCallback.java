// Stand-in for the HMS location kit's callback of a routed request.
package routing;

import com.huawei.location.router.RouterResponse;

public interface RouterCallback {
    void completeWithSuccess();

    void execute(RouterResponse response);
}
