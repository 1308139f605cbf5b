/*
 * Hosts the map. It builds a MapWebViewDelegate, a MapPresenter and a watermark image, and exposes
 * the DepsContainer. The compass, zoom and my-location views reach that container by casting the
 * view they find to MapView. The container keeps one presenter, so a later construction against
 * the same container reuses it. Window attach and detach drive the delegate's create, resume,
 * pause and destroy calls.
 */
package ru.rustore.geo.views

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import app.invoice2.TaggedFunctionLambda
import app.map2.MapControllerHolder
import base.DelegateHolder
import bridge.JsBridge
import client.MapClientLogger
import client.MapViewProvider
import java.lang.ref.WeakReference
import location.MyLocationController
import map.listener.MapController
import map.MapPresenter
import mapsdk.MapLifecycleObserver
import mapsdk.R
import ru.common.geo.mapssdk.map.MapViewDelegate
import ru.common.geo.mapssdk.map.webview.JsResultsConverter
import ru.common.geo.mapssdk.map.webview.JsonPropertiesMapAdapter
import ru.common.geo.mapssdk.map.webview.MapWebViewDelegate
import sdk.DepsContainer
import sdk.MapViewContract
import sdk.MapsSdk
import sdk.WatermarkPosition
import support.WebViewSupport
import ui.WatermarkParams

class MapView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs),
    MapViewContract {
    internal val depsContainer = DepsContainer()

    private val presenter: MapPresenter
    private var mapWebViewDelegate: DelegateHolder? = null
    private var lifecycleObserver: MapLifecycleObserver? = null

    /** The map's controller; e holds it once the map is ready, d the callback waiting for it until then. */
    internal val c: MapController get() = (presenter.mapWebViews as MapViewDelegate).controller
    @JvmField var d: ((MapControllerHolder) -> Unit)? = null
    @JvmField var e: MapControllerHolder? = null

    /**
     * Turns the configured watermark position and offset into a gravity and pixel margins. Each
     * margin is the map_watermark_margin dimension plus the offset scaled by the system density
     * and truncated. For example, with a 16 px default, a horizontal offset of 10 and density 2.5,
     * the start and end margins are 16 + 25 = 41. The horizontal offset feeds both start and end,
     * and the vertical offset feeds both top and bottom.
     */
    private fun getWatermarkParams(): WatermarkParams {
        val watermarkParams = MapsSdk.config.watermarkParams
        val gravity = when (watermarkParams.position) {
            // END and START follow the layout direction, so a right position sits on the left in
            // right-to-left layouts.
            WatermarkPosition.BottomRight -> Gravity.BOTTOM or Gravity.END
            WatermarkPosition.BottomLeft -> Gravity.BOTTOM or Gravity.START
            WatermarkPosition.TopRight -> Gravity.TOP or Gravity.END
            WatermarkPosition.TopLeft -> Gravity.TOP or Gravity.START
        }
        val defaultMargin = resources.getDimension(R.dimen.map_watermark_margin).toInt()
        val offset = watermarkParams.offset
        val marginStart =
            defaultMargin + (offset.horizontal * Resources.getSystem().displayMetrics.density).toInt()
        val marginEnd =
            defaultMargin + (offset.horizontal * Resources.getSystem().displayMetrics.density).toInt()
        val marginTop =
            defaultMargin + (offset.vertical * Resources.getSystem().displayMetrics.density).toInt()
        val marginBottom =
            defaultMargin + (offset.vertical * Resources.getSystem().displayMetrics.density).toInt()

        return WatermarkParams(
            gravity,
            marginStart,
            marginEnd,
            marginTop,
            marginBottom
        )
    }

    init {
        // The attributes property is declared below this block, so the constructor's are read
        val attributes: AttributeSet? = attrs
        val webViewSupport = WebViewSupport()

        // Both branches pass the same collaborators, and only the first also hands the XML
        // attributes to the delegate.
        val delegate = if (attributes != null) {
            MapWebViewDelegate(
                context,
                attributes,
                depsContainer.mapEventBus.value,
                depsContainer.mapSettings.value,
                MapClientLogger(WeakReference(context)),
                depsContainer.provideErrorDispatcher(),
                JsonPropertiesMapAdapter(DepsContainer.provideJson()),
                DepsContainer.provideSourcesAndLayersAdapter(),
                depsContainer.provideMapClientCriticalLogger(context),
                webViewSupport,
                JsBridge(
                    DepsContainer.provideJson(),
                    MapClientLogger(WeakReference(context))
                ),
                JsResultsConverter(DepsContainer.provideJson()),
                MapViewProvider()
            )
        } else {
            MapWebViewDelegate(
                context,
                depsContainer.mapEventBus.value,
                depsContainer.mapSettings.value,
                MapClientLogger(WeakReference(context)),
                depsContainer.provideErrorDispatcher(),
                JsonPropertiesMapAdapter(DepsContainer.provideJson()),
                DepsContainer.provideSourcesAndLayersAdapter(),
                depsContainer.provideMapClientCriticalLogger(context),
                webViewSupport,
                JsBridge(
                    DepsContainer.provideJson(),
                    MapClientLogger(WeakReference(context))
                ),
                JsResultsConverter(DepsContainer.provideJson()),
                MapViewProvider()
            )
        }

        // An existing presenter in the container is reused. Otherwise a new one is built around
        // this delegate and stored, so later lookups through depsContainer find it.
        presenter = depsContainer.mapPresenter ?: MapPresenter(
            delegate,
            depsContainer.locationEventBus.value,
            depsContainer.orientationEventBus.value,
            depsContainer.provideErrorDispatcher(),
            MyLocationController(
                depsContainer.myLocationBtnEventBus.value,
                depsContainer.locationEventBus.value,
                depsContainer.orientationEventBus.value
            )
        ).also {
            depsContainer.mapPresenter = it
        }

        val watermarkView = if (attributes != null) {
            WatermarkView(context, attributes, 0)
        } else {
            WatermarkView(context)
        }.apply {
            setImageResource(R.drawable.ic_watermark)
            val params = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Elevation lifts the watermark above the map delegate, which is added earlier and so
            // is drawn beneath it.
            elevation = resources.getDimension(R.dimen.dp_3)
            layoutParams = params
        }

        // The delegate must be added first, because the compass, zoom and location views take
        // child 0 as the MapViewDelegate.
        addView(delegate)

        val watermarkParams = getWatermarkParams()
        // The watermark is sized by the dp_56 and dp_24 dimensions and placed by the computed
        // gravity. setMargins takes left, top, right and bottom in that order.
        addView(
            watermarkView,
            LayoutParams(
                resources.getDimension(R.dimen.dp_56).toInt(),
                resources.getDimension(R.dimen.dp_24).toInt(),
                watermarkParams.gravity
            ).apply {
                setMargins(
                    watermarkParams.marginLeft,
                    watermarkParams.marginTop,
                    watermarkParams.marginRight,
                    watermarkParams.marginBottom
                )
            }
        )
    }

    private val attributes: AttributeSet? = attrs

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // onCreate runs only while lifecycleObserver is null. onResume runs on every attach, and
        // after onCreate when both run.
        if (lifecycleObserver == null) {
            (presenter.mapWebViews as MapViewDelegate).onCreate(TaggedFunctionLambda(27, this@MapView))
        }
        (presenter.mapWebViews as MapViewDelegate).onResume()
    }

    override fun onDetachedFromWindow() {
        (presenter.mapWebViews as MapViewDelegate).onPause()
        (presenter.mapWebViews as MapViewDelegate).onDestroy()
        super.onDetachedFromWindow()
    }
}
