/*
 * Inflates a list and an AlphabetBar side bar into this layout and exposes both as final fields,
 * so the screen can attach the adapter, indexer and listeners.
 */
package sg.dalvadex.live.login.country;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import sg.cymeza.voicechat.R;

public class YYCountryListView extends RelativeLayout {
    public final ListView listView;
    public final AlphabetBar sideBar;

    public YYCountryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.lk, this, true);
        listView = (ListView) view.findViewById(R.id.lv_country);
        // Single choice mode means at most one row is checked at a time.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        sideBar = (AlphabetBar) view.findViewById(R.id.sideBar);
        // Moving the bar to the front draws it above the list, and it receives touches in its area
        // before the list does.
        sideBar.bringToFront();
    }

}
