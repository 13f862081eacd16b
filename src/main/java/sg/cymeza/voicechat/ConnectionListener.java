/*
 * Builds a map of numbered string settings for one connection, with integer keys from 2 to 23
 * except 4. Values mix fixed strings, constructor arguments turned into text and values read from
 * RotyLiveSettings.INSTANCE. The no-argument constructor leaves holder null.
 */
package sg.cymeza.voicechat;



import java.util.HashMap;

import sg.dalvadex.live.abconfig.RotyLiveSettings;

public final class ConnectionListener {
    /**
     * Holds the stat config map built by the nine-argument constructor.
     */
    public Object holder;

    public ConnectionListener() {
    }

    public ConnectionListener(final int key7Value, final int key9Value, final int key23Value, final String key11Value, final String key15Value, final String appKey, final String token, final String key22Value, final String key16Value) {
        // The map is created and stored in holder in one step; holder is typed as Object, so
        // readers have to cast it back to HashMap<Integer, String>.
        final HashMap<Integer, String> thisField = (HashMap<Integer, String>)(this.holder = new HashMap<Integer, String>());
        thisField.put(2, "10");
        thisField.put(3, "0599002");
        thisField.put(5, "10");
        thisField.put(6, "0599004");
        thisField.put(10, "0599005");
        // Int arguments become decimal text; for example, a key7Value of 5 is stored as "5".
        thisField.put(7, String.valueOf(key7Value));
        thisField.put(8, "050101068");
        thisField.put(9, String.valueOf(key9Value));
        thisField.put(11, key11Value);
        final Integer key = 12;
        final RotyLiveSettings instance = RotyLiveSettings.INSTANCE;
        thisField.put(key, instance.getAppsdkLinkdIpConfig());
        thisField.put(13, instance.getAppsdkHttpDnsUrl());
        thisField.put(14, instance.getAppsdkLinkdPressureNotify());
        thisField.put(15, key15Value);
        thisField.put(16, key16Value);
        // appKey is stored under three keys: 17 here, then 19 and 20.
        thisField.put(17, appKey);
        thisField.put(18, token);
        thisField.put(22, key22Value);
        thisField.put(19, appKey);
        thisField.put(20, appKey);
        thisField.put(21, instance.getAppsdkLinkdPrepareLoginExtInfoConfig());
        thisField.put(23, String.valueOf(key23Value));
    }
}
