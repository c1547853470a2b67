/*
 * Shows service locations as clustered markers on an embedded map, with tabs that choose which
 * location type the presenter loads. onCreate injects and attaches the presenter. onViewCreated
 * forwards lifecycle calls to the MapView, builds the cluster manager once the map arrives and
 * asks the presenter for data. The presenter calls back into showLocations, showLoading,
 * showContent and setMapVisible. Tapping an item fills and expands a bottom sheet, and the sheet's
 * state dims or restores the other markers. The first camera move uses the best last-known fix or
 * a fixed bounding box, and hasAnsweredPermissions limits how often permission is requested.
 */
package nz.co.sytevio.mobile.ui.more.unauthenticated

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.base2.FingerprintScreen
import app.base2.TrackedBaseFragment
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.google.maps.android.clustering.ClusterManager
import app.ui.binding.AtmLocatorBinding
import app.ui.extensions.enableEdgeToEdge
import app.ui.extensions.setOnBackPressed
import javax.inject.Inject
import locations.LocationAlgorithm
import locations.LocationItem
import locations.LocationRenderer
import locator.LocationsPresenter as UnauthenticatedPresenter
import unauthenticated.toolbar.UnauthenticatedViewModel
import navigation.NavigationHelper
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.ServiceLocation
import nz.co.sytevio.mobile.ui.unauthenticated.LocationType
import nz.co.sytevio.mobile.ui.unauthenticated.UnauthenticatedActivity
import nz.co.sytevio.mobile.ui.unauthenticated.presenters.OtherOptionsEvent
import app.support.setVisibleAnimated
import java.util.ArrayList
import java.util.Locale

/**
 * Implements the presenter's View so the presenter can push data and states here; the MapView
 * lifecycle is forwarded by hand from each fragment callback.
 */
