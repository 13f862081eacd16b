/*
 * RecyclerView adapter for the country picker. It turns a list of TabInfo items into three row
 * kinds, chosen by each item's listType: section titles, selectable country tabs and a
 * flow-wrapped tag row. Selection highlighting is recomputed on every bind from selectedTab and,
 * when listeners are set, from fields of the CountrySelectDialog they are cast to, so that state
 * must be current before the adapter is notified. Click listeners created per bind reach the
 * dialog through each holder's outer reference.
 */
package sg.dalvadex.live.home.tabroom.multi.country;

import android.view.LayoutInflater;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yy.sdk.protocol.chatroom.TabInfo;

import java.util.ArrayList;

import sg.cymeza.voicechat.CountryTabClickListener;
import sg.cymeza.voicechat.LayoutInflaterUtils;
import sg.cymeza.voicechat.LayoutUtils;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.ScreenUtils;
import sg.dalvadex.live.component.drawsomething.view.FlowLayout;

public final class CountryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * CountrySelectDialog sets all four listener fields to itself. Binding and TagClickListener
     * cast them to that class, so another implementation would fail with ClassCastException.
     */
    public TagSelectListener tagSelectListener;
    public TabSelectListener tabListener;
    public ArrayList<TabInfo> items = new ArrayList<>();
    public TagListener tagListener;
    public CountrySelectListener listener;
    /**
     * Matched by tabId to give tab rows their base selected state; when it is null, no row is
     * selected by that rule.
     */
    public TabInfo selectedTab;

    public interface CountrySelectListener {
    }

    public interface TagListener {
    }

    public interface TabSelectListener {
    }

    public interface TagSelectListener {
    }

    public final class TabHolder extends RecyclerView.ViewHolder {
        public final CountryAdapter outer = CountryAdapter.this;
        public final TextView titleView;

        public TabHolder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.tv_title);
        }
    }

    public final class TagsHolder  extends RecyclerView.ViewHolder {
        public final CountryAdapter outer = CountryAdapter.this;

        public TagsHolder(View view) {
            super(view);
        }
    }

    public static final class TitleHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public TitleHolder(View view) {
            super(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TabInfo tabInfo = items.get(position);
        if (holder instanceof TitleHolder) {
            TitleHolder titleHolder = (TitleHolder) holder;
            if (tabInfo != null) {
                titleHolder.titleView.setText(tabInfo.title);
                View rootView = titleHolder.itemView;
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
                // The margin is set in both branches because holders are recycled: showTopMargin 1
                // gives an 8 dp top gap, and any other value gives none.
                if (tabInfo.showTopMargin == 1 && (rootView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
                    params.setMargins(0, ScreenUtils.dpToPx(8.0f), 0, 0);
                } else {
                    params.setMargins(0, 0, 0, 0);
                }
                rootView.requestLayout();
            }
        } else if (holder instanceof TabHolder) {
            TabHolder tabHolder = (TabHolder) holder;
            if (tabInfo != null) {
                tabHolder.titleView.setText(tabInfo.title);
                CountryAdapter adapter = tabHolder.outer;
                TabInfo selectedTab = adapter.selectedTab;
                boolean selected = selectedTab != null && TextUtils.equals(tabInfo.tabId, selectedTab.tabId);
                View rootView = tabHolder.itemView;
                rootView.setSelected(selected);
                // With a listener attached, the dialog's state overrides the tabId match above;
                // without one, only that match applies.
                CountrySelectListener listener = adapter.listener;
                if (listener != null) {
                    CountrySelectDialog dialog = (CountrySelectDialog) listener;
                    int i = dialog.selectedIndex;
                    // A nonzero selectedIndex equal to position selects the row outright.
                    // Otherwise, a row whose tabId matches the dialog's selectedTab is selected
                    // only if selectedIndex is 0 and position equals defaultIndex. Any other row
                    // is selected only when the dialog has no selectedTab and position is 3. For
                    // example, with selectedIndex 0, defaultIndex 3 and no selectedTab, only
                    // position 3 is highlighted.
                    if (i != 0 && i == position) {
                        rootView.setSelected(true);
                    } else {
                        TabInfo selectedTab2 = dialog.selectedTab;
                        rootView.setSelected((selectedTab2 != null && TextUtils.equals(selectedTab2.tabId, tabInfo.tabId)
                                ? dialog.selectedIndex == 0 && position == dialog.defaultIndex : dialog.selectedTab == null && position == 3) ? true : false);
                    }
                }
                // The listener captures this bind's position, so a rebind after the list changes
                // replaces it.
                rootView.setOnClickListener(new CountryTabClickListener(tabHolder, tabInfo, position));
            }
        } else if (holder instanceof TagsHolder) {
            TagsHolder tagsHolder = (TagsHolder) holder;
            if (tabInfo != null && (tagsHolder.itemView instanceof FlowLayout)) {
                FlowLayout tagLayout = (FlowLayout) tagsHolder.itemView;
                int childCount = tagLayout.getChildCount();
                // Child i shows the reserve entry under key "0", "1" and so on; a missing or empty
                // entry leaves that child's previous text and listener as they were.
                for (int i2 = 0; i2 < childCount; i2++) {
                    TextView tagView = (TextView) tagLayout.getChildAt(i2);
                    StringBuilder sb = new StringBuilder();
                    sb.append(i2);
                    sb.append("");
                    String key = sb.toString();
                    String str = tabInfo.reserve.get(key);
                    if (!TextUtils.isEmpty(str)) {
                        tagView.setText(str);
                        if (tagsHolder.outer.tagListener != null) {
                            CountrySelectDialog dialog = (CountrySelectDialog) tagsHolder.outer.tagListener;
                            // When no tag value is chosen, key "0" counts as selected, so the
                            // first tag is highlighted by default.
                            String str2 = dialog.selectedTagValue == null ? "0" : dialog.selectedTagValue;
                            tagView.setSelected(str2.equals(key));
                        }
                        tagView.setOnClickListener(new TagClickListener(tagsHolder, tagLayout, key, i2));
                    }
                }
                // Direction is re-read on every bind and a relayout is requested, so the tags wrap
                // from the correct side.
                tagLayout.rtl = LayoutUtils.isRtl();
                tagLayout.requestLayout();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogFacade.debug("z", "onCreateView");
        // viewType is the item's listType: 4096 builds a title row, 1000 a tag row, and any other
        // value a country tab.
        if (viewType == 4096) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.h9, parent, false);
            RecyclerView.ViewHolder view = new TitleHolder(inflate);
            ((TitleHolder) view).titleView = (TextView) inflate.findViewById(R.id.tv_title);
            return view;
        } else if (viewType == 1000) {
            View inflate2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.h7, parent, false);
            return new TagsHolder(inflate2);
        } else {
            View inflate3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.h8, parent, false);
            return new TabHolder(inflate3);
        }
    }

    @Override
    public int getItemViewType(int i) {
        return this.items.get(i).listType;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
