package sg.cymeza.voicechat;

import android.view.View;

import sg.dalvadex.live.home.tabroom.multi.country.CountryAdapter;
import sg.dalvadex.live.home.tabroom.multi.country.CountrySelectDialog;
import com.yy.sdk.protocol.chatroom.TabInfo;

/**
 * A click on a country tab of the country dialog: the tab becomes the pending choice (selectedIndex
 * = its position, pendingTab = the tab) and the grid rebinds so only it is highlighted.
 */
public final class CountryTabClickListener implements View.OnClickListener {
    public final CountryAdapter.TabHolder holder;
    public final TabInfo tabInfo;
    public final int position;

    public CountryTabClickListener(CountryAdapter.TabHolder holder, TabInfo tabInfo, int position) {
        this.holder = holder;
        this.tabInfo = tabInfo;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        CountryAdapter adapter = holder.outer;
        if (adapter.listener instanceof CountrySelectDialog) {
            CountrySelectDialog dialog = (CountrySelectDialog) adapter.listener;
            dialog.selectedIndex = position;
            dialog.pendingTab = tabInfo;
        }
        adapter.notifyDataSetChanged();
    }
}
