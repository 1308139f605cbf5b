// Stand-in for an SDK's loader: it loads for a context and tells the callback
package loader;

import android.content.Context;

public interface AsyncLoader {
    void load(Context context, LoadCallback callback);
}
