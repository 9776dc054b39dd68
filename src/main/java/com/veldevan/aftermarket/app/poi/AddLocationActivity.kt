/*
 * Lets the user create or edit a saved place by moving a map under a fixed on-screen circle,
 * setting a radius with a seek bar, naming the place and searching for an address. Startup happens
 * in stages: the circle view's first draw requests the map, onMapReady installs the listeners and
 * fills in an edited place, and only then connects the location client, whose onConnected centres
 * on the last known position if nothing is set yet. The map center, the circle's pixel radius, the
 * seek bar and the zoom are kept in step by paired conversions between zoom level and meters.
 * Saving sends the place to the portal server first, writes the local database only after a
 * successful response, and then finishes with a result.
 */
package com.veldevan.aftermarket.app.poi

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.MenuItem
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.SeekBar
import android.widget.SeekBar.OnSeekBarChangeListener
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.OnCameraChangeListener
import com.google.android.gms.maps.GoogleMap.OnMapClickListener
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.app.AbsBaseActivity
import com.veldevan.aftermarket.app.MyApplication
import com.veldevan.aftermarket.app.poi.db.PNDatabase
import com.veldevan.aftermarket.app.poi.db.entities.PNLocation
import com.veldevan.aftermarket.app.view.TrackingSeekBar
import com.veldevan.aftermarket.utils.AddressFromLatLngTask
import com.veldevan.aftermarket.utils.AddressFromNameTask
import com.veldevan.aftermarket.utils.prepareUserPlace
import com.veldevan.aftermarket.utils.showServerError
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.models.poi.UserPlace

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import timber.log.Timber

import kotlin.math.PI
import kotlin.math.ln as log
import kotlin.math.pow

/**
 * Implements the map-ready and location-client callbacks itself, so the activity is passed
 * directly as the listener for both.
 */
