/*
 * Keeps the local place and rule tables in step with the portal: it turns UI selections and stored
 * rows into API request models, and turns API responses back into local entities.
 * loadUserPlacesAndRules empties the three tables, fetches the user's places and stores the
 * polygon ones. It then fetches rules for each insured vehicle and passes them to handleRules.
 * handleRules fetches any place a rule needs that is not already stored, then calls saveRule,
 * which stores the rows, activates the rule and counts toward ACTION_POI_SYNCHRONIZED. Local days
 * run one ahead of API dayOfWeek, wrapping: local 1 is API 7, and local 2 is API 1.
 */
package com.veldevan.aftermarket.utils

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import com.veldevan.aftermarket.app.MyApplication
import com.veldevan.aftermarket.app.poi.accordion.models.ChildItem
import com.veldevan.aftermarket.app.poi.accordion.models.RuleChildItem
import com.veldevan.aftermarket.app.poi.db.PNDatabase
import com.veldevan.aftermarket.app.poi.db.daos.PNLocationDao
import com.veldevan.aftermarket.app.poi.db.daos.PNRuleDao
import com.veldevan.aftermarket.app.poi.db.daos.PNTimeRangeDao
import com.veldevan.aftermarket.app.poi.db.entities.PNLocation
import com.veldevan.aftermarket.app.poi.db.entities.PNRule
import com.veldevan.aftermarket.app.poi.db.entities.PNTimeRange
import com.veldevan.aftermarket.app.poi.db.relations.PNRuleFullSet
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.models.poi.PlaceRule
import com.veldevan.portalapiclient.models.poi.PolygonGeometry
import com.veldevan.portalapiclient.models.poi.RuleParams
import com.veldevan.portalapiclient.models.poi.UserPlace
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * saveRule broadcasts this locally when the stored-rule counter of one handleRules batch reaches
 * that batch's size; an empty batch never sends it.
 */
const val ACTION_POI_SYNCHRONIZED = "ACTION_POI_SYNCHRONIZED"

/**
 * The circle is sent as a polygon whose single ring lists each point as longitude then latitude,
 * the same order createPNLocation reads back (index 0 as longitude, index 1 as latitude).
 */
fun prepareUserPlace(name: String, center: LatLng?, radius: Double): UserPlace {
    val userPlace = UserPlace()
    userPlace.name = name

    val geometry = PolygonGeometry()
    geometry.type = "Polygon"
    geometry.coordinates = ArrayList()
    // The outer coordinates list holds rings, and only this one ring is added.
    val ring = ArrayList<List<Double>>()
    for (latLng in getCirclePoints(center, radius)) {
        val point = ArrayList<Double>()
        point.add(latLng.longitude)
        point.add(latLng.latitude)
        ring.add(point)
    }
    geometry.coordinates.add(ring)
    userPlace.geometry = geometry

    return userPlace
}

/**
 * Uses headings 0, 10, … 350, which gives 36 points computeOffset places at radius metres from the
 * center. The heading-0 point is then repeated, so 37 points form a closed ring.
 */
private fun getCirclePoints(center: LatLng?, radius: Double): List<LatLng> {
    val latLngs = ArrayList<LatLng>()

    var head = 0
    while (head <= 350) {
        latLngs.add(SphericalUtil.computeOffset(center, radius, head.toDouble()))
        head += 10
    }
    // Repeats the first point so the ring ends where it starts.
    latLngs.add(SphericalUtil.computeOffset(center, radius, 0.0))

    return latLngs
}

/**
 * Builds an API rule from the UI selection. A non-null secondaryLocationId makes it a travel-time
 * rule from the selected location to the secondary one; otherwise it watches the selected location
 * alone. In the travel-time case timeToReachSecondaryLocation must be non-null, or the !! throws.
 */
