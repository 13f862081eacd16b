/*
 * Click listener whose onClick only reads UserCardDialog.DEFAULT_STATE into a local and takes no
 * other action.
 */
package sg.cymeza.voicechat;

import android.view.View;

import sg.dalvadex.live.component.usercard.UserCardDialog;

public final class UserCardClickListener2 implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        int defaultState = UserCardDialog.DEFAULT_STATE;
    }
}
