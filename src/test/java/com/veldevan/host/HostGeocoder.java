// Stand-in for the phone's geocoding service, which a device's Google Play services provides to
// android.location.Geocoder and Robolectric has none of: it finds places named in the text, and the
// place nearest a position, in a small gazetteer of the towns the stub portal's seed data uses.
package com.veldevan.host;

import android.location.Address;
import android.location.Geocoder;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Geocoder.class)
public class HostGeocoder {
    /** Reverse geocoding answers the nearest place within this distance. */
    private static final double NEAR_METERS = 25_000;

    private record Place(String name, String country, double latitude, double longitude) { }

    /** Towns before the cities around them, so that "Solna, Stockholm" finds Solna. */
    private static final List<Place> PLACES = List.of(
            new Place("Solna", "Sweden", 59.3600, 17.9990),
            new Place("Nacka", "Sweden", 59.3105, 18.1637),
            new Place("Uppsala", "Sweden", 59.8586, 17.6389),
            new Place("Stockholm", "Sweden", 59.3293, 18.0686),
            new Place("Maidstone", "United Kingdom", 51.2720, 0.5290),
            new Place("Ashford", "United Kingdom", 51.1465, 0.8750),
            new Place("London", "United Kingdom", 51.5074, -0.1278));

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        String text = locationName.toLowerCase(Locale.ROOT);
        return PLACES.stream().filter(p -> text.contains(p.name.toLowerCase(Locale.ROOT)))
                .limit(maxResults).map(HostGeocoder::address).collect(Collectors.toList());
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        Comparator<Place> nearest = Comparator.comparingDouble(p -> meters(latitude, longitude, p));
        return PLACES.stream().filter(p -> meters(latitude, longitude, p) <= NEAR_METERS).sorted(nearest)
                .limit(maxResults).map(HostGeocoder::address).collect(Collectors.toList());
    }

    private static double meters(double latitude, double longitude, Place p) {
        float[] result = new float[1];
        android.location.Location.distanceBetween(latitude, longitude, p.latitude, p.longitude, result);
        return result[0];
    }

    private static Address address(Place p) {
        Address a = new Address(Locale.getDefault());
        a.setLocality(p.name);
        a.setCountryName(p.country);
        a.setAddressLine(0, p.name + ", " + p.country);
        a.setLatitude(p.latitude);
        a.setLongitude(p.longitude);
        return a;
    }
}
