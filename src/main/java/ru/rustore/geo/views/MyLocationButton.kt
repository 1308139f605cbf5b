/*
 * Image button that shows the user's location state on the map and is fed by the MapView's shared
 * MyLocationBtnPresenter. Attaching registers this button and the map delegate with the presenter
 * and sets an initial state and image from the SDK theme. It then turns on location following and
 * marks the button Initialized. Detaching reverses those registrations. Each image is a night/day
 * pair of drawable ids, chosen by the current night mode.
 */
package ru.rustore.geo.views

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import locationbutton.MyLocationBtnPresenter
import locationbutton.MyLocationBtnView
import locationbutton.MyLocationButtonState
import mapsdk.R
import ru.common.geo.mapssdk.map.MapViewDelegate
import sdk.MapsSdk

class MyLocationButton(context: Context, attrs: AttributeSet) :
    AppCompatImageButton(context, attrs), MyLocationBtnView {
    private var presenter: MyLocationBtnPresenter? = null
    private var inProgress: Boolean = false

    /**
     * Each pair holds a night resource id first and a day id second, as getImageRes reads them.
     * Until they are set, the id is 0 and no drawable is shown.
     */
    var activeImageRes: Pair<Int, Int> = Pair(0, 0)
    var notActiveImageRes: Pair<Int, Int> = Pair(0, 0)
    var freeImageRes: Pair<Int, Int> = Pair(0, 0)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Unlike the compass, this button finds the map by the fixed id mapView. That view must be
        // a MapView with a MapViewDelegate as child 0.
        val mapView = rootView.findViewById<ViewGroup>(R.id.mapView)
        val mapWebView = mapView.getChildAt(0) as MapViewDelegate
        val mapDepsContainer = (mapView as MapView).depsContainer

        presenter = mapDepsContainer.myLocationBtnPresenter.value
        presenter?.apply {
            myLocationBtnView = this@MyLocationButton
            mapWebViews = mapWebView
            mapWebView.subscribe(::onMapEvent)

            // The theme sets the presenter state and the image pair. Light gives 1 with
            // notActiveImageRes, Dark gives 2 with activeImageRes, and Auto gives 3 with
            // freeImageRes. Any other theme throws IllegalStateException.
            when (MapsSdk.config.theme) {
                MapsSdk.Theme.Light -> {
                    currentState = 1
                    myLocationBtnView?.let {
                        val button = it as MyLocationButton
                        button.setImageResource(
                            button.getImageRes(button.notActiveImageRes.first, button.notActiveImageRes.second)
                        )
                    }
                }
                MapsSdk.Theme.Dark -> {
                    currentState = 2
                    myLocationBtnView?.let {
                        val button = it as MyLocationButton
                        button.setImageResource(
                            button.getImageRes(button.activeImageRes.first, button.activeImageRes.second)
                        )
                    }
                }
                MapsSdk.Theme.Auto -> {
                    currentState = 3
                    myLocationBtnView?.let {
                        val button = it as MyLocationButton
                        button.setImageResource(
                            button.getImageRes(button.freeImageRes.first, button.freeImageRes.second)
                        )
                    }
                }
                else -> error("No such state")
            }

            // setInProgress(true) then shows the freeImageRes pair, so that image is the one
            // visible once attach ends.
            myLocationBtnView?.setInProgress(true)
            mapWebView.followLocation(true)

            // The presenter outlives this view, so the flag stops a reattach from subscribing
            // onLocationEvent twice. Detach clears the flag.
            if (!isOnLocationEventBound) {
                getUserLocation.subscribe(::onLocationEvent)
                isOnLocationEventBound = true
            }

            stateHolder.setMyLocationButtonState(MyLocationButtonState.Initialized)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        presenter?.let {
            it.mapWebViews?.unsubscribe(it::onMapEvent)
            if (it.isOnLocationEventBound) {
                it.getUserLocation.unsubscribe(it::onLocationEvent)
                it.isOnLocationEventBound = false
            }

            it.mapWebViews = null
            it.myLocationBtnView = null
        }
        presenter = null
    }

    /**
     * Returns first in night mode and second otherwise. For example, with activeImageRes =
     * Pair(10, 20), night mode gives 10 and day mode gives 20.
     */
    fun getImageRes(first: Int, second: Int) =
        when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> first
            else -> second
        }

    override fun setInProgress(value: Boolean) {
        if (value) {
            setImageResource(getImageRes(freeImageRes.first, freeImageRes.second))
        }
        inProgress = value
    }

    /**
     * The size is fixed by the map_button dimensions, whatever the parent's measure specs ask for.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = resources.getDimensionPixelSize(R.dimen.map_button_width)
        val height = resources.getDimensionPixelSize(R.dimen.map_button_height)
        setMeasuredDimension(width, height)
    }
}
