package app.measurement

import android.adservices.measurement.MeasurementManager
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import androidx.core.os.asOutcomeReceiver
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A client that provides access to the Privacy Sandbox measurement features.
 */
class MeasurementApiClient(context: Context) {

    /**
     * getSystemService returns null where MeasurementManager is unavailable; the non-null declared
     * type makes construction throw there, not the first call.
     */
    private val measurementManager: MeasurementManager =
        context.getSystemService(MeasurementManager::class.java)!!

    /**
     * Deletes previous registrations based on supplied parameters.
     *
     * @param request DeletionRequest object
     */
    suspend fun deleteRegistrations(request: DeletionRequest) {
        suspendCancellableCoroutine<Any> { continuation ->
            measurementManager.deleteRegistrations(
                MeasurementRequests.convertDeletionRequest(request),
                Runnable::run,
                continuation.asOutcomeReceiver()
            )
        }
    }

    /**
     * Function that uses the [android.adservices.measurement.MeasurementManager] to return status
     * of the Measurement API.
     *
     * @return the status reported by the Measurement API
     */
    suspend fun getMeasurementApiStatus(): Int = suspendCancellableCoroutine { continuation ->
        measurementManager.getMeasurementApiStatus(Runnable::run, continuation.asOutcomeReceiver())
    }

    /**
     * Function that uses the [android.adservices.measurement.MeasurementManager] to register
     * an attribution source for measurement.
     *
     * @param attributionSource the source registration URI
     * @param inputEvent the input event associated with the source, if any
     */
    suspend fun registerSource(attributionSource: Uri, inputEvent: InputEvent?) {
        // Runnable::run delivers the result on the thread that reports it, with no hop.
        // asOutcomeReceiver resumes with the result or rethrows the reported error at the
        // suspension point.
        suspendCancellableCoroutine<Any> { continuation ->
            measurementManager.registerSource(
                attributionSource,
                inputEvent,
                Runnable::run,
                continuation.asOutcomeReceiver()
            )
        }
    }

    /**
     * Function that uses the [android.adservices.measurement.MeasurementManager] to register
     * a trigger for measurement.
     *
     * @param trigger the trigger registration URI
     */
    suspend fun registerTrigger(trigger: Uri) {
        // Cancelling the caller only stops the wait; the registration already handed to
        // MeasurementManager is not withdrawn.
        suspendCancellableCoroutine<Any> { continuation ->
            measurementManager.registerTrigger(
                trigger,
                Runnable::run,
                continuation.asOutcomeReceiver()
            )
        }
    }

    /**
     * Registers web sources for measurement.
     *
     * @param request WebSourceRegistrationRequest object
     */
    suspend fun registerWebSource(request: WebSourceRegistrationRequest) {
        suspendCancellableCoroutine<Any> { continuation ->
            measurementManager.registerWebSource(
                MeasurementRequests.convertWebSourceRequest(request),
                Runnable::run,
                continuation.asOutcomeReceiver()
            )
        }
    }

    /**
     * Registers web triggers for measurement.
     *
     * @param request WebTriggerRegistrationRequest object
     */
    suspend fun registerWebTrigger(request: WebTriggerRegistrationRequest) {
        suspendCancellableCoroutine<Any> { continuation ->
            measurementManager.registerWebTrigger(
                MeasurementRequests.convertWebTriggerRequest(request),
                Runnable::run,
                continuation.asOutcomeReceiver()
            )
        }
    }
}
