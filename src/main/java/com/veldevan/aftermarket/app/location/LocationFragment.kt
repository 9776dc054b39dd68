/*
 * Shows the user's location items as markers on a Google map, with a search list, a
 * map/satellite/AR layer panel and a per-marker options menu for the AR screen or external
 * navigation. onCreate creates and subscribes the presenter and builds the Play services location
 * client. onCreateView binds the views and calls setupMapAndLoadData, which waits for the map,
 * checks the fine-location permission, configures the map, then connects the client and asks the
 * presenter to load. The presenter answers through onLocationItemsLoaded, which redraws all
 * markers, fills the search adapter and zooms to the insured vehicle. The layer panel, options
 * menu and search focus all share clickableOverlay, which is visible while any of them is open and
 * closes them when tapped.
 */
package com.veldevan.aftermarket.app.location

import android.Manifest
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.SearchView
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.flurry.android.FlurryAgent
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.app.Constants
import com.veldevan.aftermarket.app.MainActivity
import com.veldevan.aftermarket.app.MyApplication
import com.veldevan.aftermarket.app.ar.ARActivity
import com.veldevan.aftermarket.utils.ColorHelper
import com.veldevan.aftermarket.utils.ConfigurationHelper
import com.veldevan.aftermarket.utils.HardwareChecker
import com.veldevan.aftermarket.utils.PermissionUtil
import com.veldevan.portalapiclient.ServiceError

/**
 * Acts as its own Play services connection and fused-location listener, as the presenter's view
 * and as the search list's click listener, so all of these callbacks arrive on this one fragment
 * instance.
 */
