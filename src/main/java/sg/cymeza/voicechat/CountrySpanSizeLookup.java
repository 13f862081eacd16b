/*
 * Grid span lookup for the country selection dialog. Items whose adapter view type is 4096 or 1000
 * span 3 columns and every other item takes 1. It reads the dialog's adapter on each call, so the
 * adapter must be set before layout.
 */
package sg.cymeza.voicechat;

import androidx.recyclerview.widget.GridLayoutManager;

import sg.dalvadex.live.home.tabroom.multi.country.CountrySelectDialog;

public final class CountrySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final CountrySelectDialog dialog;

    public CountrySpanSizeLookup(CountrySelectDialog countrySelectDialog) {
        this.dialog = countrySelectDialog;
    }

    @Override
    public final int getSpanSize(int position) {
        CountrySelectDialog countrySelectDialog = this.dialog;
        if (countrySelectDialog.adapter.getItemViewType(position) == 4096 || countrySelectDialog.adapter.getItemViewType(position) == 1000) {
            return 3;
        }
        return 1;
    }
}
