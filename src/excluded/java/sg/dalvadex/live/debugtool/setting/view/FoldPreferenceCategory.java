package sg.dalvadex.live.debugtool.setting.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceViewHolder;
import androidx.recyclerview.widget.RecyclerView;

import sg.cymeza.voicechat.CollapseCategoryTask;
import sg.cymeza.voicechat.FoldCategoryClickListener;
import sg.cymeza.voicechat.FoldPreferenceStyleable;
import sg.cymeza.voicechat.MainHandler2;

/**
 * A preference category whose children can be shown or hidden as a group.
 */
public class FoldPreferenceCategory extends PreferenceCategory {
    public boolean expanded;

    public FoldPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Expanded unless the styled attribute says otherwise. Without attributes it is never
        // collapsed here.
        expanded = true;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, FoldPreferenceStyleable.attrs);
            expanded = a.getBoolean(0, true);
            a.recycle();
            if (!expanded) {
                // The collapse runs 500 ms later on the main handler, not during construction.
                MainHandler2.postDelayed(new CollapseCategoryTask(this), 500L);
            }
        }
    }

    // Unlike a plain category, this one stays enabled so that its title can be clicked.
    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        holder.itemView.setEnabled(true);
        // Any failure to adjust the title, such as a missing view or other layout params, is only
        // logged so binding still attaches the click listener.
        try {
            View titleView = holder.findViewById(android.R.id.title);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) titleView.getLayoutParams();
            // Makes the bottom margin equal to the top margin.
            marginLayoutParams.bottomMargin = marginLayoutParams.topMargin;
            titleView.setLayoutParams(marginLayoutParams);
        } catch (Exception e) {
            Log.e("FoldPreferenceCategory", "updateUI error =" + e.getMessage());
        }
        holder.itemView.setOnClickListener(new FoldCategoryClickListener(this, holder));
    }


    // Shows or hides every child preference and updates the attached adapter in place.
    public final void setExpanded(boolean visible) {
        int i = 0;
        // Every child is checked, including ones already in the wanted state.
        while (i < getPreferenceCount()) {
            Preference child = getPreference(i);
            // Children already in the wanted state are skipped, so repeating a call with the same
            // value leaves the adapter untouched.
            if (child.K != visible) {
                child.K = visible;
                Preference.y listener = child.T;
                if (listener != null) {
                    androidx.preference.x adapter = (androidx.preference.x) listener;
                    // Only children the adapter already tracks are updated in place.
                    if (adapter.u.contains(child)) {
                        androidx.preference.y controller = adapter.d;
                        if ((child instanceof PreferenceGroup) || controller.x) {
                            // full resync of the adapter
                            androidx.preference.x groupAdapter = controller.z;
                            // Removing before posting means many toggles in one pass queue a
                            // single resync.
                            groupAdapter.c.removeCallbacks(groupAdapter.e);
                            groupAdapter.c.post(groupAdapter.e);
                        } else {
                            RecyclerView.u observable = adapter.z_4;
                            if (child.K) {
                                // insert after the visible preferences that precede it
                                int position = 0;
                                int insertIndex = -1;
                                while (true) {
                                    if (position >= adapter.u.size()) {
                                        break;
                                    } else if (child.equals((Preference) adapter.u.get(position))) {
                                        break;
                                    } else {
                                        if (((Preference) adapter.u.get(position)).K) {
                                            insertIndex++;
                                        }
                                        position++;
                                    }
                                }
                                insertIndex++;
                                adapter.v.add(insertIndex, child);
                                observable.v(insertIndex, 1);
                            } else {
                                int size = adapter.v.size();
                                int index;
                                boolean missing = false;
                                // `missing` becomes true only when the last entry is reached
                                // without a match. In that case nothing is removed or notified.
                                for (index = 0; index < size && !child.equals(adapter.v.get(index)); index++) {
                                    if (index == size - 1) {
                                        missing = true;
                                        break;
                                    }
                                }
                                if (!missing) {
                                    adapter.v.remove(index);
                                    observable.u(index, 1);
                                }
                            }
                        }
                    }
                }
            }
            i++;
        }
    }

    public FoldPreferenceCategory(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
    }
}
