/*
 * Shows a compass as two rotating image layers, an arrow and a ring, driven by the compass
 * presenter of the MapView named in the map_view_id attribute. Attaching gives that presenter this
 * view and the map delegate, subscribes the presenter to map and location-button events and starts
 * the orientation sensors. Detaching removes those subscriptions and clears the presenter's
 * references. The presenter calls setState to choose the drawables.
 */
package ru.rustore.geo.views

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import compass.CompassPresenter
import compass.CompassState
import compass.CompassViewContract
import core.SdkException
import mapsdk.R
import ru.common.geo.mapssdk.compass.PhysicalRotationView
import ru.common.geo.mapssdk.map.MapViewDelegate
import sdk.MapsSdk

class CompassView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), CompassViewContract {
    private val mapViewId: Int

    private val adaptiveTheme: Boolean

    private var presenter: CompassPresenter? = null

    private var pendingAngle: Float? = null

    private val arrowView: PhysicalRotationView
    private val backgroundView: PhysicalRotationView

    init {
        inflate(context, R.layout.compass_view, this)

        context.theme.obtainStyledAttributes(attrs, R.styleable.CompassView, 0, 0).apply {
            mapViewId = getResourceId(R.styleable.CompassView_map_view_id, 0)
            adaptiveTheme = getBoolean(R.styleable.CompassView_adaptive_theme, true)
            recycle()
        }

        // getResourceId returns the default 0 when map_view_id is absent, so a compass without it
        // fails with SdkException while it is being inflated.
        if (mapViewId == 0) {
            throw SdkException(Throwable("${CompassView::class.java.simpleName}: you must provide MapView id to component"))
        }

        arrowView = findViewById(R.id.arrow)
        backgroundView = findViewById(R.id.background)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // That view must be a MapView in the same hierarchy with a MapViewDelegate as child 0, or
        // the casts throw.
        val mapView = rootView.findViewById<ViewGroup>(mapViewId)
        presenter = (mapView as MapView).depsContainer.compassPresenter.value

        val mapWebViewDelegate = mapView.getChildAt(0) as MapViewDelegate

        presenter?.apply {
            // The references are set before the sensors start, because start receives compassView
            // as it was just assigned.
            compassView = this@CompassView
            mapWebViews = mapWebViewDelegate
            mapWebViewDelegate.subscribe(::onMapEvent)
            currentLocationBtn.subscribe(::onCurrentLocationBtnClick)
            orientationProvider.apply {
                // The theme is passed as a number: Light is 1, Dark is 2 and Auto is 3. Any other
                // value throws IllegalStateException.
                currentTheme = when (MapsSdk.config.theme) {
                    MapsSdk.Theme.Light -> 1
                    MapsSdk.Theme.Dark -> 2
                    MapsSdk.Theme.Auto -> 3
                    else -> error("No such state")
                }
            }
            orientationProvider.sensors()
                .start(compassView, mapWebViewDelegate, desiredAccuracy, ::onSensorsEvent)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        presenter?.apply {
            // Bound references to the same function on the same presenter are equal, so these
            // calls remove the listeners added on attach.
            mapWebViews?.unsubscribe(::onMapEvent)
            currentLocationBtn.unsubscribe(::onCurrentLocationBtnClick)
            compassView = null
            mapWebViews = null
        }
        presenter = null
    }

    override fun setState(state: CompassState) {
        // With adaptiveTheme off in night mode, the arrow uses the drawables without the light
        // suffix, the ring uses those with it, and the ring also gets the ring_shape background.
        // In every other case the suffixes swap. Blue selects the my-location set, and any other
        // state selects the normal set.
        if (!adaptiveTheme && (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            if (state == CompassState.Blue) {
                arrowView.setImageResource(R.drawable.arrow_compass_my_location)
                backgroundView.setImageResource(R.drawable.ring_compass_my_location_light)
            } else {
                arrowView.setImageResource(R.drawable.arrow_compass_normal)
                backgroundView.setImageResource(R.drawable.ring_compass_normal_light)
            }
            backgroundView.setBackgroundResource(R.drawable.ring_shape)
        } else {
            if (state == CompassState.Blue) {
                arrowView.setImageResource(R.drawable.arrow_compass_my_location_light)
                backgroundView.setImageResource(R.drawable.ring_compass_my_location)
            } else {
                arrowView.setImageResource(R.drawable.arrow_compass_normal_light)
                backgroundView.setImageResource(R.drawable.ring_compass_normal)
            }
        }
    }
}