fun preparePlaceRule(selectedRule: RuleChildItem, vehicleId: Int, selectedLocation: ChildItem, cooldownTimeout: Int, enabled: Boolean): PlaceRule {
    val placeRule = PlaceRule()
    placeRule.ruleType = PlaceRule.getTypeNameById(selectedRule.rule.ruleEnumId)
    placeRule.policyVehicleUnitId = vehicleId.toLong()
    placeRule.isSuspended = !enabled

    val pr = RuleParams()

    // The selected location's tag is used as the place id in both branches.
    if (selectedRule.secondaryLocationId != null) {
        pr.departurePlaceId = selectedLocation.tag.toLong()
        pr.destinationPlaceId = selectedRule.secondaryLocationId
        pr.interval = selectedRule.timeToReachSecondaryLocation!!.toInt()
    } else {
        pr.placeId = selectedLocation.tag.toLong()
    }

    val timeRanges = selectedRule.timeRanges
    // A null list leaves timeProfile unset, but an empty list still sends an empty entries list;
    // the extension below skips both.
    if (timeRanges != null) {
        pr.timeProfile = RuleParams.TimeProfile()
        pr.timeProfile.entries = ArrayList()
        for (row in timeRanges) {
            // One API entry per selected day, converted as d - 1 with 0 wrapped to 7: local 1
            // becomes 7, local 2 becomes 1, local 7 becomes 6.
            for (d in row.days) { // each day
                val te = RuleParams.TimeEntry()
                te.dayOfWeek = d - 1
                if (te.dayOfWeek == 0) {
                    te.dayOfWeek = 7
                }
                te.startTime = row.startTime
                te.endTime = row.endTime
                pr.timeProfile.entries.add(te)
            }
        }
    }

    pr.cooldown = cooldownTimeout

    placeRule.params = pr
    placeRule.isRepeating = selectedRule.isRepeating

    return placeRule
}

/**
 * Rebuilds the API rule from stored rows, the inverse of createPNRule. rule.ruleId holds the type
 * id that createPNRule got from getTypeIdByName.
 */
fun PNRuleFullSet.preparePlaceRule(vehicleId: Int): PlaceRule {
    val ruleEdited = this
    val nprTimeRanges = ruleEdited.timeRanges

    val placeRule = PlaceRule()
    placeRule.ruleType = PlaceRule.getTypeNameById(ruleEdited.rule.ruleId.toInt())
    placeRule.policyVehicleUnitId = vehicleId.toLong()
    placeRule.isSuspended = !ruleEdited.rule.enabled

    val pr = RuleParams()

    // createPNRule stores a plain rule with secondary equal to primary, so a differing pair marks
    // a travel-time rule.
    if (ruleEdited.rule.secondaryLocationId != ruleEdited.rule.primaryLocationId) { // Time location
        pr.departurePlaceId = ruleEdited.rule.primaryLocationId
        pr.destinationPlaceId = ruleEdited.rule.secondaryLocationId
        pr.interval = ruleEdited.rule.timeToReachSecondaryLocation.toInt()
    } else { // Normal location
        pr.placeId = ruleEdited.rule.primaryLocationId
    }

    // No stored ranges means no time profile at all.
    if (nprTimeRanges != null && nprTimeRanges.size > 0) {
        pr.timeProfile = RuleParams.TimeProfile()
        pr.timeProfile.entries = ArrayList()
        for (row in nprTimeRanges) {
            for (d in row.days) { // each day
                val te = RuleParams.TimeEntry()
                // Same wrap as above: stored day 1 goes out as 7.
                te.dayOfWeek = d - 1
                if (te.dayOfWeek == 0) {
                    te.dayOfWeek = 7
                }
                te.startTime = row.startTime
                te.endTime = row.endTime
                pr.timeProfile.entries.add(te)
            }
        }
    }

    pr.cooldown = ruleEdited.rule.cooldown

    placeRule.params = pr
    placeRule.isRepeating = ruleEdited.rule.isRepeating

    return placeRule
}

/**
 * The stored center is the middle of the first ring's bounding box. The radius is the distance
 * from that center to the point at maximum latitude on the same longitude, which is half the
 * latitude span. For a ring from prepareUserPlace with radius 100 this gives roughly the original
 * center and roughly 100 m. The cast throws for non-polygon geometry, which is why callers check
 * for type "Polygon" first, and an empty ring throws on corners[0].
 */
