/*
 * Extends UserInfoStruct with a block flag and adds a factory that builds one from a uid and an
 * attribute map.
 */
package sg.dalvadex.live.push.pushsetting;

import java.util.Map;

import sg.dalvadex.live.aidl.UserInfoStruct;

public class PushSettingItem$PushUserInfoStruct extends UserInfoStruct {

    public boolean block;
    public PushSettingItem$PushUserInfoStruct(final int n) {
        super(n);
    }

    /**
     * The inherited parseUserAttr fills fields from the map; nothing here sets block, so it stays
     * false.
     */
    public static PushSettingItem$PushUserInfoStruct createPushUserInfo(final int uid, final Map<String, String> map) {
        final PushSettingItem$PushUserInfoStruct pushSettingItem$PushUserInfoStruct = new PushSettingItem$PushUserInfoStruct(uid);
        pushSettingItem$PushUserInfoStruct.parseUserAttr(map);
        return pushSettingItem$PushUserInfoStruct;
    }
}
