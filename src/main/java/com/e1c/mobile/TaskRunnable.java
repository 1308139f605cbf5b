/*
 * Runs one of several tasks, chosen by mode, on the object held in target. Mode 0 polls the system
 * call log once a second and finishes the first record in TelephonyToolsImpl.calls whose latest
 * log entry started within 400 ms of it. Mode 1 shows the fatal error dialog. Modes 2 to 6 refresh
 * a camera preview transform, start video recording, deliver a camera result, or refresh a sliding
 * panel. The default mode, 7 from the no-argument constructor, moves a call record to state 1 and
 * reports it once.
 */
package com.e1c.mobile;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.CallLog;

import java.util.Date;
import java.util.Iterator;

import app.compat.PlatformActions;
import text.TextJoin;

public final class TaskRunnable implements Runnable {
    public final int mode;
    /**
     * Left mutable so the default mode can drop its reference once handled.
     */
    public Object target;

    public TaskRunnable() {
        mode = 7;
    }

    public TaskRunnable(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }
    
    @Override
    public final void run() {
        switch (mode) {
        case 0:
            CallRecord record;
            // At most one record is finished per pass, because the loop breaks right after
            // finishCall.
            for (Iterator<CallRecord> iterator = TelephonyToolsImpl.calls.iterator(); iterator.hasNext();) {
                record = iterator.next();
                String number = record.number;

                String[] projection = {"date", "duration"};
                Cursor cursor;
                // From API 30 the query is passed as Bundle arguments: the selection is by number,
                // sorted by date in descending order, with a limit of 1.
                if (Build.VERSION.SDK_INT >= 30) {
                    Bundle bundle = new Bundle();
                    bundle.putString("android:query-arg-sql-selection", "number=?");
                    bundle.putStringArray("android:query-arg-sql-selection-args", new String[] {String.valueOf(number)});
                    bundle.putStringArray("android:query-arg-sort-columns", new String[] {"date"});
                    bundle.putInt("android:query-arg-sort-direction", 1);
                    bundle.putInt("android:query-arg-limit", 1);
                    cursor = PlatformActions.queryContent(App.sActivity.getContentResolver(), CallLog.Calls.CONTENT_URI, projection, bundle);
                } else {
                    String selection = "(number=?)";
                    String manufacturer = Build.MANUFACTURER;
                    // On Samsung devices the older query also filters by logtype.
                    if (manufacturer.contains("samsung") || manufacturer.contains("Samsung"))
                        selection = TextJoin.concat(selection, " AND logtype='100'");
                    // LIMIT is appended to the sort order string, so only the newest matching
                    // entry is read.
                    cursor = App.sActivity.getContentResolver().query(CallLog.Calls.CONTENT_URI, projection, selection,
                            new String[] {String.valueOf(number)}, "date DESC LIMIT 1");
                }

                // Длительность последнего звонка с этим номером, если он начался не дальше 400 мс от записи
                int duration = -1;
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        long date = cursor.getLong(cursor.getColumnIndex("date"));
                        duration = cursor.getInt(cursor.getColumnIndex("duration"));
                        // Example: for a record started at 10000, a log date of 10350 differs by
                        // 350 ms and the duration is kept; a log date of 10500 differs by 500 ms
                        // and the duration is reset to -1.
                        if (Math.abs(date - record.startTime) > 400L)
                            duration = -1;
                    }
                    cursor.close();
                }

                // Any duration that is kept, even 0, counts as a finished call.
                if (duration != -1) {
                    record.endTime = (new Date()).getTime();
                    TelephonyToolsImpl.finishCall(record);
                    break;
                }
            }
            
            ((TelephonyToolsImpl) target).handler.postDelayed(this, 1000L);
            break;
        case 1:
            (new AlertDialog.Builder((App) target))
                .setTitle(R.string.fatal_error_title)
                .setMessage(R.string.fatal_error_message)
                .setNegativeButton(R.string.fatal_error_close, new PermissionDialogListener(this, 2))
                .create()
                .show();
            break;
        case 2:
            CameraNewImpl cam = ((CameraNewHolder) target).camera;
            // The preview transform is updated only while a camera device is open and the preview
            // is available, using the preview's stored view size.
            if (cam.cameraDevice != null) {
                CameraNewPreview preview = cam.preview;
                if (preview.isAvailable())
                    preview.updateTransform(preview.viewWidth, preview.viewHeight);
            }
            break;
        case 3:
            CaptureActivity activity = ((CaptureHolder) target).owner.activity;
            // recording is set before the recorder starts; then the record button gets the
            // activity as its click listener and the chronometer counts from the current time.
            activity.recording = true;
            activity.recorder.start();
            activity.recordButton.setOnClickListener(activity);
            activity.chronometer.setBase(SystemClock.elapsedRealtime());
            activity.chronometer.start();
            break;
        case 4:
            CameraOldImpl cam2 = (CameraOldImpl) target;
            cam2.receiver.onResult(cam2.result);
            break;
        case 5:
            SlidingPanel panel = ((PanelAnimationListener) target).panel;
            panel.updatePosition();
            panel.updateState();
            break;
        case 6:
            SlidingPanel panel2 = (SlidingPanel) target;
            panel2.updatePosition();
            panel2.updateState();
            // Unlike mode 5, this also restores the content to full opacity.
            panel2.contentView.setAlpha(1.0f);
            break;
        default:
            record = (CallRecord) target;
            if (record.handle != 0) {
                // A record already in state 1 is left alone, so repeated runs report it only once.
                if (record.state == 1)
                    break;
                record.state = 1;
                record.report();
            }

            // Reached when the record was not already in state 1; a record with a zero handle is
            // released here without being reported.
            target = null;
            break;
        }
    }
}
