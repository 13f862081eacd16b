/*
 * A tappable tab in a debug menu that shows one item's icon and title, plus an optional new-tip
 * badge. bind loads the item and sets its click handling. perform and performWithResult both run
 * the item's action and notify listeners, but only performWithResult hides the badge and records
 * it as seen. A static key set and shared preferences together decide whether the badge shows.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevik.bitool.BIToolHelper;

import java.util.HashSet;

public final class TabItemView extends LinearLayout implements TabAction {

    /**
     * Shared by every instance and only ever added to here, so a key marked once stays eligible
     * for the badge for the life of the process.
     */
    public static final HashSet<String> seenTipKeys = new HashSet<>();

    public DebugMenuItem item;

    public final boolean singleSelect;

    public final ImageView icon;

    public final TextView titleView;
    public final View newTipView;

    public final DebugMenuView listener;

    public TabItemView(Context context, DebugMenuView listener, boolean singleSelect) {
        super(context);
        View.inflate(context, sg.cymeza.voicechat.debug.R.layout.s4, this);
        setMinimumWidth(DensityUtils.dpToPx(40.0F));
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);
        int padding = DensityUtils.dpToPx(0.0F);
        setPadding(padding, 0, padding, 0);
        setTranslationY(DensityUtils.dpToPx(2.0F));

        icon = findViewById(sg.cymeza.voicechat.debug.R.id.image);
        titleView = findViewById(sg.cymeza.voicechat.debug.R.id.title);
        newTipView = findViewById(sg.cymeza.voicechat.debug.R.id.new_tips);
        this.listener = listener;
        this.singleSelect = singleSelect;
        setSelected(isSelected());
    }

    @Override
    public final void setPressed(boolean pressed) {
        super.setPressed(pressed);
        setAlpha(pressed ? 0.6f : 1.0f);
    }

    public final void bind(DebugMenuItem item) {
        boolean showNewTip = item.showNewTip;
        HashSet<String> set = seenTipKeys;
        String key = item.key;
        if (showNewTip) {
            set.add(key);
        }
        this.item = item;
        icon.setImageDrawable(item.icon);
        titleView.setText(item.title);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In single-select mode the click goes to toggleSubMenuItem; otherwise
                // setItemSelected flips this tab's selected state.
                if (singleSelect) {
                    listener.toggleSubMenuItem(TabItemView.this, null);
                } else {
                    var listener = TabItemView.this.listener;
                    listener.setItemSelected(
                            TabItemView.this,
                            !TabItemView.this.isSelected()
                    );
                }
            }
        });

        // The badge shows only when the key is in seenTipKeys and its preference is true or
        // absent. For example, an item with showNewTip and no stored value shows it; once
        // performWithResult stores false, it stays hidden on later binds.
        boolean contains = set.contains(key);
        SharedPreferences sharedPreferences = ToolPreferences.preferences;
        newTipView.setVisibility(contains && sharedPreferences.getBoolean(key, true) ? View.VISIBLE : View.GONE);
    }

    @Override
    public final boolean performWithResult() {
        DebugMenuItem item = this.item;
        if (item == null) {
            return false;
        }
        TabAction action = item.action;
        DebugMenuView.createTarget();
        boolean result = action.performWithResult();
        BIToolHelper.instance.notifyListeners(
                this
        );
        // perform leaves the badge alone; only this path hides it and stores false under the item
        // key.
        newTipView.setVisibility(View.GONE);
        ToolPreferences.preferences.edit().putBoolean(
                this.item.key,
                false
        ).apply();
        return result;
    }

    @Override
    public final void perform() {
        DebugMenuItem item = this.item;
        if (item == null) {
            return;
        }
        TabAction action = item.action;
        DebugMenuView.createTarget();
        action.perform();
        BIToolHelper.instance.notifyListeners(
                this
        );
    }
}
