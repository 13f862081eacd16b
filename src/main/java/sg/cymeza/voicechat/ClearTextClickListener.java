/*
 * Click listener that empties the country selection activity's search field by setting its text to
 * an empty string, whichever view was clicked.
 */
package sg.cymeza.voicechat;

import android.view.View;

import sg.dalvadex.live.login.country.CountrySelectionActivity;

public final class ClearTextClickListener implements View.OnClickListener {
    public final CountrySelectionActivity activity;

    public ClearTextClickListener(CountrySelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.searchEdit.setText("");
    }
}
