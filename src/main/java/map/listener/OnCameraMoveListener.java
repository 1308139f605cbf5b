/*
 * Single-method callback that receives a Google Maps CameraPosition when the camera moves.
 */
package map.listener;

import com.google.android.gms.maps.model.CameraPosition;

public interface OnCameraMoveListener {
    void onCameraMove(CameraPosition cameraPosition);
}
