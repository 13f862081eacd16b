/*
 * Click listener that closes the CountrySelectionActivity it holds by calling finish, whichever
 * view was clicked.
 */
package sg.cymeza.voicechat;

import android.view.View;

import sg.dalvadex.live.login.country.CountrySelectionActivity;

public final class ClickFinishListener implements View.OnClickListener {

    public final CountrySelectionActivity activity;

    public ClickFinishListener(CountrySelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