class LocationFragment : Fragment(),
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    LocationListener,
    LocationScreenContract.View,
    SearchListClickListener {

    private var layersButton: View? = null
    private var layersView: View? = null
    private var myLocationButton: View? = null

    private var mapLayerView: View? = null

    private var satelliteLayerView: View? = null

    private var arLayerView: View? = null
    private var progressBar: View? = null
    private var buttonsContainer: View? = null
    /**
     * Full-screen view made visible while the layer panel, options menu or search field is active;
     * tapping it closes them, and each hide method sets it back to GONE.
     */
    private var clickableOverlay: View? = null

    private var optionsMenu: View? = null
    private var optionsMenuAr: View? = null
    private var optionsMenuNavigation: View? = null
    private var optionsMenuCancel: View? = null
    private var searchView: SearchView? = null
    private var searchList: RecyclerView? = null
    /**
     * Built with this fragment as its listener, so a tapped suggestion reaches
     * onSuggestionClicked.
     */
    private val searchAdapter = SearchListAdapter(this)
    private var googleApiClient: GoogleApiClient? = null
    /**
     * Asks for high-accuracy fixes about every 5000 ms, and no more often than every 1000 ms; it
     * is only used when onConnected registers for updates.
     */
    private val mLocationRequest = LocationRequest.create()
            .setInterval(5000)
            .setFastestInterval(1000)
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)

    private lateinit var presenter: LocationScreenContract.Presenter
    /**
     * Null until getMapAsync delivers a map and again after onDestroyView, so every use goes
     * through a safe call.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Last list delivered by the presenter; it stays null until the first load, and the AR screen
     * refuses to open while it is null or empty.
     */
    private var locationItems: ArrayList<LocationItem>? = null


    /**
     * The client is only built here; it is connected later by startLocationsLoading, once the map
     * is ready and the location permission is granted.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = LocationPresenter()
        presenter.subscribe(this)
        setupLocationClient()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_location, container, false)

        buttonsContainer = view.findViewById(R.id.buttons_container)

        myLocationButton = view.findViewById(R.id.my_location_button)
        myLocationButton?.setOnClickListener { onLocationButtonClick() }

        layersButton = view.findViewById(R.id.layers_button)
        layersButton?.setOnClickListener { onLayersButtonClick() }

        layersView = view.findViewById(R.id.layers_view)

        mapLayerView = view.findViewById(R.id.map_layer)
        mapLayerView?.setOnClickListener { onMapLayerSelected() }

        satelliteLayerView = view.findViewById(R.id.satellite_layer)
        satelliteLayerView?.setOnClickListener { onSatelliteLayerSelected() }

        arLayerView = view.findViewById(R.id.ar_layer)
        arLayerView?.setOnClickListener { onArLayerSelected() }

        progressBar = view.findViewById(com.veldevan.heritage.R.id.progress_bar)

        clickableOverlay = view.findViewById(R.id.clickable_overlay)

        // Closes whichever panel is open and drops search focus; losing focus makes the focus
        // listener hide the suggestions and the overlay.
        clickableOverlay?.setOnClickListener {
            if (layersView?.visibility == View.VISIBLE) {
                hideLayersView()
            }

            if (optionsMenu?.visibility == View.VISIBLE) {
                hideOptionsMenu()
            }

            searchView?.clearFocus()
        }

        searchList = view.findViewById(R.id.recycler_view)
        searchView = view.findViewById(R.id.search_view)
        // Must run after searchList, searchView and clickableOverlay are bound, because the
        // listeners it installs use all three.
        setupSearchFunctionality()

        optionsMenu = view.findViewById(R.id.options_menu)
        optionsMenuAr = view.findViewById(R.id.options_menu_ar)
        optionsMenuNavigation = view.findViewById(R.id.options_menu_navigation)
        optionsMenuCancel = view.findViewById(R.id.options_menu_cancel)
        optionsMenuCancel?.setOnClickListener { hideOptionsMenu() }

        // Runs last so that data loaded for the map can reach views that are already bound.
        setupMapAndLoadData()

        return view
    }

    override fun onStart() {
        super.onStart()
        val configurationHelper = ConfigurationHelper.getInstance(activity)
        if (configurationHelper.isFlurryEnabled) {
            // Starts a timed event under the same name that onStop ends, so the event measures the
            // time the screen is started; both only run when the configuration enables Flurry.
            FlurryAgent.logEvent("Location Screen", true)
        }
    }

    override fun onStop() {
        super.onStop()
        val configurationHelper = ConfigurationHelper.getInstance(activity)
        if (configurationHelper.isFlurryEnabled) {
            FlurryAgent.endTimedEvent("Location Screen")
        }
    }

    override fun onDestroyView() {
        // Dropping the map makes setupMapAndLoadData request and configure a fresh map for the
        // next view instead of reusing one tied to the destroyed view.
        googleMap = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Unsubscribing stops presenter callbacks reaching a destroyed fragment; the client is
        // disconnected here because it was built in onCreate.
        presenter.unSubscribe()
        googleApiClient?.disconnect()
        super.onDestroy()
    }

    private fun setupSearchFunctionality() {
        searchList?.layoutManager = LinearLayoutManager(context)
        searchList?.adapter = searchAdapter

        searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Consumes the submit without any action; filtering already happens on every text
            // change.
            override fun onQueryTextSubmit(query: String?): Boolean {
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Each keystroke re-filters the adapter; returning false leaves the default
                // SearchView handling in place.
                searchAdapter.filter.filter(newText)
                return false
            }
        })
        searchView?.setOnQueryTextFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Gaining focus re-runs the filter with empty text, shows the overlay and closes
                // both the layer panel and the options menu so only the suggestions are open.
                searchAdapter.filter.filter("")
                clickableOverlay?.visibility = View.VISIBLE
                if (layersView?.visibility == View.VISIBLE) {
                    hideLayersView()
                }

                hideOptionsMenu()

            } else {
                // Losing focus hides the suggestions and the overlay together.
                searchAdapter.hideItems()
                clickableOverlay?.visibility = View.GONE
            }
        }
        // Expands the field right away and then clears focus, so it starts open while the
        // suggestions and overlay stay hidden.
        searchView?.onActionViewExpanded()
        searchView?.clearFocus()
    }

    private fun setupMapAndLoadData() {
        // If the map was already received, only the data is reloaded. onDestroyView drops the map,
        // so a recreated view receives and configures a new one.
        if (googleMap == null) {
            val mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
            mapFragment.getMapAsync { map ->
                googleMap = map
                if (map == null) { // Google Maps wasn't available at all
                    Toast.makeText(activity, R.string.toast_google_maps_not_available, Toast.LENGTH_LONG).show()
                } else {
                    // Without the permission, the map is left unconfigured and loading is not
                    // started; onRequestPermissionsResult performs the same setup once the user
                    // grants it.
                    if (ActivityCompat.checkSelfPermission(activity!!, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        requestLocationPermission()
                    } else {
                        val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
                        // Restores the layer last chosen in onMapLayerSelected or
                        // onSatelliteLayerSelected, falling back to the normal map when nothing is
                        // stored under "MapType".
                        googleMap?.mapType = defaultSharedPreferences.getInt("MapType", GoogleMap.MAP_TYPE_NORMAL)
                        googleMap?.uiSettings?.isCompassEnabled = false
                        googleMap?.uiSettings?.isZoomControlsEnabled = false
                        googleMap?.uiSettings?.isMapToolbarEnabled = false
                        googleMap?.isMyLocationEnabled = true
                        // The built-in button is hidden because myLocationButton in the layout
                        // does the zooming, through onLocationButtonClick.
                        googleMap?.uiSettings?.isMyLocationButtonEnabled = false
                        startLocationsLoading()
                    }
                }
            }
        } else {
            startLocationsLoading()
        }
    }

    private fun setupLocationClient() {
        // Builds the client only once per fragment instance; connect is called separately in
        // startLocationsLoading.
        if (googleApiClient == null) {
            googleApiClient = GoogleApiClient.Builder(activity!!)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build()
        }
    }

    override fun onLocationChanged(location: Location) {
        // Any fix shows the location button; the fix itself is not stored, since a click reads the
        // last location through currentLocation.
        setControlsEnabled(true)
    }

    override fun onConnectionSuspended(i: Int) {
        // While the connection is suspended or has failed, the location button is hidden.
        setControlsEnabled(false)
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        setControlsEnabled(false)
    }

    override fun onConnected(bundle: Bundle?) {
        // Checked again because the permission can be missing when the connection completes;
        // updates are delivered to this fragment as the LocationListener.
        if (ActivityCompat.checkSelfPermission(activity!!, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestLocationPermission()
        } else {
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, mLocationRequest, this)
        }
    }

    /**
     * Returns null when the client is absent or not connected, when the permission is missing, or
     * when no last fix exists; on a missing permission it also triggers the permission request.
     */
    private val currentLocation: LatLng?
        get() {
            if (googleApiClient != null && googleApiClient?.isConnected!!) {
                if (ActivityCompat.checkSelfPermission(activity!!, Manifest.permission.ACCESS_FINE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED) {
                    requestLocationPermission()
                } else {
                    val lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient)
                    if (lastLocation != null) {
                        val latitude = lastLocation.latitude
                        val longitude = lastLocation.longitude
                        return LatLng(latitude, longitude)
                    }
                }
            }
            return null
        }

    private fun startLocationsLoading() {
        // Connects the location client and starts the presenter's item load side by side; it is
        // reached from map setup, from a granted permission or on a recreated view.
        googleApiClient?.connect()
        presenter.loadItemLocations()
    }

    private fun requestLocationPermission() {
        // Requesting through the fragment routes the answer to this fragment's
        // onRequestPermissionsResult under PERMISSION_REQUEST_LOCATION.
        requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), PERMISSION_REQUEST_LOCATION)
    }

    /**
     * Only code PERMISSION_REQUEST_LOCATION is handled here; other codes go to super. A grant
     * repeats the map setup from setupMapAndLoadData and starts loading, and a denial hides the
     * location button without loading anything.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == PERMISSION_REQUEST_LOCATION) {
            if (PermissionUtil.verifyPermissions(grantResults)) {
                if (ActivityCompat.checkSelfPermission(activity!!, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
                    // If the map has not arrived yet, these safe calls do nothing, but
                    // startLocationsLoading still runs.
                    googleMap?.mapType = defaultSharedPreferences.getInt("MapType", GoogleMap.MAP_TYPE_NORMAL)
                    googleMap?.uiSettings?.isCompassEnabled = false
                    googleMap?.uiSettings?.isZoomControlsEnabled = false
                    googleMap?.uiSettings?.isMapToolbarEnabled = false
                    googleMap?.isMyLocationEnabled = true
                    googleMap?.uiSettings?.isMyLocationButtonEnabled = false
                    startLocationsLoading()
                }
            } else {
                setControlsEnabled(false)
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    private fun onLayersButtonClick() {
        toggleLayersView()
    }

    private fun onLocationButtonClick() {
        // Reading the property may request the permission as a side effect; a null result only
        // shows the error toast.
        val currentLocation = currentLocation
        if (currentLocation != null) {
            zoomToLocation(currentLocation)
        } else {
            Toast.makeText(context, getString(R.string.could_not_locate_device_error), Toast.LENGTH_LONG).show()
        }
    }

    private fun onMapLayerSelected() {
        // The buttons are inside the layer panel, so the toggle closes it.
        toggleLayersView()

        googleMap?.let {
            it.mapType = GoogleMap.MAP_TYPE_NORMAL
            // The layer is stored only when a map exists; commit writes it synchronously so the
            // next setupMapAndLoadData reads it.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("MapType", GoogleMap.MAP_TYPE_NORMAL).commit()
        }
    }

    private fun onSatelliteLayerSelected() {
        toggleLayersView()

        googleMap?.let {
            it.mapType = GoogleMap.MAP_TYPE_SATELLITE
            PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("MapType", GoogleMap.MAP_TYPE_SATELLITE).commit()
        }
    }

    private fun onArLayerSelected() {
        toggleLayersView()

        // Opens AR centred on the insured vehicle's id as a string, the same id form used to pick
        // it out in onLocationItemsLoaded.
        openAugmentedRealityScreen(MyApplication.getInstance().insuredVehicleId.toString())
    }

    private fun setControlsEnabled(enabled: Boolean) {
        // Only the location button is affected; hiding it is the sole reaction to a missing
        // permission or lost connection.
        myLocationButton?.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    /**
     * @param coordinate - GPS coordinates to where
     * the camera will be moved
     */
    private fun zoomToLocation(coordinate: LatLng) {
        // Every zoom uses the same fixed level from Constants, regardless of the current camera
        // zoom.
        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(coordinate, Constants.DEFAULT_MAP_ZOOM_LEVEL.toFloat())
        googleMap?.animateCamera(cameraUpdate)
    }

    private fun showLocationOnMap(locationItem: LocationItem) {
        // Position is stored as [longitude, latitude], and (0.0, 0.0) is treated as "no location",
        // so such items get no marker.
        if (locationItem.position[0] == 0.0 && locationItem.position[1] == 0.0) {
            return
        }
        val icon: Bitmap
        val markerOptions: MarkerOptions
        val marker: Marker?
        val type = locationItem.type
        // Own cars and shared cars get a car icon in different colours; every other type gets a
        // tag icon in the asset colour.
        icon = when (type){
            LocationItem.Type.MY_CAR ->
                ColorHelper.tintedBitmap(context, R.drawable.ic_directions_car_white_48dp, R.color.location_own_vehicle)

            LocationItem.Type.SHARED_CAR ->
                ColorHelper.tintedBitmap(context, R.drawable.ic_directions_car_white_48dp, R.color.location_shared_vehicle)

            else ->
                ColorHelper.tintedBitmap(context, R.drawable.ic_local_offer_white_48dp, R.color.location_asset)
        }

        // Swaps the stored order into LatLng, for example position [13.4, 52.5] becomes
        // LatLng(52.5, 13.4); the title reads "name (update time)" and the snippet shows the
        // address.
        markerOptions = MarkerOptions()
                .position(LatLng(locationItem.position[1], locationItem.position[0]))
                .title(locationItem.itemName + " (" + locationItem.timeAddressUpdated + ")")
                .snippet(locationItem.address)
                .icon(BitmapDescriptorFactory.fromBitmap(icon))
        marker = googleMap?.addMarker(markerOptions)
        // The item id kept on the marker is what the options menu's AR entry later casts to String
        // and passes to the AR screen.
        marker?.tag = locationItem.id
    }

    /**
     * Called on every load because onLocationItemsLoaded clears the map first; setting the adapter
     * and click listener again replaces the previous ones.
     */
    private fun setupMarker() {
        googleMap?.setInfoWindowAdapter(object : GoogleMap.InfoWindowAdapter {
            override fun getInfoWindow(marker: Marker): View? {
                // Returning null keeps the default info window frame and supplies only its
                // contents below.
                return null
            }

            override fun getInfoContents(marker: Marker): View {

                val inflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                // Inflated without a parent because the map renders the returned view itself.
                val bubble = inflater.inflate(R.layout.location_marker_info, null, false)

                val title = bubble.findViewById<TextView>(R.id.title)
                title?.text = marker.title

                val snippet = bubble.findViewById<TextView>(R.id.snippet)
                snippet?.text = marker.snippet

                return bubble
            }
        })
        googleMap?.setOnMarkerClickListener { marker ->
            showOptionsMenu(marker)
            // Returning false keeps the map's default marker-click behaviour in addition to
            // opening the options menu.
            false
        }
    }

    private fun toggleLayersView() {
        layersView?.let {
            // Only GONE counts as closed; any other visibility, including a panel still playing
            // its hide animation, leads to hide.
            if (it.visibility == View.GONE) {
                showLayersView()
            } else {
                hideLayersView()
            }
        }
    }

    private fun showLayersView() {
        layersView?.visibility = View.VISIBLE
        clickableOverlay?.visibility = View.VISIBLE
        val animation = AnimationUtils.loadAnimation(context, R.anim.location_layers_show)
        layersView?.startAnimation(animation)

        // Raises the bottom margin of buttonsContainer from 0 up to the panel height, so the
        // buttons move up above the panel; the cast requires the container's parent to be a
        // RelativeLayout.
        val animator = ValueAnimator.ofInt(0, resources.getDimensionPixelSize(R.dimen.layers_view_height))
        animator.addUpdateListener { valueAnimator ->
            buttonsContainer?.let {
                val layoutParams = it.layoutParams as RelativeLayout.LayoutParams
                layoutParams.bottomMargin = valueAnimator.animatedValue as Int
                it.layoutParams = layoutParams
            }
        }
        animator.start()
    }

    private fun hideLayersView() {
        val animation = AnimationUtils.loadAnimation(context, R.anim.location_layers_hide)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                // The panel becomes GONE only when the animation ends, so the slide-out stays
                // visible; toggleLayersView treats the panel as open until then.
                layersView?.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        layersView?.startAnimation(animation)

        // Mirrors showLayersView, bringing the button margin back from the panel height down to 0.
        val animator = ValueAnimator.ofInt(resources.getDimensionPixelSize(R.dimen.layers_view_height), 0)
        animator.addUpdateListener { valueAnimator ->
            buttonsContainer?.let {
                val layoutParams = it.layoutParams as RelativeLayout.LayoutParams
                layoutParams.bottomMargin = valueAnimator.animatedValue as Int
                it.layoutParams = layoutParams
            }
        }
        animator.start()

        clickableOverlay?.visibility = View.GONE
    }

    private fun showOptionsMenu(marker: Marker) {
        // While the menu is open, further marker clicks are ignored, so its actions keep the first
        // marker's tag and position.
        if (optionsMenu?.visibility == View.VISIBLE) {
            return
        }

        optionsMenu?.visibility = View.VISIBLE
        clickableOverlay?.visibility = View.VISIBLE
        val animation = AnimationUtils.loadAnimation(context, R.anim.location_layers_show)
        optionsMenu?.startAnimation(animation)
        // Fades buttonsContainer from fully opaque to invisible while the menu slides in;
        // hideOptionsMenu runs the reverse.
        val animator = ValueAnimator.ofFloat(1f, 0f)
        animator.addUpdateListener { valueAnimator ->
            buttonsContainer?.let { it.alpha = valueAnimator.animatedValue as Float }
        }
        animator.start()

        // These listeners capture this marker, so the AR and navigation entries act on the marker
        // that opened the menu.
        optionsMenuAr?.setOnClickListener {
            hideOptionsMenu()
            openAugmentedRealityScreen(marker.tag as String);
        }

        optionsMenuNavigation?.setOnClickListener {
            hideOptionsMenu()
            openNavigation(marker.position.latitude, marker.position.longitude)
        }
    }

    private fun hideOptionsMenu() {
        // Returns early when the menu is already closed, which happens when the search focus
        // listener calls this with no menu open.
        if (optionsMenu?.visibility == View.GONE) {
            return
        }

        // Replaced with no-op listeners so that taps during the hide animation cannot act on the
        // old marker.
        optionsMenuAr?.setOnClickListener {  }

        optionsMenuNavigation?.setOnClickListener {  }

        val animation = AnimationUtils.loadAnimation(context, R.anim.location_layers_hide)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                optionsMenu?.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        optionsMenu?.startAnimation(animation)
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.addUpdateListener { valueAnimator ->
            buttonsContainer?.let { it.alpha = valueAnimator.animatedValue as Float }
        }
        animator.start()

        clickableOverlay?.visibility = View.GONE
    }

    /**
     * Opens the AR screen only when the device has a gyroscope and at least one item is loaded;
     * otherwise it shows a toast for whichever check fails first.
     */
    private fun openAugmentedRealityScreen(locationItemId: String) {

        val context = context!!
        if (!HardwareChecker.isGyroscopeAvailable(context)) {
            Toast.makeText(context, getString(R.string.no_gyroscope), Toast.LENGTH_LONG).show()
        } else if (locationItems == null || locationItems!!.isEmpty()) {
            Toast.makeText(context, getString(R.string.no_items_to_navigate), Toast.LENGTH_SHORT).show()
        } else {
            val handler = Handler()
            // Starts the activity after 250 ms; isAdded is rechecked because the fragment may have
            // been detached during the delay. The full item list goes with the chosen id.
            handler.postDelayed(Runnable {
                if (!isAdded) return@Runnable
                locationItems?.let {
                    val ctx = this.context!!
                    startActivity(ARActivity.getActivityIntent(ctx, locationItemId, it ))
                }
            }, 250)
        }
    }

    private fun openNavigation(lat: Double, lng: Double) {
        // Builds a geo URI that queries the marker's coordinates, for example geo:0,0?q=52.5,13.4,
        // and leaves it to any app that handles ACTION_VIEW for it.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=$lat,$lng"))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    override fun isClosing(): Boolean {
        // True when there is no host activity or it is finishing.
        return activity == null || activity?.isFinishing!!
    }

    override fun onLoadingStatusChange(inProgress: Boolean) {
        progressBar?.visibility = if (inProgress) View.VISIBLE else View.GONE
    }

    override fun onNetworkError(error: ServiceError) {
        // Removes every marker and passes the error to the host, which must be a MainActivity for
        // this cast to succeed.
        googleMap?.clear()
        (activity as MainActivity).handleServiceError(error)
    }

    /**
     * Replaces the stored list, redraws every marker from scratch, refreshes the search data and
     * then zooms to the item whose id matches the insured vehicle id, if present.
     */
    override fun onLocationItemsLoaded(locationsList: ArrayList<LocationItem>) {
        locationItems = locationsList
        googleMap?.clear()
        setupMarker()
        locationItems?.let { items ->
            items.forEach { item -> showLocationOnMap(item) }
            searchAdapter.setData(items)
        }
        val item = locationsList.find { it.id == MyApplication.getInstance().insuredVehicleId.toString() }
        if (item != null) {
            zoomToLocation(LatLng(item.position[1], item.position[0]))
        }
    }

    /**
     * Clears focus first so the suggestion list and overlay close, then zooms using the same
     * [longitude, latitude] order and (0.0, 0.0) rule as showLocationOnMap, showing a toast
     * instead when there is no position.
     */
    override fun onSuggestionClicked(item: LocationItem) {
        searchView?.clearFocus()
        val lat = item.position[1]
        val lng = item.position[0]
        if (lat == 0.0 && lng == 0.0) {
            Toast.makeText(activity, R.string.toast_no_unit_location_found, Toast.LENGTH_LONG).show()
        } else {
            zoomToLocation(LatLng(lat, lng))
        }
    }

    companion object {
        /**
         * Request code shared by requestLocationPermission and onRequestPermissionsResult to
         * recognise the location permission answer.
         */
        private const val PERMISSION_REQUEST_LOCATION = 1
    }
}
