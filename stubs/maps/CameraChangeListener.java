// Stand-in for the Maps SDK's OnCameraChangeListener.
package maps;

import com.google.android.gms.maps.model.CameraPosition;

public interface CameraChangeListener {
    void onCameraChange(CameraPosition position);
}
