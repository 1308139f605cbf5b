package testing;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/** The device's part in tests and the start: an SMS arriving, the system's broadcasts, media of a length. */
public final class Device {
    private Device() {
    }

    /** An SMS from a number arrives, as the radio hands it to Android: a GSM PDU with UCS-2 text. */
    public static void sms(String from, String text) {
        String digits = from.replace("+", "");
        String pairs = digits.length() % 2 == 0 ? digits : digits + "F";
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.writeBytes(new byte[] {0, 4, (byte) digits.length(), (byte) (from.startsWith("+") ? 0x91 : 0x81)});
        for (int i = 0; i < pairs.length(); i += 2)
            pdu.write(Character.digit(pairs.charAt(i + 1), 16) << 4 | Character.digit(pairs.charAt(i), 16));
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        pdu.writeBytes(new byte[] {0, 8, 0x42, 0x10, 0x10, 0x21, 0, 0, 0, (byte) body.length});
        pdu.writeBytes(body);
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        intent.putExtra("pdus", new Object[] {pdu.toByteArray()});
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
    }

    /** A broadcast of the system's, with string extras given as name, value, name, value... */
    public static void broadcast(String action, String... extras) {
        Intent intent = new Intent(action);
        for (int i = 0; i < extras.length; i += 2)
            intent.putExtra(extras[i], extras[i + 1]);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
    }

    /** Every media file plays for ms milliseconds. */
    public static void mediaLasts(int ms) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(ms, 0));
    }
}
