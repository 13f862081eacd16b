/*
 * Click handler that reads the adapter's current listener at click time and, if one is set, passes
 * the bound user item to its onFailure callback.
 */
package sg.cymeza.voicechat;

import android.view.View;

public final class GiftClickListener implements View.OnClickListener {
    public final UserListAdapter2 owner;
    public final SelectableUserInfo item;

    public GiftClickListener(UserListAdapter2 userListAdapter, SelectableUserInfo selectableUserInfo) {
        this.owner = userListAdapter;
        this.item = selectableUserInfo;
    }

    @Override
    public final void onClick(View view) {
        ResultCallback resultCallback = this.owner.getListener();
        if (resultCallback != null) {
            resultCallback.onFailure(item);
        }
    }
}
