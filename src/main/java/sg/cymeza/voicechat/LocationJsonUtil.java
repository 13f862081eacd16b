package sg.cymeza.voicechat;

import android.location.Location;

import org.json.JSONException;
import org.json.JSONObject;

/** The raw fix of a Location as JSON, stored as a LocationInfo's originJson. */
public final class LocationJsonUtil {
    private LocationJsonUtil() {
    }

    /** A JSONException gives an empty string, like GeoAddressTransform's address JSON. */
    public static String toJson(Location location) {
        if (location == null) {
            return "";
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put("provider", location.getProvider());
            obj.put("latitude", location.getLatitude());
            obj.put("longitude", location.getLongitude());
            obj.put("accuracy", location.getAccuracy());
            obj.put("altitude", location.getAltitude());
            obj.put("speed", location.getSpeed());
            obj.put("bearing", location.getBearing());
            obj.put("time", location.getTime());
            return obj.toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