class AtmLocatorFragment :
    TrackedBaseFragment(),
    UnauthenticatedPresenter.View,
    FingerprintScreen {

    companion object Factory {
        /**
         * Matched in onRequestPermissionsResult; any other request code goes to the superclass.
         */
        private const val LOCATION_PERMISSION_REQUEST_CODE = 1

        fun createFragment(): Fragment = AtmLocatorFragment()
    }

    /**
     * Builds one marker per location: title from displayName, snippet from addressSuffix, position
     * from lat/lng; bindLocationInfo and the renderer later read these back through LocationItem.
     */
    private fun createMarkerOptions(markerDrawable: Int, position: ServiceLocation) = MarkerOptions()
        .icon(BitmapDescriptorFactory.fromResource(markerDrawable))
        .title(position.displayName)
        .snippet(position.addressSuffix)
        .position(LatLng(position.lat, position.lng))

    /**
     * Null until getMapAsync delivers the map; every use is a safe call, so earlier calls do
     * nothing.
     */
    private var googleMap: GoogleMap? = null

    @Inject
    lateinit var presenter: UnauthenticatedPresenter

    private var _binding: AtmLocatorBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding: AtmLocatorBinding
        get() = _binding!!
    /**
     * Scoped to the host activity, so toolbar changes and option events reach the activity.
     */
    private val viewModel: UnauthenticatedViewModel by activityViewModels()

    /**
     * Created only in setupClusterManager after the map is ready; showLocations and showContent
     * skip their work while it is null, so data delivered earlier is not shown.
     */
    private var clusterManager: ClusterManager<LocationItem>? = null
    private var clusterRenderer: LocationRenderer? = null

    /** The marker sheet's callback for the last tapped item, replaced on each tap. */
    private var markerSheetCallback: BottomSheetBehavior.BottomSheetCallback? = null

    /**
     * Kept across recreation through the saved bundle; once true, lastKnownLocation stops
     * requesting permission.
     */
    private var hasAnsweredPermissions: Boolean = false

    @SuppressLint("MissingPermission")
    private fun enableMyLocation() {
        if (activity != null) {
            // Either location permission is enough to turn on the my-location layer; without one
            // it stays off.
            val isPermissionGranted =
                (
                    ContextCompat.checkSelfPermission(
                        requireActivity(),
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(
                            requireActivity(),
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) == PackageManager.PERMISSION_GRANTED
                    )

            if (isPermissionGranted) {
                googleMap?.isMyLocationEnabled = true
            }
        }
    }

    /**
     * Each of the three text fields is hidden when null or empty, so the card shows no blank rows
     * for missing data.
     */
    private fun bindLocationInfo(locationItem: LocationItem) {
        // Set title and visibility
        val title = locationItem.title
        if (title.isNullOrEmpty()) {
            binding.markerInfoTitleText.visibility = View.GONE
        } else {
            binding.markerInfoTitleText.text = title
            binding.markerInfoTitleText.visibility = View.VISIBLE
        }

        // Set snippet and visibility
        val snippet = locationItem.snippet
        if (snippet.isNullOrEmpty()) {
            binding.markerInfoSnippetText.visibility = View.GONE
        } else {
            binding.markerInfoSnippetText.text = snippet
            binding.markerInfoSnippetText.visibility = View.VISIBLE
        }

        // Set opening hours and visibility
        val openingHours = locationItem.openingHours
        if (openingHours.isNullOrEmpty()) {
            binding.openingHoursText.visibility = View.GONE
        } else {
            binding.openingHoursText.text = openingHours
            binding.openingHoursText.visibility = View.VISIBLE
        }
    }

    /**
     * Joins lines with newlines and no trailing newline; e.g. ["Mon 9-5", "Sat 10-2"] gives "Mon
     * 9-5\nSat 10-2", and an empty list gives "".
     */
    private fun formatOpeningHours(openingHours: List<String>): String {
        var formattedHoursList = ""

        openingHours.forEachIndexed { index, hours ->
            val newLine = if (index == openingHours.size - 1) "" else "\n"
            formattedHoursList += "$hours$newLine"
        }

        return formattedHoursList
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getScreenInjector().injectAtmLocator(this)
        // Restored before attach, so later permission requests respect an answer given before
        // recreation.
        hasAnsweredPermissions = savedInstanceState?.getBoolean("hasAnsweredPermissions") ?: false

        // Attached once per fragment instance, before the view exists; presenter callbacks that
        // touch binding before onCreateView would throw.
        presenter.attach(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = AtmLocatorBinding.inflate(inflater, container, false)

        return this.binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The MapView must get onDestroy before the binding reference is dropped on the next line.
        binding.mapView.onDestroy()
        _binding = null
    }

    /**
     * Every read of this property also registers the back handler and clears elevation, so it does
     * setup as well as returning the toolbar.
     */
    override val toolbar: Toolbar get() {
        setOnBackPressed { dismissPrompt() }
        disableToolbarElevation()
        return binding.toolbar.apply {
            title = getString(R.string.title_activity_find_a_branch_or_atm)
        }
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
        // The MapView and the presenter are paused together here and resumed together in onResume.
        presenter.pause()
    }

    override fun showLoading() {
        setVisibleAnimated(binding.mapView, false)
        setVisibleAnimated(binding.progressBar, false)
        setVisibleAnimated(binding.connectionError.root, true)
    }

    override fun showContent() {
        setVisibleAnimated(binding.mapView, true)
        setVisibleAnimated(binding.progressBar, true)
        setVisibleAnimated(binding.connectionError.root, false)

        // Clearing items and reclustering removes any markers already drawn.
        clusterManager?.also {
            it.clearItems()
            it.cluster()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Set before the request code is checked, so even a denial or an unrelated result stops
        // further prompts.
        hasAnsweredPermissions = true

        when (requestCode) {
            LOCATION_PERMISSION_REQUEST_CODE -> {
                // If coarse is already granted, any grant in the results retries the camera move.
                // Otherwise only the first entry is checked, which is fine location in the order
                // lastKnownLocation requests.
                if (ContextCompat.checkSelfPermission(
                        requireActivity(),
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    // Either permission is enough for enableMyLocation and lastKnownLocation, so
                    // any granted result retries the camera move.
                    if (grantResults.contains(PackageManager.PERMISSION_GRANTED)) {
                        moveCamera(googleMap)
                        enableMyLocation()
                    }
                } else {
                    if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        moveCamera(googleMap)
                        enableMyLocation()
                    }
                }
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
        presenter.resume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Written before super, so the flag goes into the same bundle the MapView also writes to.
        outState.putBoolean("hasAnsweredPermissions", hasAnsweredPermissions)

        super.onSaveInstanceState(outState)
        // Safe call because state can be saved after onDestroyView has cleared the binding.
        _binding?.mapView?.onSaveInstanceState(outState)
    }

    /**
     * Rebuilds every marker on each delivery: clears old items, turns each location into a
     * LocationItem with its joined opening hours, adds them in one batch, then reclusters so the
     * map redraws.
     */
    override fun showLocations(locations: Array<ServiceLocation>) {
        clusterManager?.also {
            setVisibleAnimated(binding.mapView, true)
            setVisibleAnimated(binding.progressBar, false)
            setVisibleAnimated(binding.connectionError.root, false)

            it.clearItems()

            // Sized to the input; one item per location, duplicates included.
            val markers = ArrayList<LocationItem>(locations.size)
            locations.forEach { location ->
                val formattedHours = formatOpeningHours(location.openingHours)
                val marker = createMarkerOptions(R.drawable.atm_location_marker, location)
                markers.add(LocationItem(marker, formattedHours))
            }
            it.addItems(markers)
            it.cluster()
        }
    }

    /**
     * Only the tab strip is toggled; the map's own visibility is set by showLoading, showContent
     * and showLocations.
     */
    override fun setMapVisible(isVisible: Boolean) {
        binding.tabs.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Called by the retry button; sends the current tab's location type to the presenter again.
     */
    fun reload() {
        applySelectedTab()
    }

    private fun applySelectedTab() {
        selectLocationType(binding.tabs.selectedTabPosition)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Added before the map is ready, so tab changes reach the presenter even while googleMap
        // is null.
        binding.tabs.addOnTabSelectedListener(TabSelectedListener())

        // Gets the saved state so the map can restore its camera; for the same reason, the loaded
        // callback below skips the first camera move when state exists.
        binding.mapView.onCreate(savedInstanceState)

        try {
            if (activity != null) {
                // A failure is only logged; getMapAsync still runs afterwards.
                MapsInitializer.initialize(requireActivity().applicationContext)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        binding.mapView.getMapAsync { map: GoogleMap ->
            googleMap = map
            // The cluster manager needs the map, so it is built only here; applySelectedTab then
            // tells the presenter which type to load for the current tab.
            setupClusterManager()
            applySelectedTab()

            // The first camera move waits until the map has loaded, because newLatLngBounds needs
            // a laid-out map. After recreation the restored camera is kept.
            map.setOnMapLoadedCallback {
                if (savedInstanceState == null) {
                    moveCamera(googleMap)
                    enableMyLocation()
                }
            }
        }

        // Runs at once and may finish before the map callback, in which case showLocations finds
        // no cluster manager.
        presenter.loadLocations()
        binding.connectionError.retryButton.setOnClickListener { reload() }

        // Only inside the unauthenticated host activity is the toolbar made transparent and
        // edge-to-edge drawing enabled.
        if (isUnauthenticated) {
            viewModel.showTransparentLoadingToolbar()
            activity?.enableEdgeToEdge()
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.mapView.onLowMemory()
    }

    /**
     * Zooms to level 15 on the best last-known fix. With no fix or no permission it fits a fixed
     * bounding box with 25 px padding. Calling it may start the permission prompt through
     * lastKnownLocation.
     */
    private fun moveCamera(googleMap: GoogleMap?) {
        var cameraUpdate: CameraUpdate? = null

        lastKnownLocation()?.also {
            val latLng = LatLng(it.latitude, it.longitude)
            val cameraPosition = CameraPosition.Builder()
                .target(latLng)
                .zoom(15f)
                .build()
            cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition)
        } ?: let {
            val cameraBounds = LatLngBounds.builder()
                .include(LatLng(-47.0, 167.0))
                .include(LatLng(-34.0, 178.0))
                .build()
            cameraUpdate = CameraUpdateFactory.newLatLngBounds(cameraBounds, 25)
        }

        // cameraUpdate is set on both branches, so the assertion holds; with a null map nothing
        // happens.
        googleMap?.animateCamera(cameraUpdate!!)
    }

    /**
     * Among enabled providers, picks the cached fix with the smallest accuracy radius; e.g. 8 m
     * beats 40 m. Returns null with no activity, no fix or no permission; in that last case it may
     * request permission, and the result comes back through onRequestPermissionsResult.
     */
    private fun lastKnownLocation(): Location? {
        activity?.also { activity ->
            val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val isPermissionGranted =
                (
                    ContextCompat.checkSelfPermission(
                        requireActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(
                            requireActivity(),
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ) == PackageManager.PERMISSION_GRANTED
                    )

            if (isPermissionGranted) {
                var bestLocation: Location? = null

                val providers = locationManager.getProviders(true)
                for (provider in providers) {
                    // Providers with no cached fix are skipped.
                    val location = locationManager.getLastKnownLocation(provider) ?: continue
                    if (bestLocation == null || location.accuracy < bestLocation.accuracy) {
                        bestLocation = location
                    }
                }

                return bestLocation
            } else {
                // Requested only until the user has answered once.
                if (!hasAnsweredPermissions) {
                    requestPermissions(
                        arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ), LOCATION_PERMISSION_REQUEST_CODE
                    )
                }
            }
        }

        return null
    }

    /**
     * Inside the unauthenticated flow, back is reported to the shared view model as an option
     * event; elsewhere the navigation stack is popped.
     */
    override fun dismissPrompt() {
        if (isUnauthenticated) {
            viewModel.selectOption(OtherOptionsEvent.AtmLocatorEvent)
        } else {
            NavigationHelper.from(this).navigateUp()
        }
    }

    /**
     * Makes the cluster manager the map's camera-idle and marker-click listener, so it reclusters
     * after pans and zooms and passes marker taps to the item click listener below. A tap on empty
     * map restores marker opacity.
     */
    private fun setupClusterManager() {
        activity?.also { activity ->
            clusterManager = ClusterManager<LocationItem>(activity, googleMap).also {
                googleMap?.also { googleMap ->
                    googleMap.setOnCameraIdleListener(it)
                    googleMap.setOnMarkerClickListener(it)
                    googleMap.setOnMapClickListener { _ -> resetMarkers() }
                }

                // The renderer is kept across calls; it is the info window adapter and also
                // highlights the tapped item.
                if (clusterRenderer == null) {
                    clusterRenderer = LocationRenderer(activity)
                }
                it.markerCollection.setInfoWindowAdapter(clusterRenderer)
                // On each tap: swap in a sheet callback bound to this item and hide the sheet,
                // then highlight the item. After 100 ms, centre the map, bind the text, expand the
                // sheet and point the directions button at this item.
                it.setOnClusterItemClickListener { item ->
                    val bottomSheetBehavior = BottomSheetBehavior.from(binding.markerInfoCard).also { behaviour ->
                        markerSheetCallback?.let { old -> behaviour.removeBottomSheetCallback(old) }
                        // The previous callback is removed first, so only this item's callback
                        // listens. Expanding dims every other marker; hiding restores them all.
                        markerSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
                            override fun onSlide(bottomSheet: View, slideOffset: Float) {}

                            override fun onStateChanged(bottomSheet: View, newState: Int) {
                                when (newState) {
                                    BottomSheetBehavior.STATE_HIDDEN -> {
                                        resetMarkers()
                                    }
                                    BottomSheetBehavior.STATE_EXPANDED -> {
                                        dimMarkersExcept(item.position)
                                    }
                                    else -> {
                                        // do nothing
                                    }
                                }
                            }
                        }.also { callback -> behaviour.addBottomSheetCallback(callback) }
                        // Switching items passes through the hidden state, which resets the
                        // markers before the new item's expansion dims the others.
                        behaviour.state = BottomSheetBehavior.STATE_HIDDEN
                    }

                    clusterRenderer?.highlightItem(item)

                    binding.markerInfoCard.postDelayed({
                        // Center the map on the tapped marker
                        googleMap?.animateCamera(CameraUpdateFactory.newLatLng(item.position))
                        bindLocationInfo(item)
                        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED

                        binding.markerInfoDirectionButton.setOnClickListener {
                            // Builds a navigation URI from the item's coordinates and limits the
                            // intent to the maps app package; nothing starts if no activity
                            // resolves it.
                            val uri = String.format(
                                Locale.getDefault(),
                                "google.navigation:q=%f,%f",
                                item.position.latitude,
                                item.position.longitude
                            )
                            val intentUri = Uri.parse(uri)
                            val intent = Intent(Intent.ACTION_VIEW, intentUri).apply {
                                `package` = "com.google.android.apps.maps"
                            }
                            this@AtmLocatorFragment.activity?.also { currentActivity ->
                                if (intent.resolveActivity(currentActivity.packageManager) != null) {
                                    startActivity(intent)
                                }
                            }
                        }
                    }, 100)

                    // Returning true marks the click as handled.
                    true
                }

                // The custom algorithm is given both the map and this cluster manager.
                it.setAlgorithm(LocationAlgorithm(activity, googleMap, it))
            }
        }
    }

    /**
     * Tab index maps to a type: 0 is ATM, 1 is branch, 2 is business; any other index falls back
     * to ATM.
     */
    private fun selectLocationType(position: Int) {
        val selectedLocation = when (position) {
            0 -> LocationType.ATM
            1 -> LocationType.BRANCH
            2 -> LocationType.BUSINESS
            else -> LocationType.ATM
        }
        presenter.setLocationType(selectedLocation)
    }

    private fun disableToolbarElevation() {
        binding.toolbar.elevation = 0f
    }

    private fun resetMarkers() {
        // Restores full opacity on every marker in the item collection.
        clusterManager?.markerCollection?.markers!!.forEach { marker ->
            marker.alpha = 1f
        }
    }

    private fun dimMarkersExcept(position: LatLng) {
        // Exact LatLng equality decides what stays bright, so any marker sharing the tapped
        // coordinates keeps full opacity; the rest drop to half.
        clusterManager?.markerCollection?.markers!!.forEach { marker ->
            if (marker.position != position) {
                marker.alpha = 0.5f
            }
        }
    }

    override fun getScreenName(): String {
        return "Locator"
    }

    /**
     * Decided by the host activity's type, so the same fragment changes back handling and toolbar
     * setup in the unauthenticated flow.
     */
    private val isUnauthenticated: Boolean
        get() = activity is UnauthenticatedActivity

    /**
     * Only new selections matter; reselecting the current tab does not reload.
     */
    inner class TabSelectedListener : com.google.android.material.tabs.TabLayout.OnTabSelectedListener {
        override fun onTabUnselected(tab: com.google.android.material.tabs.TabLayout.Tab) {
            // Not used
        }

        override fun onTabReselected(tab: com.google.android.material.tabs.TabLayout.Tab) {
            // Not used
        }

        override fun onTabSelected(tab: com.google.android.material.tabs.TabLayout.Tab) {
            selectLocationType(tab.position)
        }
    }
}
