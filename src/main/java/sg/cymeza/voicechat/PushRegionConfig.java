/*
 * Pairs a region's token from the refresher with the token saved for that region in the
 * hamosdk_push preferences; loadForRegion builds and fills it.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.content.SharedPreferences;

public final class PushRegionConfig {
    public String regionType;
    public String savedToken;

    /**
     * servRegion is not stored; loadForRegion fills the other field.
     */
    public PushRegionConfig(int servRegion) {
        this.savedToken = "";
    }

    public static PushRegionConfig loadForRegion(int servRegion) {
        PushRegionConfig config = new PushRegionConfig(servRegion);
        config.regionType = TokenRefresher.getToken(servRegion);
        // The key is per region: region 2 reads save_token_region_type_2.
        String tokenKey = "save_token_region_type_" + servRegion;
        Context ctx = AppContextHolder2.appContext;
        SharedPreferences sp = MMKVFactory.getSharedPrefs("hamosdk_push");
        config.savedToken = sp.getString(tokenKey, "");
        return config;
    }
}
