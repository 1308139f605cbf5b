// Stand-in for androidx.core's InputContentInfoCompat: its implementation over the platform's InputContentInfo.
package androidx.core.view.inputmethod;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class InputContentInfoCompat {
    /**
     * In androidx this class is private to InputContentInfoCompat, but this stub makes it public,
     * so other code can build it directly.
     */
    public static final class InputContentInfoCompatApi25Impl {
        final InputContentInfo mObject;

        public InputContentInfoCompatApi25Impl(Object inputContentInfo) {
            mObject = (InputContentInfo) inputContentInfo;
        }

        public InputContentInfoCompatApi25Impl(Uri contentUri, ClipDescription description, Uri linkUri) {
            mObject = new InputContentInfo(contentUri, description, linkUri);
        }

        public Uri getContentUri() {
            return mObject.getContentUri();
        }

        public void requestPermission() {
            mObject.requestPermission();
        }

        public Uri getLinkUri() {
            return mObject.getLinkUri();
        }

        public Object getInputContentInfo() {
            return mObject;
        }

        public ClipDescription getDescription() {
            return mObject.getDescription();
        }
    }
}
