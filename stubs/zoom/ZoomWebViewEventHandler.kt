// Stand-in for the maps SDK's zoom buttons' handler: each tap zooms the map's controller one level
// in or out.
package zoom

import ru.common.geo.mapssdk.map.MapViewDelegate

interface ZoomViewContract

class ZoomWebViewEventHandler {
    var webView: MapViewDelegate? = null
    var zoomView: ZoomViewContract? = null

    fun onMapEvent(event: Any?) {}

    fun onZoomInClick() {
        webView?.controller?.zoomBy(1.0)
    }

    fun onZoomOutClick() {
        webView?.controller?.zoomBy(-1.0)
    }
}
