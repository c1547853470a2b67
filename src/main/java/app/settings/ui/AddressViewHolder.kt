/*
 * Shows an address row: the suburb, an address type label, and a small non-interactive map
 * thumbnail with a marker at the address location. The map arrives asynchronously through
 * onMapReady, while the location arrives through bind; both call updateMap, so whichever happens
 * last draws the map. While either is missing the map view is hidden. The marker bitmap is scaled
 * once per holder and reused on later binds.
 */
package app.settings.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BaseViewHolder
import app.support.AppUtils
import app.ui.binding.AddressItemBinding
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.settings.personaldetails.viewmodels.AddressViewModel

open class AddressViewHolder protected constructor(open val binding: AddressItemBinding) :
    BaseViewHolder(binding.root), com.google.android.gms.maps.OnMapReadyCallback {

    /**
     * Location from the most recent bind; null keeps the map hidden.
     */
    private var location: LatLng? = null
    /**
     * Assigned only in onMapReady; null until the map has loaded.
     */
    var googleMap: com.google.android.gms.maps.GoogleMap? = null
        private set
    /**
     * Built on first use by ensureMarkerIcon and kept for the life of this holder.
     */
    private var markerIcon: com.google.android.gms.maps.model.BitmapDescriptor? = null

    private fun ensureMarkerIcon() {
        if (markerIcon == null) {
            val bitmap = BitmapFactory.decodeResource(itemView.resources, R.drawable.atm_location_marker)
            val mapThumbNailDimen = itemView.resources.getDimensionPixelSize(R.dimen.settings_address_map_thumbnail_dimen)
            // Marker is a quarter of the thumbnail size, keeping the bitmap's aspect ratio
            val mapThumbnailWidth = mapThumbNailDimen / 4
            // The height keeps the bitmap's aspect ratio. For example, a 200 px thumbnail gives
            // width 50; a 40 x 60 bitmap then gives height 50 * 60 / 40 = 75.
            val mapThumbNailHeight = ((mapThumbnailWidth * bitmap.height).toFloat() / bitmap.width).toInt()
            markerIcon = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(
                Bitmap.createScaledBitmap(
                    bitmap,
                    mapThumbnailWidth,
                    mapThumbNailHeight, false
                )
            )
        }
    }

    private fun updateMap() {

        if (googleMap == null || location == null) {
            // No location data to present
            AppUtils.setVisibleWithoutAnimation(binding.addressMapView, false)
        } else {
            // Need to use static ATM icon, so ensure we have one
            ensureMarkerIcon()

            // Remove any marker from a previous bind, then move the camera to the location
            googleMap?.clear()
            // The !! is safe because the branch above checked location for null; zoom level 15 is
            // used for every address.
            googleMap?.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(location!!, 15f))
            // Add one marker
            val markerOptions = MarkerOptions()
                .icon(markerIcon)
                .position(location!!)

            googleMap?.addMarker(markerOptions)
            googleMap?.setMapType(1)

            // The map becomes visible only after the camera and marker are set.
            AppUtils.setVisibleAnimated(binding.addressMapView, true)
        }
    }

    open fun bind(addressViewModel: AddressViewModel) {
        binding.addressText.text = addressViewModel.suburb
        // isOverseas is checked first and overrides addressType. Any other addressType leaves the
        // label text as it was.
        when {
            addressViewModel.isOverseas -> binding.addressTypeText.text = itemView.context.getString(R.string.kb_home_postal)
            addressViewModel.addressType == R.string.kb_postal -> binding.addressTypeText.text = itemView.context.getString(R.string.kb_postal)
            addressViewModel.addressType == R.string.kb_home -> binding.addressTypeText.text = itemView.context.getString(R.string.kb_home)
        }
        // Update location
        location = addressViewModel.location
        // This draws the map straight away if onMapReady has already run; otherwise onMapReady
        // draws it later.
        updateMap()
    }

    override fun onMapReady(googleMap: com.google.android.gms.maps.GoogleMap) {
        this.googleMap = googleMap
        // Gestures are turned off so the thumbnail cannot be panned or zoomed.
        googleMap.uiSettings.setAllGesturesEnabled(false)
        updateMap()
    }

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup): AddressViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = AddressItemBinding.inflate(layoutInflater, parent, false)
            return AddressViewHolder(binding)
        }
    }
}
