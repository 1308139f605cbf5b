/*
 * Checks that cache keys are hashed and hex-encoded, and that the app-set-id callback stub turns
 * the status code it reads from a Parcel into the task's result.
 */
package app.appset;

import android.os.Parcel;

import api.ApiException;
import async.ResultTaskSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppSetTest {
    @Test
    public void keysBecomeTheirSha256InHex() {
        AppSetIdManager cache = new AppSetIdManager(10);
        keys.CacheKey key = digest -> digest.update("abc".getBytes(StandardCharsets.UTF_8));
        // The key feeds the three UTF-8 bytes of abc into the digest; the expected value is their
        // SHA-256 as 64 lowercase hex digits.
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", cache.getCachedOaid(key));
        assertEquals(cache.getCachedOaid(key), cache.digestToHex(key));
    }

    @Test
    public void statusCodesOutsideTheKnownRangeBecome13() throws Exception {
        // Each pair is {status written, status expected}: 0 means success with no error, 1003
        // passes through, and 7 and 1006 both become 13.
        int[][] cases = {{0, 0}, {1003, 1003}, {7, 13}, {1006, 13}};
        for (int[] c : cases) {
            ResultTaskSource source = new ResultTaskSource();
            Parcel parcel = Parcel.obtain();
            // The interface token comes first because the stub checks it before it reads the
            // status and the string array.
            parcel.writeInterfaceToken("com.google.android.gms.appset.internal.IAppSetIdCallback");
            parcel.writeInt(c[0]);
            parcel.writeStringArray(new String[]{"x"});
            // Rewinds the parcel so the stub reads what was just written.
            parcel.setDataPosition(0);
            assertTrue(new AppSetIdCallbackStub(source, 2).onTransact(1, parcel, null, 0));
            if (c[1] == 0) {
                assertNull(source.task.error);
            } else {
                assertEquals(c[1], ((ApiException) source.task.error).status.code);
            }
        }
    }
}
