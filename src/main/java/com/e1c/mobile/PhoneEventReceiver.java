/*
 * Receives either incoming SMS broadcasts (mode 0) or call broadcasts (any other mode) and feeds
 * them to TelephonyToolsImpl. For SMS, the parts of a message are joined into one text and sent to
 * the native handle along with the sender and the current time. For calls, CallRecord entries are
 * kept in the shared TelephonyToolsImpl.calls list. An outgoing or ringing incoming call adds a
 * record, going off-hook marks a ringing record as answered, and idle finishes the record with the
 * same number.
 */
package com.e1c.mobile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;

import java.util.Date;

public final class PhoneEventReceiver extends BroadcastReceiver {
    /**
     * 0 selects SMS handling; every other value selects call handling.
     */
    public final int mode;
    public final TelephonyToolsImpl tools;

    public PhoneEventReceiver(TelephonyToolsImpl tools, int mode) {
        this.mode = mode;
        this.tools = tools;
    }
    
    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (mode) {
        case 0:
            if (!TelephonyToolsImpl.supportTelephony())
                return;

            Bundle bundle = intent.getExtras();
            if (bundle == null)
                return;
            Object messages = bundle.get("pdus");
            // A missing or empty pdus array ends handling without reporting anything.
            if (messages == null || ((Object[]) messages).length == 0)
                return;

            SmsMessage[] sms = new SmsMessage[((Object[]) messages).length];
            StringBuilder sbMessage = new StringBuilder();
            for (int i = 0; i < ((Object[]) messages).length; i++) {
                sms[i] = SmsMessage.createFromPdu((byte[]) ((Object[]) messages)[i]);
                // A long message arrives as several PDUs whose bodies are joined in order; for
                // example, parts "Hel" and "lo" give "Hello".
                sbMessage.append(sms[i].getMessageBody());
            }

            // The sender is taken from the first PDU only.
            String phoneNumber = sms[0].getOriginatingAddress();
            String textMessage = sbMessage.toString();

            // With a zero handle, the parsed message is dropped.
            if (tools.handle != 0) {
                long timeMillis = (new Date()).getTime();
                TelephonyToolsImpl.onSmsReceived(tools.handle, phoneNumber, textMessage, timeMillis);
            }
            break;
        default:
            long timeMillis = (new Date()).getTime();

            String action = intent.getAction();
            Bundle extras = intent.getExtras();
            if (action == null || extras == null)
                return;

            if (action.equals("android.intent.action.NEW_OUTGOING_CALL")) {
                String number = extras.getString("android.intent.extra.PHONE_NUMBER");
                
                // Outgoing calls start with state 2 and kind 0 and are reported at once; no
                // duplicate check is made for them.
                CallRecord record = new CallRecord(tools, tools.handle, number, timeMillis, 2, 0);
                TelephonyToolsImpl.calls.add(record);
                record.report();
            } else if (TelephonyToolsImpl.supportTelephony() && action.equals("android.intent.action.PHONE_STATE")) {
                String state = extras.getString("state");
                String number = extras.getString("incoming_number");

                if (state == null)
                    return;
                if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                    // A ringing event with no number or an empty number is ignored.
                    if (number != null && !number.isEmpty()) {
                        // Проверяем дубли
                        for (CallRecord j : TelephonyToolsImpl.calls) {
                            // Any existing record with this number, in any state, prevents a new
                            // one, so repeated RINGING broadcasts for one call add it only once.
                            if (j.number.equals(number))
                                return;
                        }

                        // State 0 marks the record as ringing, which is what the off-hook branch
                        // searches for.
                        CallRecord record = new CallRecord(tools, tools.handle, number, timeMillis, 0, 1);
                        TelephonyToolsImpl.calls.add(record);
                        record.report();
                    }
                } else if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                    CallRecord record = null;
                    // When off-hook carries no number, the first ringing record in the list is
                    // taken as the answered call.
                    if (number == null || number.isEmpty()) {
                        for (CallRecord j : TelephonyToolsImpl.calls) {
                            if (j.state == 0) {
                                record = j;
                                break;
                            }
                        }
                    } else {
                        for (CallRecord j : TelephonyToolsImpl.calls) {
                            if (j.number.equals(number) && j.state == 0) {
                                record = j;
                                break;
                            }
                        }
                    }

                    if (record != null)
                        TelephonyToolsImpl.answerCall(record, timeMillis);
                } else if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                    // Idle without a number finishes nothing.
                    if (number == null || number.isEmpty())
                        return;
                    // Only the first record with this number is finished, and its endTime is set
                    // before finishCall is called.
                    for (CallRecord j : TelephonyToolsImpl.calls) {
                        if (j.number.equals(number)) {
                            j.endTime = timeMillis;
                            TelephonyToolsImpl.finishCall(j);
                            break;
                        }
                    }
                }
            }
            break;
        }
    }
}
