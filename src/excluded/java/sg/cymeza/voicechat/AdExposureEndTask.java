/*
 * Ends one exposure of an ad unit on an AdExposureTracker, using the end timestamp captured when
 * the task was created. The tracker keeps an open count per unit in adUnitCounts, a start time per
 * unit in adUnitStartTimes and a shared firstExposureTime, where 0 means unset. This task
 * decrements the unit's count. Only when the count reaches zero does it log the unit's duration,
 * and then, if no units remain open, the overall ad exposure.
 */
package sg.cymeza.voicechat;

public final class AdExposureEndTask implements Runnable {
    public final AdExposureTracker tracker;
    public final String adUnitId;
    public final long timestamp;

    public AdExposureEndTask(AdExposureTracker tracker, String adUnitId, long timestamp) {
        this.tracker = tracker;
        this.adUnitId = adUnitId;
        this.timestamp = timestamp;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AdExposureTracker adExposureTracker = this.tracker;
        adExposureTracker.ensureInitialized();
        String str = this.adUnitId;
        LogUtil2.checkNotEmpty(str);
        ArrayMapCompat map = adExposureTracker.adUnitCounts;
        Integer num = (Integer) map.getOrDefault(str, null);
        // An id with no open count is logged as an error and changes nothing.
        if (num == null) {
            adExposureTracker.getLogger().errorLog.logArg(str, "Call to endAdUnitExposure for unknown ad unit id");
            return;
        }
        KeyValueRecord record = adExposureTracker.getRecordProvider().getRecord(false);
        int intValue = num.intValue() - 1;
        // Example: a count of 2 becomes 1 and is stored back; a count of 1 removes the unit and
        // logs the timestamp minus its start time.
        if (intValue == 0) {
            map.remove(str);
            Long startTime = (Long) adExposureTracker.adUnitStartTimes.getOrDefault(str, null);
            long endTime = this.timestamp;
            if (startTime == null) {
                adExposureTracker.getLogger().errorLog.log("First ad unit exposure time was never set");
            } else {
                long longValue = endTime - startTime.longValue();
                adExposureTracker.adUnitStartTimes.remove(str);
                adExposureTracker.logAdUnitExposure(str, longValue, record);
            }
            if (map.isEmpty()) {
                long firstExposureTime = adExposureTracker.firstExposureTime;
                if (firstExposureTime == 0) {
                    adExposureTracker.getLogger().errorLog.log("First ad exposure time was never set");
                    return;
                } else {
                    adExposureTracker.logAdExposure(endTime - firstExposureTime, record);
                    // Reset to 0 so that the next first exposure starts a new overall span.
                    adExposureTracker.firstExposureTime = 0L;
                    return;
                }
            }
            return;
        }
        map.put(str, Integer.valueOf(intValue));
    }
}
