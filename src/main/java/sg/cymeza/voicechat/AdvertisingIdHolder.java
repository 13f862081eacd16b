package sg.cymeza.voicechat;

/** Holds the Google advertising id once AdsIdInitTask has read it; empty until then. */
public final class AdvertisingIdHolder {
    public static volatile String advertisingId = "";
    /** The same id under its short name (gaid). */
    public static volatile String gaid = "";

    private AdvertisingIdHolder() {
    }

    public static String getAdvertisingId() {
        return advertisingId;
    }

    public static void setAdvertisingId(String id) {
        advertisingId = id == null ? "" : id;
        gaid = advertisingId;
    }
}
