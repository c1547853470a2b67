package locations

import android.content.Context
import android.view.View
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

/**
 * Info-window adapter for the location markers. The tapped location is shown in the locator's
 * bottom sheet, so a marker's own info window is empty, except for the highlighted item, which
 * gets the map's default window.
 */
class LocationRenderer(context: Context) : GoogleMap.InfoWindowAdapter {

    private val emptyWindow = View(context)

    private var highlighted: LocationItem? = null

    fun highlightItem(item: LocationItem) {
        highlighted = item
    }

    override fun getInfoWindow(marker: Marker): View? =
        if (marker.position == highlighted?.position) null else emptyWindow

    override fun getInfoContents(marker: Marker): View? = null
}
