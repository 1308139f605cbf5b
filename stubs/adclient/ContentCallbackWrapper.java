// Stand-in for the Mobile Ads SDK's holder of the app's full-screen content callback.
package adclient;

import content.Task;

public class ContentCallbackWrapper {
    public Task a;

    public ContentCallbackWrapper(Task a) {
        this.a = a;
    }
}
