/*
 * Zoom-in and zoom-out panel that forwards clicks to the MapView's ZoomWebViewEventHandler.
 * Inflation wires the two buttons and applies dark drawables in night mode. Attaching fetches the
 * handler, gives it the map delegate and this view, and subscribes it to map events. Detaching
 * unsubscribes it and drops the handler.
 */
package ru.rustore.geo.views

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageButton
import mapsdk.R
import ru.common.geo.mapssdk.map.MapViewDelegate
import zoom.ZoomViewContract
import zoom.ZoomWebViewEventHandler

class ZoomView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), ZoomViewContract {
    private var zoomEventHandler: ZoomWebViewEventHandler? = null
    private var zoomInButton: View? = null
    private var zoomOutButton: View? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Requires a MapView with id mapView in the same hierarchy, whose child 0 is a
        // MapViewDelegate.
        val mapView = rootView.findViewById<ViewGroup>(R.id.mapView)
        val mapDepsContainer = (mapView as MapView).depsContainer

        val eventHandler = mapDepsContainer.getZoomWebViewEventHandler()
        zoomEventHandler = eventHandler

        val mapWebView = mapView.getChildAt(0) as MapViewDelegate

        eventHandler.apply {
            webView = mapWebView
            zoomView = this@ZoomView
            mapWebView.subscribe(::onMapEvent)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        zoomEventHandler?.let {
            it.webView?.unsubscribe(it::onMapEvent)
            it.webView = null
        }
        zoomEventHandler = null
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        zoomInButton = findViewById<View>(R.id.btn_zoom_in).apply {
            // The handler is read at click time, so clicks before attach or after detach do
            // nothing.
            setOnClickListener {
                zoomEventHandler?.onZoomInClick()
            }
            // In night mode both buttons get dark backgrounds and icons, which requires them to be
            // AppCompatImageButton. In day mode the layout's drawables stay.
            if ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                setBackgroundResource(R.drawable.zoom_panel_dark)
                (this as AppCompatImageButton).setImageResource(R.drawable.ic_plus_dark)
            }
        }
        zoomOutButton = findViewById<View>(R.id.btn_zoom_out).apply {
            setOnClickListener {
                zoomEventHandler?.onZoomOutClick()
            }
            if ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                setBackgroundResource(R.drawable.zoom_panel_left_dark)
                (this as AppCompatImageButton).setImageResource(R.drawable.ic_minus_dark)
            }
        }
    }

    companion object {
        internal const val INITIAL_VALUE = 0
    }
}
