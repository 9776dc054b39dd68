/*
 * Shows a camera preview with a translucent OpenGL compass drawn over it that points from the
 * device's current location toward a selected target, and can speak periodic distance and
 * direction prompts. Each fused-location fix goes through updateCurrentLocation, which stores it,
 * recomputes bearing and distance to the target, refreshes the distance text and the compass, and
 * starts the voice loop. The bearing, distance, handler, orientation provider and activityActive
 * flag are shared with VoiceMessagesRunnable, which reads them on each tick. onCreate must run
 * first because it sets the lateinit renderer and orientation provider that onResume and updateUI
 * use. Camera and location are set up on each onStart once permissions are granted, and torn down
 * in onStop.
 */
package com.veldevan.aftermarket.app.ar

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PixelFormat
import android.graphics.Point
import android.hardware.Camera
import android.hardware.SensorManager
import android.location.Location
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.app.AbsBaseActivity
import com.veldevan.aftermarket.app.MyApplication
import com.veldevan.aftermarket.app.ar.compass.CompassRenderer
import com.veldevan.aftermarket.app.ar.representation.GyroscopeAndRotationSensorProvider
import com.veldevan.aftermarket.app.ar.representation.SensorProvider
import com.veldevan.aftermarket.app.location.LocationItem
import com.veldevan.lizy.LizyManager
import com.veldevan.lizy.VoiceMessageGroup
import com.veldevan.lizy.VoiceMessagesManager

import java.util.concurrent.TimeUnit

import timber.log.Timber

