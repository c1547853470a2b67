package locations

import android.app.Activity
import com.google.android.gms.maps.GoogleMap
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.algo.NonHierarchicalViewBasedAlgorithm

/**
 * Clusters only the locations inside the visible part of the map. The view size is the activity's
 * screen size, and the map's current camera is taken as the starting view.
 */
class LocationAlgorithm(
    activity: Activity,
    googleMap: GoogleMap?,
    @Suppress("UNUSED_PARAMETER") clusterManager: ClusterManager<LocationItem>
) : NonHierarchicalViewBasedAlgorithm<LocationItem>(
    activity.resources.displayMetrics.widthPixels,
    activity.resources.displayMetrics.heightPixels
) {
    init {
        // The manager copies its current items over when this algorithm is set on it.
        googleMap?.let { onCameraChange(it.cameraPosition) }
    }
}
