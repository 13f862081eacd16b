package sg.cymeza.voicechat;

import java.util.Map;

/**
 * Loads the location records the fetcher saved in "pref_location_records" (uid -> CityLocation
 * json) into its memory cache, so cached locations survive a restart. An empty record is skipped.
 */
public final class LocationRecordLoader implements Runnable {
    public final CityDistanceFetcher fetcher;

    public LocationRecordLoader(CityDistanceFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void run() {
        Map<String, ?> records = PrefsHelper.get("pref_location_records").getAll();
        if (records == null || records.isEmpty()) {
            return;
        }
        int loaded = 0;
        for (Map.Entry<String, ?> entry : records.entrySet()) {
            Object value = entry.getValue();
            if (!(value instanceof String) || ((String) value).isEmpty()) {
                continue;
            }
            int uid;
            try {
                uid = Integer.parseInt(entry.getKey());
            } catch (NumberFormatException e) {
                continue;
            }
            CityDistanceFetcher.CityLocation location = CityDistanceFetcher.CityLocation.fromJson((String) value);
            if (location == null) {
                continue;
            }
            synchronized (fetcher.locationCache) {
                // A fresher location fetched meanwhile is kept.
                if (!fetcher.locationCache.containsKey(uid)) {
                    fetcher.locationCache.put(uid, location);
                    loaded++;
                }
            }
        }
        LogFacade.info("DistanceFetcher", "loaded " + loaded + " saved location records");
    }
}