class AddLocationActivity: AbsBaseActivity(), OnMapReadyCallback,
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	companion object {
		const val EXTRA_LOCATION_ITEM_ID = "EXTRA_LOCATION_ITEM_ID"
		const val EXTRA_LOCATION_ITEM_NAME = "EXTRA_LOCATION_ITEM_NAME"

		private const val MIN_RADIUS = 15.0// meters
		private const val DEFAULT_RADIUS = 100.0// meters

		/**
		 * The default of -1 means no stored location, so onCreate loads nothing and a save creates
		 * a new place.
		 */
		fun getActivityIntent(ctx: Context, locationId: Int = -1): Intent {
			return Intent(ctx, AddLocationActivity::class.java).apply {
				putExtra(EXTRA_LOCATION_ITEM_ID, locationId)
			}
		}
	}

	private var map: GoogleMap? = null
	private var mapFragment: SupportMapFragment? = null
	private var circleView: CircleView? = null
	private var mapIsConnected: Boolean = false
	private val handler = Handler()
	private var googleApiClient: GoogleApiClient? = null
	/**
	 * The current map center, set by invalidateMap, map taps and camera moves. It stays null until
	 * a first position is known, and checkData refuses to save while it is null.
	 */
	var centerLocation: LatLng? = null
		private set
	private var addressFromLatLngTask: AddressFromLatLngTask? = null
	private var addressFromNameTask: AddressFromNameTask? = null

	/**
	 * Non-null when editing, because it is loaded from the database by fillLocationData, or after
	 * it is created on the first save of a new place. Whether it is null decides between create
	 * and update.
	 */
	var pnLocation: PNLocation? = null
		private set

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_add_location)

		val locationId = intent.getIntExtra(EXTRA_LOCATION_ITEM_ID, -1)
		// The database load races with map setup, so fillLocationData and onMapReady each check
		// whether the other has already finished.
		if (locationId != -1) {
			fillLocationData(locationId)
		}

		supportActionBar?.setDisplayHomeAsUpEnabled(true)

		googleApiClient = GoogleApiClient.Builder(this)
				.addApi(LocationServices.API)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.build()
		mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
		circleView = findViewById(R.id.circle) as CircleView
		// The map is requested only after the circle has drawn once; onMapReady and onConnected
		// then size their zooms from circleView.radius.
		circleView?.setOnFirstDrawListener(object: CircleView.OnFirstDrawListener {
			override fun onFirstDraw() {
				mapFragment?.getMapAsync(this@AddLocationActivity)
			}
		})

		findViewById<AutoCompleteTextView>(R.id.etext_search)?.addTextChangedListener(searchTextChangedListener)
		findViewById<TrackingSeekBar>(R.id.seekbar_radius)?.setOnSeekBarChangeListener(radiusChangeListener)

		findViewById<Button>(R.id.btn_save)?.setOnClickListener {
			if (checkData()) {
				// Updates reuse locationId from the intent as the server id and keep the loaded
				// row.
				val isUpdate = pnLocation != null
				val toastId: Int
				if (isUpdate) {
					toastId = R.string.toast_poi_updated
				} else {
					toastId = R.string.toast_poi_created
					pnLocation = PNLocation()
				}

				pnLocation?.apply {
					name = findViewById<EditText>(R.id.etext_name).text.toString()
					latitude = centerLocation?.latitude?: .0
					longitude = centerLocation?.longitude?: .0
					address = findViewById<AutoCompleteTextView>(R.id.etext_search).text.toString()
					radius = findViewById<TrackingSeekBar>(R.id.seekbar_radius).myProgress.toDouble()
				}

				// The button is disabled before the network call so repeated taps cannot send the
				// request twice. It is never re-enabled, because both outcomes finish the
				// activity.
				findViewById<Button>(R.id.btn_save).isEnabled = false

				GlobalScope.launch(Dispatchers.Main) {
					val poi = prepareUserPlace(
							findViewById<EditText>(R.id.etext_name).text.toString(),
							centerLocation, pnLocation!!.radius)

					// The server is called first, and the local database is changed only after a
					// successful response. A failed response shows the error and closes without
					// touching the database.
					if (isUpdate) {
						PortalApiClient.getInstance().updateUserPlace(poi, locationId.toLong())
						{ response ->
							if (response.isSuccessful) {
								GlobalScope.launch(Dispatchers.Main) {
									updateLocationAsync(pnLocation!!).await()
									Toast.makeText(this@AddLocationActivity, toastId, Toast.LENGTH_SHORT)
											.show()

									// Returns the id and the possibly changed name so the caller
									// can refresh its entry.
									val intent = Intent()
									intent.putExtra(EXTRA_LOCATION_ITEM_ID, locationId)
									intent.putExtra(EXTRA_LOCATION_ITEM_NAME, pnLocation?.name)
									setResult(Activity.RESULT_OK, intent)
									finish()
								}
							} else {
								showServerError(response)
								finish()
							}
						}
					} else {
						PortalApiClient.getInstance().createUserPlace(poi)
						{ response ->
							if (response.isSuccessful) {
								GlobalScope.launch(Dispatchers.Main) {
									// The id assigned by the server becomes the local row id, so a
									// later edit opened with this id addresses the same place on
									// both sides.
									pnLocation!!.id = (response.result as UserPlace).id
									saveLocationAsync(pnLocation!!).await()
									Toast.makeText(this@AddLocationActivity, toastId, Toast.LENGTH_SHORT)
											.show()
									setResult(Activity.RESULT_OK)
									finish()
								}
							} else {
								showServerError(response)
								finish()
							}
						}
					}
				}
			}
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		// Cancels the pending geocoding tasks and the debounced address request so none of them
		// reports back to a destroyed activity.
		addressFromNameTask?.cancel(true)
		addressFromLatLngTask?.cancel(true)
		handler.removeCallbacks(updateAddressRunnable)
	}

	override fun onStop() {
		// The client is connected only from onMapReady, not from any start callback.
		googleApiClient?.disconnect()
		super.onStop()
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		var flag = false;
		when (item.itemId) {
			android.R.id.home -> {
				finish()
				flag = true
			}
		}

		return flag
	}

	/**
	 * Handles a database load that finishes after the map is ready. If the map is not ready yet,
	 * onMapReady fills in the details instead.
	 */
	private fun fillLocationData(locationId: Int) {
		GlobalScope.launch(Dispatchers.Main) {
			pnLocation = queryForLocationAsync(locationId).await()

			if (mapIsConnected) {
				invalidatePoiDetails()
				// invalidatePoiDetails sets centerLocation through invalidateMap, so it must run
				// before this line reads it.
				setMaxZoom(centerLocation!!)
			}
		}
	}

	private fun queryForLocationAsync(locationId: Int) : Deferred<PNLocation> {
		// The DAO query runs on GlobalScope's default dispatcher, off the main thread, while the
		// caller awaits the result on Main.
		return GlobalScope.async { queryForLocation(locationId) }
	}

	private fun queryForLocation(locationId: Int): PNLocation {
		val db = PNDatabase.getInstance(this)
		return db.locationDao.getLocationWithId(locationId)
	}

	fun saveLocationAsync(location: PNLocation): Deferred<Unit> {
		return GlobalScope.async { saveLocation(location) }
	}

	private fun saveLocation(location: PNLocation) {
		val db = PNDatabase.getInstance(MyApplication.getInstance().applicationContext)
		db.locationDao.insert(location)
	}

	fun updateLocationAsync(location: PNLocation): Deferred<Unit> {
		return GlobalScope.async { updateLocation(location) }
	}

	private fun updateLocation(location: PNLocation) {
		val db = PNDatabase.getInstance(MyApplication.getInstance().applicationContext)
		db.locationDao.update(location)
	}

	override fun onMapReady(googleMap: GoogleMap) {
		mapIsConnected = true
		map = googleMap
		map?.setOnCameraChangeListener(cameraChangeListener)
		map?.setOnMapClickListener(onMapClickListener)

		if (pnLocation != null) {
			invalidatePoiDetails()
			setMaxZoom(centerLocation!!)
		}

		// Connecting only after the map exists means onConnected can always move the camera.
		googleApiClient?.connect()
	}

	override fun onConnected(bundle: Bundle?) {
		// Without either location permission, the map stays where it is; nothing here requests the
		// permission.
		if (ActivityCompat.checkSelfPermission(this,
				Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
				&& ActivityCompat.checkSelfPermission(this,
				Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			return
		}

		// Runs only when no center is set yet, so an edited place or an earlier tap is not
		// overridden by the device position.
		if (centerLocation == null) {
			val lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient)
			lastLocation?.let {
				val latLng = LatLng(it.latitude, it.longitude)
				setMaxZoom(latLng)

				// A new place starts at the zoom where the circle's pixel radius covers
				// DEFAULT_RADIUS meters.
				val zoom = calculateZoom(circleView!!.radius, DEFAULT_RADIUS, latLng)
				invalidateMap(latLng, zoom)
			}
		}
	}

	override fun onConnectionSuspended(i: Int) {
		Timber.w("onConnectionSuspended()")
	}

	override fun onConnectionFailed(connectionResult: ConnectionResult) {
		Timber.w("onConnectionFailed()")
	}

	/**
	 * Caps zoom-in at the level where the circle covers MIN_RADIUS meters at this latitude, so a
	 * radius read back from the camera cannot drop below it. The seek bar gets the same lower
	 * bound.
	 */
	private fun setMaxZoom(location: LatLng) {
		val maxZoom = calculateZoom(circleView!!.radius, MIN_RADIUS, location)
		map!!.setMaxZoomPreference(maxZoom)
		findViewById<TrackingSeekBar>(R.id.seekbar_radius)?.absMin = MIN_RADIUS.toInt()
	}

	private fun invalidatePoiDetails() {
		findViewById<EditText>(R.id.etext_name)?.setText(pnLocation!!.name)
		findViewById<AutoCompleteTextView>(R.id.etext_search)?.setText(pnLocation!!.address)
		val latLng = LatLng(pnLocation!!.latitude, pnLocation!!.longitude)
		// Chooses a zoom at which the circle spans the stored radius.
		val zoom = calculateZoom(circleView!!.radius, pnLocation!!.radius.toDouble(), latLng)
		invalidateMap(latLng, zoom)
	}

	private fun requestAddressDelayed() {
		// Acts as a debounce: each call drops the pending request and restarts the 500 ms delay,
		// so a burst of camera moves leads to one reverse-geocoding lookup for the final center.
		handler.removeCallbacks(updateAddressRunnable)
		handler.postDelayed(updateAddressRunnable, 500)
	}

	private val updateAddressRunnable = Runnable {
		// Cancels the previous lookup so that an older, slower result cannot overwrite a newer
		// address. An empty result leaves the text as it is.
		addressFromLatLngTask?.cancel(true)
		addressFromLatLngTask = AddressFromLatLngTask(this, { address ->
			if (!TextUtils.isEmpty(address)) {
				findViewById<AutoCompleteTextView>(R.id.etext_search)?.setText(address)
			}
		})
		addressFromLatLngTask?.execute(centerLocation)
	}

	private fun hideKeyboard() {
		val view = currentFocus
		if (view != null) {
			val imm = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
			imm?.hideSoftInputFromWindow(view.windowToken, 0)
		}
	}

	/**
	 * All three overloads move the camera instantly, without animation. The two that take a center
	 * also store it in centerLocation, which the save and the listeners read.
	 */
	private fun invalidateMap(center: LatLng, zoom: Float) {
		centerLocation = center
		map?.moveCamera(CameraUpdateFactory.newLatLngZoom(center, zoom))
	}

	private fun invalidateMap(zoom: Float) {
		map?.moveCamera(CameraUpdateFactory.zoomTo(zoom))
	}

	private fun invalidateMap(center: LatLng) {
		centerLocation = center
		map?.moveCamera(CameraUpdateFactory.newLatLng(center))
	}

	private fun invalidateRadiusSeekBar(radiusMeters: Int) {
		findViewById<TrackingSeekBar>(R.id.seekbar_radius)?.invalidate(radiusMeters)
		// The label shows the bar's myProgress after invalidate, not radiusMeters directly.
		findViewById<TextView>(R.id.tv_radius_value)?.text = getString(
				R.string.poi_label_radius_value,
				findViewById<TrackingSeekBar>(R.id.seekbar_radius)?.myProgress)
	}

	/**
	 * Worked example: with pixels 200 and xdpi 400, the screen length is 200*.0254/400 = .0127.
	 * For 100 m this gives a scale of 100/.0127 ≈ 7874, which the overload below turns into a
	 * zoom. More meters for the same circle give a larger scale and so a lower zoom.
	 */
	private fun calculateZoom(pixels: Float, meters: Double, latLng: LatLng?): Float {
		val displayMetrics = DisplayMetrics()
		windowManager.defaultDisplay.getMetrics(displayMetrics)

		val scale = meters / (pixels * .0254 / displayMetrics.xdpi)

		return calculateZoom(scale, latLng)
	}

	// zoom level at which one screen meter shows [scale] ground meters at the given latitude
	private fun calculateZoom(scale: Double, latLng: LatLng?): Float {
		val displayMetrics = DisplayMetrics()
		windowManager.defaultDisplay.getMetrics(displayMetrics)

		val dpi = (displayMetrics.xdpi + displayMetrics.ydpi) / 2

		// The trailing -1 cancels the zoom + 1 in calculateScale, so the two functions are exact
		// inverses for the same latitude and display.
		return (log(2.0 * PI * Math.cos(latLng!!.latitude * PI / 180) * 6378137.0 * dpi / (scale * 256 * .0254)) / log(2.0)).toFloat() - 1
	}

	/**
	 * Undoes calculateZoom(pixels, meters, latLng): at the zoom produced for 100 m with the same
	 * circle radius and latitude, it returns 100, rounded to whole meters.
	 */
	private fun pixelsToMeters(pixels: Float, zoom: Float, latLng: LatLng?): Int {
		val displayMetrics = DisplayMetrics()
		windowManager.defaultDisplay.getMetrics(displayMetrics)

		return Math.round(pixels * .0254 / displayMetrics.xdpi * calculateScale(zoom, latLng)).toInt()
	}

	// ground meters shown per screen meter at the given zoom level and latitude
	private fun calculateScale(zoom: Float, latLng: LatLng?): Double {
		val displayMetrics = DisplayMetrics()
		windowManager.defaultDisplay.getMetrics(displayMetrics)

		val dpi = (displayMetrics.xdpi + displayMetrics.ydpi) / 2

		return 2.0 * PI * Math.cos(latLng!!.latitude * PI / 180) * 6378137.0 * dpi / (2.0.pow((zoom + 1).toDouble()) * 256 * .0254)
	}

	/**
	 * Only the name and the center are checked; the radius is taken from the seek bar as it
	 * stands.
	 */
	private fun checkData(): Boolean {
		val name = findViewById<EditText>(R.id.etext_name)
		if (TextUtils.isEmpty(name?.text)) {
			Toast.makeText(this, R.string.toast_empty_poi_name, Toast.LENGTH_SHORT).show()
			return false
		}

		if (centerLocation == null) {
			Toast.makeText(this, R.string.toast_set_poi_location, Toast.LENGTH_SHORT).show()
			return false
		}

		return true
	}

	private val onMapClickListener = OnMapClickListener { latLng ->
		invalidateMap(latLng)
		requestAddressDelayed()
		Unit
	}

	private val cameraChangeListener = OnCameraChangeListener { position ->
		if (centerLocation != null && !findViewById<TrackingSeekBar>(
				R.id.seekbar_radius).isTracking) {

			val target = position.target
			centerLocation = target

			if (target != null) {
				// Reads the radius back from the circle at the new zoom and latitude. Zooming out
				// one level doubles the scale in calculateScale, so the shown radius roughly
				// doubles.
				val radiusMeters = pixelsToMeters(
						circleView!!.radius,
						map!!.cameraPosition.zoom, target)
				invalidateRadiusSeekBar(radiusMeters)
				requestAddressDelayed()
			}
		}
	}

	private val radiusChangeListener = object : OnSeekBarChangeListener {
		override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
			// Only changes made by the user move the map: the zoom is recomputed so that the
			// circle covers progress meters around the current center.
			if (fromUser) {
				if (centerLocation != null) {
					invalidateMap(centerLocation!!,
							calculateZoom(circleView!!.radius, progress.toDouble(), centerLocation))
				}
				findViewById<TextView>(R.id.tv_radius_value)?.text = getString(
						R.string.poi_label_radius_value, progress)
			}
		}

		override fun onStartTrackingTouch(seekBar: SeekBar) {

		}

		override fun onStopTrackingTouch(seekBar: SeekBar) {
			// When a drag ends, the bar is re-synced from its own myProgress, which also refreshes
			// the label.
			invalidateRadiusSeekBar((seekBar as TrackingSeekBar).myProgress)
		}
	}

	private val searchTextChangedListener = object : TextWatcher {

		// Holds the results of the latest forward-geocoding lookup. The list is cleared on every
		// edit, so the text is matched only against the suggestions shown just before.
		private val lastSuggestions = ArrayList<Suggestion>()
		private var textBefore: String? = null

		override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
			textBefore = s.toString()
		}

		override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

		}

		override fun afterTextChanged(sEditable: Editable) {
			val s = sEditable.toString()
			var isMatch = false

			// Text equal to a suggestion label means it was picked from the dropdown. The map then
			// centres on it at the zoom that matches the seek bar's radius.
			for (suggestion in lastSuggestions) {
				if (suggestion.name == s) {
					hideKeyboard()

					val latLng = LatLng(suggestion.address.latitude, suggestion.address.longitude)
					val circle = circleView!!
					invalidateMap(latLng, calculateZoom(circle.radius,
							findViewById<TrackingSeekBar>(R.id.seekbar_radius)!!.myProgress.toDouble(),
							latLng))

					isMatch = true
				}
			}
			lastSuggestions.clear()

			if (addressFromNameTask != null) {
				addressFromNameTask!!.cancel(true)
			}

			// A lookup starts only when one character is typed or deleted at the end. For example,
			// "Mai" to "Main" qualifies, while pasting or a setText from reverse geocoding usually
			// changes more than one character and starts none.
			if (!isMatch && (s.startsWith(textBefore!!) || textBefore!!.startsWith(s))
					&& Math.abs(s.length - textBefore!!.length) == 1) {
				addressFromNameTask = AddressFromNameTask(this@AddLocationActivity) { addresses ->
					for (address in addresses) {
						var addressLabel: String? = null
						// maxAddressLineIndex is -1 when an address has no lines, so such results
						// are skipped. Otherwise the label joins the first one or two lines.
						val max = address.maxAddressLineIndex
						if (max > 0) {
							addressLabel = address.getAddressLine(0) + ", " + address.getAddressLine(1)
						} else if (max == 0) {
							addressLabel = address.getAddressLine(0)
						}
						if (addressLabel != null) {
							lastSuggestions.add(Suggestion(address, addressLabel))
						}
					}

					val adapter = ArrayAdapter(this@AddLocationActivity,
							android.R.layout.simple_dropdown_item_1line, lastSuggestions)
					findViewById<AutoCompleteTextView>(R.id.etext_search)
							?.setAdapter(adapter)
					findViewById<AutoCompleteTextView>(R.id.etext_search)
							?.showDropDown()
				}
				addressFromNameTask?.execute(s.toString())
			}
		}
	}

	/**
	 * toString returns the label because ArrayAdapter shows each item by toString. Picking an item
	 * puts that label in the search field, where afterTextChanged compares it with name.
	 */
	private inner class Suggestion(val address: Address, val name: String) {
		override fun toString() = name
	}
}
