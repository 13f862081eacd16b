package sg.cymeza.voicechat;

/**
 * Common info that the stat SDK puts into every event. A value the app does not supply stays unset:
 * null, 0 or false, which the SDK reports as empty.
 */
public abstract class BaseInfoProvider {
    public int getAppId() {
        return 0;
    }

    public long getSubAppId() {
        return 0L;
    }

    public int getUid() {
        return 0;
    }

    public long getUid64() {
        return 0L;
    }

    public String getDeviceId() {
        return null;
    }

    public String getHdid() {
        return null;
    }

    public String getImsi() {
        return null;
    }

    public String getGaid() {
        return null;
    }

    public String getAppsflyerId() {
        return null;
    }

    public String getChannel() {
        return null;
    }

    public String getCountry() {
        return null;
    }

    public String getFrom() {
        return null;
    }

    public String getSdkVersion() {
        return null;
    }

    public int getAlpha() {
        return 0;
    }

    public boolean isDebug() {
        return false;
    }

    public int getLatitude() {
        return 0;
    }

    public int getLongitude() {
        return 0;
    }

    public HeaderMapHolder getBaseInfo() {
        return null;
    }

    public HeaderMapHolder getEventParams() {
        return null;
    }

    public HeaderMapHolder getEventExtras(String eventId) {
        return null;
    }
}
