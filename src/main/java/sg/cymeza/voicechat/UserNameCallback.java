/*
 * Once user info arrives, fills a notice view holder's tips text with a string that contains the
 * user's name; errors are ignored.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.framework.service.datacache.api.AbsCacheData;
import sg.dalvadex.live.aidl.UserInfoStruct;

public final class UserNameCallback implements UserInfoCallback7 {
    
    public final BgNoticeAdapter.BgNoticeViewHolder callback;

    public UserNameCallback(BgNoticeAdapter.BgNoticeViewHolder callback) {
        this.callback = callback;
    }
    
    @Override
    public final void onError(int errorCode) {}

    @Override
    public final void onResult(UserInfoStruct data) {
        String userName = data.name;
        // A null name leaves the tips view unchanged.
        if (userName != null) {
            int tag = R.string.x3;
            // The name is passed as the format argument of string resource x3.
            String content = NewResourceUtils.getString(tag, userName);
            callback.tipsView.setText(content);
        }
    }
}
