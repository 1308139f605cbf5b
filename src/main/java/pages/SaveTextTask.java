/*
 * Carries an activity, a text file path, a result string and a page position, so that whichever
 * thread runs this Runnable passes the last three, unchanged, to the activity's
 * removeExistingPage.
 */
package pages;

import com.e1c.mobile.recogn.CaptureActivity;

/** Writes a page's scanning result to its text file off the main thread. */
public final class SaveTextTask implements Runnable {
    public final CaptureActivity activity;
    public final String textFile;
    public final String result;
    public final int position;

    public SaveTextTask(CaptureActivity activity, String textFile, String result, int position) {
        this.activity = activity;
        this.textFile = textFile;
        this.result = result;
        this.position = position;
    }

    @Override
    public void run() {
        activity.removeExistingPage(textFile, result, position);
    }
}