class ARActivity : AbsBaseActivity(), GoogleApiClient.ConnectionCallbacks,
	GoogleApiClient.OnConnectionFailedListener, LocationListener {

	/**
	 * Built on first use, either in initCameraPreview or in the releaseCamera call from onStop;
	 * the same preview view is then reused across start and stop cycles.
	 */
	private val arCamera: ARCamera by lazy {
		ARCamera(this)
	}
	private lateinit var compassRenderer: CompassRenderer

	private var cameraContainer: ViewGroup? = null
	private var itemSelectionButton: TextView? = null
	private var distanceInfoTextView: TextView? = null
	private var locationInfoTextView: TextView? = null
	private var infoButton: View? = null
	private var volumeButton: VolumeButton? = null
	private var upButton: View? = null

	private var glSurfaceView: GLSurfaceView? = null

	private var camera: Camera? = null

	// Location stuff
	private var googleApiLocationClient: GoogleApiClient? = null
	/**
	 * Asks for high-accuracy fixes at most once per second, and only after the device has moved at
	 * least 1 metre.
	 */
	private val locationRequest: LocationRequest = LocationRequest()
		.setInterval(TimeUnit.SECONDS.toMillis(1))
		.setFastestInterval(TimeUnit.SECONDS.toMillis(1))
		.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
		.setSmallestDisplacement(1.0f)

	/**
	 * Kept so that a new selection from the popup can be recomputed at once instead of waiting for
	 * the next fix.
	 */
	private var lastKnownLocation: Location? = null

	private lateinit var locationItemsList: ArrayList<LocationItem>

	// Selected location
	private var selectedItemPosition: DoubleArray? = null

	internal val voiceMessagesHandler = Handler()
	/**
	 * Both stay 0 until the first fix is processed, and startVoiceMessages treats 0 as not yet
	 * known.
	 */
	internal var currentLocationDistanceToTarget: Float = 0f
	internal var currentLocationBearingToTarget: Float = 0f
	private val voiceMessagesRunnable = VoiceMessagesRunnable(this)
	private var voiceMessagesStarted = false
	/**
	 * True only between onResume and onPause; VoiceMessagesRunnable.repeat reschedules itself only
	 * while this is set.
	 */
	internal var activityActive = false
	internal lateinit var orientationProvider: SensorProvider

	public override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_ar)

		cameraContainer = findViewById(R.id.camera_container)
		glSurfaceView = findViewById(R.id.compass_overlay)
		itemSelectionButton = findViewById(R.id.ar_item_selection_button)
		distanceInfoTextView = findViewById(R.id.distance_info_text)
		locationInfoTextView = findViewById(R.id.location_info_text)
		infoButton = findViewById(R.id.info_button)
		infoButton?.setOnClickListener { setupInfoText() }
		volumeButton = findViewById(R.id.volume_button)
		upButton = findViewById(R.id.up_button)
		upButton?.setOnClickListener { onBackPressed() }

		setupVolumeButton()

		intent?.let {
			val locationItemId = it.getStringExtra(EXTRA_SELECTED_LOCATION_ITEM_ID)
			locationItemsList = it.getParcelableArrayListExtra(
				EXTRA_LOCATION_ITEMS) ?: ArrayList()
			// Falls back to the first item when no id matches, so the intent must carry at least
			// one item or indexing position 0 throws.
			val selectedItem = locationItemsList
				.firstOrNull { item -> item.id == locationItemId } ?: locationItemsList[0] // Selecting default item
			itemSelectionButton?.setText(selectedItem.itemName)
			locationInfoTextView?.setText(selectedItem.address)
			selectedItemPosition = selectedItem.position
		}

		itemSelectionButton?.setOnClickListener {
			onShowPopup(
				findViewById(
					android.R.id.content))
		}

		val sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
		orientationProvider = GyroscopeAndRotationSensorProvider(sensorManager)
		compassRenderer = CompassRenderer(this@ARActivity, orientationProvider)

		// Requests 8 bits each for red, green, blue and alpha, a 16-bit depth buffer and no
		// stencil; with the translucent format and top z-order, the compass draws over the camera
		// preview with a see-through background.
		glSurfaceView?.setEGLConfigChooser(8, 8, 8, 8, 16, 0)
		glSurfaceView?.getHolder()?.setFormat(PixelFormat.TRANSLUCENT)
		glSurfaceView?.setZOrderOnTop(true)
		glSurfaceView?.setRenderer(compassRenderer)
	}

	override fun onStart() {
		super.onStart()
		// Runs on every start, so the camera and location that onStop tore down come back.
		checkPermissions()
	}

	override fun onResume() {
		super.onResume()
		activityActive = true
		orientationProvider.start()
		glSurfaceView?.onResume()

		// Resumes voice prompts only if a bearing and distance are already known; otherwise the
		// first location update starts them.
		startVoiceMessages()
	}

	override fun onPause() {
		super.onPause()
		activityActive = false
		orientationProvider.stop()
		glSurfaceView?.onPause()

		stopVoiceMessages()
	}

	override fun onStop() {
		super.onStop()
		// The camera and location client are dropped on every stop and rebuilt through
		// checkPermissions in the next onStart.
		releaseCamera()
		disconnectGoogleLocationApiClient()
	}

	/**
	 * Each permission in the combined request is handled on its own, so a grant for only camera or
	 * only location still starts that one feature.
	 */
	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
		when (requestCode) {
			PERMISSION_REQUEST_INITIAL ->
				for (i in permissions.indices) {
					val grantResult = grantResults[i]
					when (permissions[i]) {
						Manifest.permission.CAMERA -> {
							if (grantResult == PackageManager.PERMISSION_GRANTED) {
								initCameraPreview()
							}
						}

						Manifest.permission.ACCESS_FINE_LOCATION -> {
							if (grantResult == PackageManager.PERMISSION_GRANTED) {
								initLocationService()
							}
						}

						else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
					}
				}
		}
	}

	/**
	 * Starts whatever is already granted right away, and asks for every missing permission in one
	 * request; for example, with location granted but camera not, location starts now and only
	 * CAMERA is requested.
	 */
	private fun checkPermissions() {
		val requestPermissions = ArrayList<String>()
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
			!= PackageManager.PERMISSION_GRANTED) {
			requestPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
		} else {
			initLocationService()
		}
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
			!= PackageManager.PERMISSION_GRANTED) {
			requestPermissions.add(Manifest.permission.CAMERA)
		} else {
			initCameraPreview()
		}
		if (requestPermissions.isNotEmpty()) {
			ActivityCompat.requestPermissions(this, requestPermissions.toTypedArray(), PERMISSION_REQUEST_INITIAL)
		}
	}

	override fun onConnected(bundle: Bundle?) {
		Timber.d("LocationClient Connected")
		startLocationUpdates()
	}

	override fun onConnectionSuspended(i: Int) {
		Timber.w("Connection to Location Service suspended")
	}

	override fun onConnectionFailed(connectionResult: ConnectionResult) {
		Timber.w("Connection to Location Service failed")
	}

	override fun onLocationChanged(location: Location) {
		updateCurrentLocation(location)
	}

	@SuppressLint("MissingPermission")
	private fun initLocationService() {
		buildGoogleLocationApiClient()
		connectGoogleLocationApiClient()
	}

	@Synchronized
	private fun buildGoogleLocationApiClient() {
		Timber.d("Building GoogleApiClient")
		// A connected client is kept as it is; in any other state a fresh client is built with
		// this activity as its callback listener.
		if (googleApiLocationClient != null && googleApiLocationClient?.isConnected == true) {
			// already connected
			return
		}

		googleApiLocationClient = GoogleApiClient.Builder(this)
			.addConnectionCallbacks(this)
			.addOnConnectionFailedListener(this)
			.addApi(LocationServices.API).build()
	}

	private fun connectGoogleLocationApiClient() {
		// Connects only when the client exists and is neither connected nor connecting, so
		// repeated initLocationService calls do not issue duplicate connects.
		if (googleApiLocationClient != null && !(googleApiLocationClient?.isConnected == true) &&
			googleApiLocationClient?.isConnecting == false) {
			googleApiLocationClient?.connect()
		}
	}

	private fun disconnectGoogleLocationApiClient() {
		// Updates are removed before disconnecting; stopLocationUpdates does this only while the
		// client is still connected.
		if (googleApiLocationClient != null && (googleApiLocationClient?.isConnected == true ||
				googleApiLocationClient?.isConnecting == true)) {
			stopLocationUpdates()
			googleApiLocationClient?.disconnect()
		}
	}

	private fun startLocationUpdates() {
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
			PackageManager.PERMISSION_GRANTED) {
			if (googleApiLocationClient?.isConnected == true) {
				Timber.i("Location Updates started")
				// Pushes the cached last fix through the same path as live updates, so the compass
				// and distance show something before the first new fix arrives.
				LocationServices.FusedLocationApi.getLastLocation(googleApiLocationClient)?.let {
					updateCurrentLocation(it)
				}
				LocationServices.FusedLocationApi.requestLocationUpdates(googleApiLocationClient, locationRequest, this)
			} else {
				Timber.w("Failed to start Location updates")
				// If the client is not connected here, a new connect is started, and onConnected
				// then calls this method again.
				if (googleApiLocationClient != null && googleApiLocationClient?.isConnecting == false) {
					googleApiLocationClient?.connect()
				}
			}
		}
	}

	private fun stopLocationUpdates() {
		// Only reached from disconnectGoogleLocationApiClient, which has already checked that the
		// client is non-null.
		if (googleApiLocationClient!!.isConnected) {
			Timber.i("Location Updates stopped")
			LocationServices.FusedLocationApi.removeLocationUpdates(googleApiLocationClient, this)
		}
	}

	private fun initCameraPreview() {
		// Clearing first keeps only one copy of arCamera in the container when this runs again,
		// for example from both onStart and a permission grant.
		releaseCamera()
		arCamera.setKeepScreenOn(true)
		cameraContainer?.removeAllViews()
		cameraContainer?.addView(arCamera)
		initCamera()
	}

	/**
	 * Initialize camera.
	 */
	private fun initCamera() {
		// Camera.open() with no id asks for the first back-facing camera; on a device with no
		// cameras the preview gets no camera.
		if (Camera.getNumberOfCameras() > 0) {
			camera = Camera.open()
			arCamera.setCamera(camera)
		}
	}

	private fun releaseCamera() {
		arCamera.setCamera(null)
		cameraContainer?.removeAllViews()
		camera = null
	}

	/**
	 * Updating bearing and distance between current and selected locations.
	 */
	private fun updateCurrentLocation(location: Location) {
		lastKnownLocation = location
		updateUI(location)
		// The voice loop needs the nonzero bearing and distance that updateUI has just set.
		startVoiceMessages()
	}

	private fun updateUI(location: Location) {
		val selectedLocation = Location("ARActivity")
		// A missing position falls back to latitude 0.0 and longitude 0.0.
		selectedLocation.latitude = selectedItemPosition?.get(1) ?: 0.0
		selectedLocation.longitude = selectedItemPosition?.get(0) ?: 0.0

		// bearingTo gives degrees east of true north in the range -180 to 180, and adding 360
		// hands the renderer a positive angle; for example, -90 (west) becomes 270.
		currentLocationBearingToTarget = location.bearingTo(selectedLocation)
		compassRenderer.setObjectAngle(currentLocationBearingToTarget + 360)
		currentLocationDistanceToTarget = location.distanceTo(selectedLocation)

		// Beyond 20 metres the formatted distance is shown and the arrow is drawn; at 20 metres or
		// less the close message is shown and the arrow is hidden.
		if (currentLocationDistanceToTarget > YOU_ARE_CLOSE_DISTANCE_METERS) {
			distanceInfoTextView?.text = getFormattedDistanceText(currentLocationDistanceToTarget)
			compassRenderer.setDirectionArrowEnabled(true)
		} else {
			distanceInfoTextView?.text = getString(R.string.you_are_close)
			compassRenderer.setDirectionArrowEnabled(false)
		}
	}

	private fun setupInfoText() {
		// Swaps the two lines, so after each tap exactly one of distance and address is visible.
		val isDistanceTextVisible = distanceInfoTextView?.visibility == View.VISIBLE
		distanceInfoTextView?.visibility = if (isDistanceTextVisible) View.GONE else View.VISIBLE
		locationInfoTextView?.visibility = if (isDistanceTextVisible) View.VISIBLE else View.GONE
	}

	private fun onShowPopup(anchorView: View) {
		val layoutInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
		val popupView = layoutInflater.inflate(R.layout.ar_popup, null, false)
		val listView = popupView.findViewById<ListView>(R.id.commentsListView)
		val screenSize = Point()
		windowManager.defaultDisplay.getSize(screenSize)

		val top = resources.getDimensionPixelSize(R.dimen.popup_margin_top)
		val itemHeight = resources.getDimensionPixelSize(R.dimen.popup_list_item_height)
		val listMarginTop = resources.getDimensionPixelSize(R.dimen.popup_list_margin_top)
		// For example, with 6 items the list is sized for min(4, 6) = 4 rows, giving listMarginTop
		// + 4 × itemHeight + 4 × listMarginVertical; with 2 items it gets 2 rows but still four
		// vertical margins.
		val listMarginVertical = resources.getDimensionPixelSize(R.dimen.popup_list_margin_bottom)
		// Half the screen width, height fits at most four items
		val popWindow = PopupWindow(popupView, screenSize.x / 2,
			listMarginTop + itemHeight * Math.min(4, locationItemsList.size) + listMarginVertical * 4, true)
		val listener = object : PopupItemClickListener {
			override fun onItemClicked(locationItem: LocationItem) {
				// Choosing an item retargets the compass and, if a fix is already known,
				// recomputes bearing and distance at once.
				selectedItemPosition = locationItem.position
				itemSelectionButton?.text = locationItem.itemName
				locationInfoTextView?.text = locationItem.address
				lastKnownLocation?.let {
					updateUI(it)
				}
				popWindow.dismiss()
			}
		}
		listView?.let {
			val adapter = PopupItemsListAdapter(listener)
			adapter.setData(locationItemsList)
			it.adapter = adapter
		}
		popWindow.setBackgroundDrawable(resources.getDrawable(R.drawable.ar_popup_bg))
		popWindow.isOutsideTouchable = true
		popWindow.animationStyle = R.style.PopupAnimation

		popWindow.setOnDismissListener {
			itemSelectionButton?.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.ic_arrow_drop_down_white_36dp, 0, 0, 0)
		}
		// Shown at the top of the content view, pushed down by popup_margin_top; the drop-down
		// arrow points up while the popup is open and flips back on dismiss.
		popWindow.showAtLocation(anchorView, Gravity.TOP, 0, top)
		itemSelectionButton?.setCompoundDrawablesWithIntrinsicBounds(
			R.drawable.ic_arrow_drop_up_white_36dp, 0, 0, 0)
	}

	private fun setupVolumeButton() {
		val isSpeechToTextEnabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(
			"SpeechToTextEnabled", true)
		val speechToTextForThisGroupEnabled = VoiceMessagesManager.isVoiceMessagesGroupEnabled(
			this, VoiceMessageGroup.FIND_MY_CAR)
		// When the global speech setting is off, the state is DISABLED whatever the group setting
		// says; the global setting defaults to true when never stored. Otherwise the FIND_MY_CAR
		// group setting chooses ON or OFF.
		val state = when {
			isSpeechToTextEnabled -> if (speechToTextForThisGroupEnabled) VolumeButton.State.VOLUME_ON
			else VolumeButton.State.VOLUME_OFF
			else -> VolumeButton.State.DISABLED
		}

		volumeButton?.state = state
		volumeButton?.clickListener = object : VolumeButton.OnVoiceButtonClickListener {
			override fun onClicked(newState: VolumeButton.State) {
				// newState is the state the button has switched to. Turning off also cuts any
				// prompt already playing, and both on and off save the choice under the group's
				// preference key.
				when (newState) {
					VolumeButton.State.VOLUME_ON -> {
						startVoiceMessages()
						MyApplication.getInstance().setBooleanPreference(
							VoiceMessageGroup.FIND_MY_CAR.preferenceKey, true)
					}
					VolumeButton.State.VOLUME_OFF -> {
						stopVoiceMessages()
						LizyManager.getInstance(this@ARActivity).stopPlayback()
						MyApplication.getInstance().setBooleanPreference(
							VoiceMessageGroup.FIND_MY_CAR.preferenceKey, false)
					}
					VolumeButton.State.DISABLED -> {
						Toast.makeText(this@ARActivity,
							getString(R.string.voice_control_disabled), Toast.LENGTH_SHORT).show()
					}
				}

			}

		}
	}

	private fun startVoiceMessages() {
		// The started flag keeps onResume and every location fix from posting the runnable again
		// while a loop is running; a zero bearing or distance means no fix has been processed yet.
		if (!voiceMessagesStarted && currentLocationDistanceToTarget != 0f && currentLocationBearingToTarget != 0f) {
			voiceMessagesStarted = true
			// Starting to send voice messages (first one instantly).
			voiceMessagesHandler.postDelayed(voiceMessagesRunnable, 0)
		}
	}

	private fun stopVoiceMessages() {
		// Clearing the flag lets the next startVoiceMessages call post again.
		voiceMessagesHandler.removeCallbacks(voiceMessagesRunnable)
		voiceMessagesStarted = false
	}

	interface PopupItemClickListener {
		fun onItemClicked(locationItem: LocationItem)
	}

	companion object {

		/**
		 * Pause between spoken prompts: 20 seconds.
		 */
		internal val VOICE_MESSAGES_UPDATE_INTERVAL = TimeUnit.SECONDS.toMillis(20)
		/**
		 * Distance in metres at or below which the close message is shown and no voice prompt is
		 * spoken.
		 */
		internal val YOU_ARE_CLOSE_DISTANCE_METERS = 20
		private val PERMISSION_REQUEST_INITIAL = 3
		private val EXTRA_SELECTED_LOCATION_ITEM_ID = "EXTRA_LOCATION_ITEM_ID"
		private val EXTRA_LOCATION_ITEMS = "EXTRA_LOCATION_ITEMS"

		/**
		 * Creating intent to start Activity
		 */
		fun getActivityIntent(ctx: Context, locationsItemId: String, locationItemsList: ArrayList<LocationItem>): Intent {
			return Intent(ctx, ARActivity::class.java).apply {
				putExtra(EXTRA_SELECTED_LOCATION_ITEM_ID, locationsItemId)
				putParcelableArrayListExtra(
					EXTRA_LOCATION_ITEMS, locationItemsList)
			}
		}

		/**
		 * Returns distance formatted string for display.
		 *
		 * @param distance distance in meters
		 */
		private fun getFormattedDistanceText(distance: Float): String {
			// For example, 2345.6 m gives 2 km plus round(345.6) = 346, shown as "2 km 346 m";
			// 850.4 m gives "850 m".
			val distanceInKilometers = (distance / 1000.0f).toInt()
			return if (distanceInKilometers > 0) {
				"$distanceInKilometers km ${Math.round(distance % 1000.0f)} m"
			} else {
				"${Math.round(distance)} m"
			}
		}

		/**
		 * A coarser form for speech: whole kilometres plus one truncated digit of hundreds of
		 * metres, so 2345.6 m reads "2.3 km" and 850.4 m reads "850 m".
		 */
		internal fun getFormattedDistanceTextForVoice(distance: Float): String {
			val distanceInKilometers = (distance / 1000.0f).toInt()
			return if (distanceInKilometers > 0) {
				val hundredsOfMeters = (distance % 1000.0f).toInt() / 100
				"$distanceInKilometers.$hundredsOfMeters km"
			} else {
				// < 1km
				"${Math.round(distance)} m"
			}
		}
	}

}
