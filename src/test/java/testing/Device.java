/*
 * Static helpers that play the device's side in Robolectric tests: each builds an intent, a player
 * setting or an image and hands it to the running application or to a scanner activity's camera
 * controller.
 */
package testing;

import android.content.Intent;

import com.e1c.mobile.recogn.CaptureActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/**
 * The device's part in tests and the start: an SMS arriving, the system's broadcasts, media of a
 * length, the scanner's camera taking a picture of a page.
 */
public final class Device {
    private Device() {
    }

    /** An SMS from a number arrives, as the radio hands it to Android: a GSM PDU with UCS-2 text. */
    public static void sms(String from, String text) {
        String digits = from.replace("+", "");
        // Digits go two per byte with the second digit in the high nibble, and an odd count is
        // padded with F: "+7912" gives 0x97 0x21, "123" gives 0x21 0xF3.
        String pairs = digits.length() % 2 == 0 ? digits : digits + "F";
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // A leading + picks 0x91 over 0x81; the third byte is the digit count, not the byte count.
        pdu.writeBytes(new byte[] {0, 4, (byte) digits.length(), (byte) (from.startsWith("+") ? 0x91 : 0x81)});
        for (int i = 0; i < pairs.length(); i += 2)
            pdu.write(Character.digit(pairs.charAt(i + 1), 16) << 4 | Character.digit(pairs.charAt(i), 16));
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        // The last header byte is the UTF-16BE body's length in bytes cast to one byte, so a body
        // over 255 bytes has its length wrap around.
        pdu.writeBytes(new byte[] {0, 8, 0x42, 0x10, 0x10, 0x21, 0, 0, 0, (byte) body.length});
        pdu.writeBytes(body);
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        intent.putExtra("pdus", new Object[] {pdu.toByteArray()});
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
    }

    /** A broadcast of the system's, with string extras given as name, value, name, value... */
    public static void broadcast(String action, String... extras) {
        Intent intent = new Intent(action);
        // An odd number of extras makes the last name throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extras.length; i += 2)
            intent.putExtra(extras[i], extras[i + 1]);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
    }

    /** Every media file plays for ms milliseconds. */
    public static void mediaLasts(int ms) {
        // Applies to every data source and sets no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(ms, 0));
    }

    /** The scanner's camera hands over its picture of a page: a JPEG, width by height, in colour. */
    public static void shoot(CaptureActivity scanner, int width, int height) throws IOException {
        BufferedImage page = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++)
                page.setRGB(x, y, x < width / 2 ? 0x3050D0 : 0xF0E0C0);
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        ImageIO.write(page, "jpg", photo);
        scanner.cameraController.onPictureTaken(photo.toByteArray(), scanner.cameraController.camera);
    }
}
