// Stand-in for the RuStore review SDK's callback of a finished review flow
package review;

import android.os.Bundle;

public interface ReviewResultCallback {
    void onReviewFinished(int code, Bundle data);
}
