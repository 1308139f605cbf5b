/*
 * Calls each suspend method of MeasurementApiClient from Java on a host that has no measurement
 * service. The status query still answers, while every registration or deletion fails with the
 * same IllegalStateException.
 */
package app.measurement;

import android.adservices.measurement.WebSourceParams;
import android.adservices.measurement.WebTriggerParams;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import java.util.function.Function;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class MeasurementApiClientTest {
    private final MeasurementApiClient client = new MeasurementApiClient(RuntimeEnvironment.getApplication());
    private final Uri uri = Uri.parse("https://localhost/r");

    /**
     * Java calls a suspend function by passing a continuation as the last argument. runBlocking
     * supplies it and returns the result, or rethrows the failure.
     */
    private Object run(Function<Continuation, Object> call) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> call.apply(c));
    }

    @Test
    public void theStatusComesFromTheHostManager() throws Exception {
        // The host has no measurement service: the API reports itself disabled (0).
        assertEquals(0, run(c -> client.getMeasurementApiStatus(c)));
    }

    @Test
    public void everyRegistrationReachesTheManagerAndEndsWithItsError() throws Exception {
        // Each entry only describes a call; nothing runs until run applies it inside the loop.
        List<Function<Continuation, Object>> calls = List.of(
                c -> client.registerSource(uri, null, c),
                c -> client.registerTrigger(uri, c),
                c -> client.deleteRegistrations(new DeletionRequest(0, 0, java.time.Instant.EPOCH, java.time.Instant.now(), List.of(uri), List.of()), c),
                c -> client.registerWebSource(new WebSourceRegistrationRequest(
                        List.of(new WebSourceParams.Builder(uri).build()), uri, null, null, uri, null), c),
                c -> client.registerWebTrigger(new WebTriggerRegistrationRequest(
                        List.of(new WebTriggerParams.Builder(uri).build()), uri), c));
        for (Function<Continuation, Object> call : calls) {
            try {
                run(call);
                // Reaching fail means a call finished without the missing-service error.
                fail();
            } catch (IllegalStateException e) {
                assertEquals("Unable to find the service", e.getMessage());
            }
        }
    }
}