fun createPNLocation(userPlace: UserPlace): PNLocation {
    val userPlaceLocation = PNLocation()
    userPlaceLocation.id = userPlace.id
    userPlaceLocation.name = userPlace.name

    val geometry = userPlace.geometry as PolygonGeometry
    val corners = geometry.coordinates[0]

    // Seeds all four bounds with the first corner so the loop only has to widen them.
    var minLatitude = corners[0][1]
    var maxLatitude = corners[0][1]
    var minLongitude = corners[0][0]
    var maxLongitude = corners[0][0]

    for (corner in corners) {
        if (corner[1] < minLatitude) {
            minLatitude = corner[1]
        }
        if (corner[1] > maxLatitude) {
            maxLatitude = corner[1]
        }
        if (corner[0] < minLongitude) {
            minLongitude = corner[0]
        }
        if (corner[0] > maxLongitude) {
            maxLongitude = corner[0]
        }
    }

    userPlaceLocation.latitude = (minLatitude + maxLatitude) / 2
    userPlaceLocation.longitude = (minLongitude + maxLongitude) / 2
    userPlaceLocation.radius = SphericalUtil.computeDistanceBetween(LatLng(maxLatitude, userPlaceLocation.longitude), LatLng(userPlaceLocation.latitude, userPlaceLocation.longitude))

    return userPlaceLocation
}

/**
 * The server's rule must carry an id, or the !! throws. For a plain rule, placeId becomes the
 * primary location, the secondary is set equal to it, and the interval is 0. This is the equality
 * that the extension preparePlaceRule tests to tell the two kinds apart.
 */
fun createPNRule(placeRule: PlaceRule): PNRule {
    val rule = PNRule()
    rule.id = placeRule.id!!
    rule.ruleId = PlaceRule.getTypeIdByName(placeRule.ruleType)
    rule.vehicleId = placeRule.policyVehicleUnitId.toInt()
    rule.enabled = !placeRule.isSuspended
    rule.isRepeating = placeRule.isRepeating

    val ruleParams = placeRule.params
    var id = ruleParams.departurePlaceId
    // A missing departure id marks a plain rule, which must then have placeId.
    if (id == null) { // Normal location
        id = ruleParams.placeId!!
    }
    rule.primaryLocationId = id
    // A missing destination falls back to the primary id, keeping secondary equal to primary.
    id = ruleParams.destinationPlaceId
    if (id == null) {
        id = rule.primaryLocationId
    }
    rule.secondaryLocationId = id
    // A missing interval is stored as 0.
    var interval = ruleParams.interval
    if (interval == null) {
        interval = 0
    }
    rule.timeToReachSecondaryLocation = interval.toLong()
    rule.cooldown = ruleParams.cooldown
    return rule
}

/**
 * Converts API entries, which hold one day each, into stored ranges that may hold several days. An
 * entry whose range equalsWithTimes an existing one adds its day to that range, and the new object
 * is dropped. For example, API days 1 and 2 with the same start and end become one range with
 * local days 2 and 3. A null profile or null entries yields an empty list.
 */
fun createPNTimeRanges(placeRule: PlaceRule): List<PNTimeRange> {
    val timeRanges: MutableList<PNTimeRange> = ArrayList()
    val timeProfile = placeRule.params.timeProfile
    if (timeProfile != null) {
        val entries = timeProfile.entries
        if (entries != null) {
            for (entry in entries) {
                val timeRange = PNTimeRange()
                timeRange.ruleId = placeRule.id!!
                timeRange.startTime = entry.startTime
                timeRange.endTime = entry.endTime
                var found = false
                // Inverse of the send mapping: API 7 gives 8, which wraps to local 1, and API 1
                // gives local 2.
                var dayOfWeek: Int = entry.dayOfWeek + 1
                if (dayOfWeek == 8) {
                    dayOfWeek = 1
                }
                // The day is added before the search, so a range that is not merged is stored
                // already holding it.
                timeRange.addDay(dayOfWeek)
                for (tr in timeRanges) {
                    if (tr.equalsWithTimes(timeRange)) {
                        tr.addDay(dayOfWeek)
                        found = true
                        break
                    }
                }
                if (!found) {
                    timeRanges.add(timeRange)
                }
            }
        }
    }
    return timeRanges
}

/**
 * Runs entirely in GlobalScope coroutines and callbacks and returns at once; callers learn it is
 * done only through the ACTION_POI_SYNCHRONIZED broadcast.
 */
