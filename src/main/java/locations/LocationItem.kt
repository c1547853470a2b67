package locations

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.ClusterItem

/**
 * One service location on the map: the marker options built for it (position, title, snippet)
 * and its opening hours, already joined into one text.
 */
class LocationItem(
    private val markerOptions: MarkerOptions,
    val openingHours: String?
) : ClusterItem {

    override fun getPosition(): LatLng = markerOptions.position

    override fun getTitle(): String? = markerOptions.title

    override fun getSnippet(): String? = markerOptions.snippet
}
