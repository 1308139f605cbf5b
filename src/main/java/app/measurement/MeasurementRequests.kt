/*
 * Holds Kotlin request classes that mirror the platform's measurement requests, and an object that
 * copies each into the platform builder. The platform classes are written fully qualified because
 * these Kotlin classes share their simple names.
 */
package app.measurement

import android.adservices.measurement.WebSourceParams
import android.adservices.measurement.WebTriggerParams
import android.net.Uri
import android.view.InputEvent
import java.time.Instant

/**
 * Deletes the registrations of the given domains and origins made between start and end.
 */
class DeletionRequest(
    val deletionMode: Int,
    val matchBehavior: Int,
    val start: Instant = Instant.MIN,
    val end: Instant = Instant.MAX,
    val domainUris: List<Uri> = emptyList(),
    val originUris: List<Uri> = emptyList(),
)

/**
 * Sources registered by a web page (topOriginUri) for the given app or web destination.
 */
class WebSourceRegistrationRequest(
    val webSourceParams: List<WebSourceParams>,
    val topOriginUri: Uri,
    val inputEvent: InputEvent? = null,
    val appDestination: Uri? = null,
    val webDestination: Uri? = null,
    val verifiedDestination: Uri? = null,
)

/**
 * Triggers registered by a web page for the destination.
 */
class WebTriggerRegistrationRequest(val webTriggerParams: List<WebTriggerParams>, val destination: Uri)

/**
 * Builds the platform requests that MeasurementManager takes.
 */
object MeasurementRequests {
    /**
     * Every field is copied. With the defaults, the time range runs from Instant.MIN to
     * Instant.MAX and both URI lists are empty.
     */
    fun convertDeletionRequest(request: DeletionRequest) =
        android.adservices.measurement.DeletionRequest.Builder()
            .setDeletionMode(request.deletionMode)
            .setMatchBehavior(request.matchBehavior)
            .setStart(request.start)
            .setEnd(request.end)
            .setDomainUris(request.domainUris)
            .setOriginUris(request.originUris)
            .build()

    /**
     * The params list and top origin go to the Builder's constructor as its required values. The
     * optional event and three URIs are passed as they are, null included.
     */
    fun convertWebSourceRequest(request: WebSourceRegistrationRequest) =
        android.adservices.measurement.WebSourceRegistrationRequest.Builder(request.webSourceParams, request.topOriginUri)
            .setInputEvent(request.inputEvent)
            .setAppDestination(request.appDestination)
            .setWebDestination(request.webDestination)
            .setVerifiedDestination(request.verifiedDestination)
            .build()

    /**
     * Only the two required values exist, so nothing is set beyond the constructor.
     */
    fun convertWebTriggerRequest(request: WebTriggerRegistrationRequest) =
        android.adservices.measurement.WebTriggerRegistrationRequest.Builder(request.webTriggerParams, request.destination)
            .build()
}