fun loadUserPlacesAndRules(context: Context) {
    GlobalScope.launch {
        val client = PortalApiClient.getInstance()

        val userPlaceLocationDao = PNDatabase.getInstance(context).getLocationDao()
        val rulesDao = PNDatabase.getInstance(context).getRuleDao()
        val timeRangesDao = PNDatabase.getInstance(context).getTimeRangeDao()

        /* clear tables */
        userPlaceLocationDao.clear()
        // All three tables are cleared before any request, so if the places request fails or
        // returns no list, they stay empty.
        rulesDao.clear()
        timeRangesDao.clear()

        client.getUserPlaces { userPlacesResponse ->
            //Handle Success case for getUserPlaces request
            if (userPlacesResponse.isSuccessful) {
                @Suppress("UNCHECKED_CAST")
                val userPlaces = userPlacesResponse.result as? List<UserPlace> ?: return@getUserPlaces
                /* cache places */
                val filteredUserPlaces = userPlaces.filter { userPlace -> userPlace.geometry.type == "Polygon"}

                GlobalScope.launch {
                    // Places are stored before any rule request is sent.
                    val userLocations = filteredUserPlaces.map { userPlace -> createPNLocation(userPlace) }.toTypedArray()
                    userPlaceLocationDao.insert(*userLocations)

                    val insuredUnits = PortalApiClient.getInstance().insuredVehiclesList

                    // Sends one rules request per insured vehicle, and each result goes to its own
                    // handleRules call with its own counter and total.
                    for (vehicle in insuredUnits) {
                        client.getPlaceRules(vehicle.policyVehicleUnitId.toLong()) { placeRulesResponse ->
                            if (placeRulesResponse.isSuccessful) {
                                @Suppress("UNCHECKED_CAST")
                                val placeRules = placeRulesResponse.result as? List<PlaceRule> ?: return@getPlaceRules
                                handleRules(placeRules, filteredUserPlaces, userPlaceLocationDao, rulesDao, timeRangesDao)
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Rules whose place is not in the filtered list have it fetched and stored together with them. If
 * that fetch fails, the rule is deleted on the server. If the fetched place is not a polygon, the
 * rule is neither stored nor deleted.
 */
private fun handleRules(placeRules: List<PlaceRule>, filteredUserPlaces: List<UserPlace>, userPlaceLocationDao: PNLocationDao, rulesDao: PNRuleDao, timeRangesDao: PNTimeRangeDao) {
    // Read once per batch and passed to every saveRule call for activation.
    val fcmToken = MyApplication.getInstance().fcmToken

    GlobalScope.launch {
        val client = PortalApiClient.getInstance()
        // shared by all saved rules, so the broadcast goes out once every rule is stored
        val rulesCount = AtomicInteger()
        // The total counts every rule in the batch, including ones that end up skipped.
        val rulesTotal = placeRules.size

        /* cache rules */
        for (placeRule in placeRules) {
            val primaryLocationId = placeRule.params.placeId
            // A positive placeId marks a plain rule; anything else is handled as a travel-time
            // rule.
            if (primaryLocationId != null && primaryLocationId > 0) {
                if (checkLocation(filteredUserPlaces, primaryLocationId)) { // place exists in places list
                    saveRule(placeRule, userPlaceLocationDao, rulesDao, timeRangesDao, client, fcmToken, rulesCount, rulesTotal)
                } else { // place does not exist in places list, query for place
                    client.getUserPlace(primaryLocationId) { userPlaceResponse ->
                        if (userPlaceResponse.isSuccessful) {
                            val userPlace = userPlaceResponse.result as? UserPlace ?: return@getUserPlace
                            if (userPlace.geometry.type == "Polygon") {
                                val userPlaceLocation = createPNLocation(userPlace)
                                saveRule(placeRule, userPlaceLocationDao, rulesDao, timeRangesDao, client, fcmToken, rulesCount, rulesTotal, userPlaceLocation)
                            }
                        } else {
                            client.deletePlaceRule(placeRule.id!!) {}
                        }
                    }
                }
            } else {
                // Written from the request callbacks and passed to saveRule, so a rule is stored
                // together with whichever of its places had to be fetched.
                var depPlaceLoc: PNLocation? = null
                var destPlaceLoc: PNLocation? = null

                val departurePlaceId = placeRule.params.departurePlaceId
                val destinationPlaceId = placeRule.params.destinationPlaceId
                // A place needs fetching only when its id is positive and it is not already among
                // the stored polygon places.
                val cacheDestinationPlace = destinationPlaceId != null && destinationPlaceId > 0 && !checkLocation(filteredUserPlaces, destinationPlaceId)
                val cacheDeparturePlace = departurePlaceId != null && departurePlaceId > 0 && !checkLocation(filteredUserPlaces, departurePlaceId)

                if (cacheDeparturePlace) {
                    client.getUserPlace(departurePlaceId!!) { userPlaceResponse ->
                        if (userPlaceResponse.isSuccessful) {
                            val userPlace = userPlaceResponse.result as? UserPlace ?: return@getUserPlace
                            if (userPlace.geometry.type == "Polygon") {
                                depPlaceLoc = createPNLocation(userPlace)

                                // When both places are missing, the destination request is sent
                                // from inside the departure callback, so saveRule gets both
                                // locations in one call.
                                if (cacheDestinationPlace) {
                                    client.getUserPlace(destinationPlaceId!!) { userPlaceResponse ->
                                        if (userPlaceResponse.isSuccessful) {
                                            val userPlace = userPlaceResponse.result as? UserPlace ?: return@getUserPlace
                                            if (userPlace.geometry.type == "Polygon") {
                                                destPlaceLoc = createPNLocation(userPlace)
                                                saveRule(placeRule, userPlaceLocationDao, rulesDao, timeRangesDao, client, fcmToken, rulesCount, rulesTotal, depPlaceLoc, destPlaceLoc)
                                            }
                                        } else {
                                            client.deletePlaceRule(placeRule.id!!) {}
                                        }
                                    }
                                } else {
                                    // Only the departure had to be fetched; the destination is
                                    // already stored or not needed.
                                    saveRule(placeRule, userPlaceLocationDao, rulesDao, timeRangesDao, client, fcmToken, rulesCount, rulesTotal, depPlaceLoc)
                                }
                            }
                        } else {
                            client.deletePlaceRule(placeRule.id!!) {}
                        }
                    }
                } else if (cacheDestinationPlace) {
                    client.getUserPlace(destinationPlaceId!!) { userPlaceResponse ->
                        if (userPlaceResponse.isSuccessful) {
                            val userPlace = userPlaceResponse.result as? UserPlace ?: return@getUserPlace
                            if (userPlace.geometry.type == "Polygon") {
                                destPlaceLoc = createPNLocation(userPlace)
                                saveRule(placeRule, userPlaceLocationDao, rulesDao, timeRangesDao, client, fcmToken, rulesCount, rulesTotal, destPlaceLoc)
                            }
                        } else {
                            client.deletePlaceRule(placeRule.id!!) {}
                        }
                    }
                } else {
                    // Both places are already stored or have no positive id, so only the rule and
                    // its ranges are written.
                    saveRule(placeRule, userPlaceLocationDao, rulesDao, timeRangesDao, client, fcmToken, rulesCount, rulesTotal)
                }
            }
        }
    }
}

/**
 * Linear search by id over the filtered places.
 */
private fun checkLocation(places: List<UserPlace>, placeId: Long): Boolean {
    for (place in places) {
        if (place.id == placeId) {
            return true
        }
    }
    return false
}

/**
 * Takes zero, one or two fetched locations and writes them first, then the rule, then its time
 * ranges. Activation is requested only when an FCM token exists, and its response is ignored. The
 * shared counter is incremented after the writes, and only the call that makes it equal rulesTotal
 * sends the broadcast.
 */
private fun saveRule(placeRule: PlaceRule, userPlaceLocationDao: PNLocationDao, rulesDao: PNRuleDao, timeRangesDao: PNTimeRangeDao, client: PortalApiClient, fcmToken: String?, rulesCount: AtomicInteger, rulesTotal: Int, pnLocationPrimary: PNLocation? = null, pnLocationSecondary: PNLocation? = null) {
    val locations = mutableListOf<PNLocation>()
    if (pnLocationPrimary != null) locations.add(pnLocationPrimary)
    if (pnLocationSecondary != null) locations.add(pnLocationSecondary)

    GlobalScope.launch {
        val pnTimeRanges = createPNTimeRanges(placeRule)
        // With no fetched locations this is an insert of an empty array.
        userPlaceLocationDao.insert(*locations.toTypedArray())
        rulesDao.insert(createPNRule(placeRule))
        timeRangesDao.insert(*pnTimeRanges.toTypedArray())

        if (fcmToken != null) {
            client.activatePlaceRule(placeRule.id!!, fcmToken) { activatePlaceRuleResponse -> }
        }

        // incrementAndGet is atomic, so with concurrent saves exactly one call sees the count
        // equal the total.
        if (rulesCount.incrementAndGet() == rulesTotal) {
            LocalBroadcastManager.getInstance(MyApplication.getInstance().applicationContext).sendBroadcast(Intent(ACTION_POI_SYNCHRONIZED))
        }
    }
}
