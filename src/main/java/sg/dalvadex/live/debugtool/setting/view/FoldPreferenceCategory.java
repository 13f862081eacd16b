/*
 * A preference category that stays clickable and can show or hide its children. The starting state
 * comes from the first attribute in FoldPreferenceStyleable.attrs and defaults to expanded. When
 * that attribute is false, a CollapseCategoryTask for this category is posted on MainHandler2 to
 * run 500 ms later. Each bind hands the row's clicks to a FoldCategoryClickListener built from
 * this category and its holder.
 */
package sg.dalvadex.live.debugtool.setting.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceViewHolder;

import sg.cymeza.voicechat.CollapseCategoryTask;
import sg.cymeza.voicechat.FoldCategoryClickListener;
import sg.cymeza.voicechat.FoldPreferenceStyleable;
import sg.cymeza.voicechat.MainHandler2;

public class FoldPreferenceCategory extends PreferenceCategory {
    public boolean expanded;

    public FoldPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
        expanded = true;
        // Without attributes, as when the category is built in code, it stays expanded and no task
        // is posted.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, FoldPreferenceStyleable.attrs);
            // Index 0 is the first entry of FoldPreferenceStyleable.attrs; if the attribute is
            // absent, the value is true.
            expanded = a.getBoolean(0, true);
            // recycle returns the TypedArray to the framework, so it must not be read after this.
            a.recycle();
            if (!expanded) {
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
        // Sets the row enabled explicitly so that it receives the click listener set below; a
        // disabled View does not deliver clicks.
        holder.itemView.setEnabled(true);
        try {
            // The try covers a layout with no title view, or one whose params are not
            // MarginLayoutParams; such a failure is only logged, and the click listener is still
            // installed.
            View titleView = holder.findViewById(android.R.id.title);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) titleView.getLayoutParams();
            // Copies the top margin to the bottom so the title has equal space above and below;
            // for example, a top margin of 16 gives a bottom margin of 16.
            marginLayoutParams.bottomMargin = marginLayoutParams.topMargin;
            // Setting the params again makes the view request a layout with the changed margin.
            titleView.setLayoutParams(marginLayoutParams);
        } catch (Exception e) {
            Log.e("FoldPreferenceCategory", "updateUI error =" + e.getMessage());
        }
        // A new listener is set on every bind, replacing the one left on a recycled row, so clicks
        // act on this category and its current holder.
        holder.itemView.setOnClickListener(new FoldCategoryClickListener(this, holder));
    }


    // Shows or hides every child preference.
    public final void setExpanded(boolean visible) {
        int i = 0;
        while (i < getPreferenceCount()) {
            Preference child = getPreference(i);
            // Children already in the wanted state are skipped, so repeating a call with the same
            // value leaves the adapter untouched; the adapter that shows the child is told of each
            // change and resyncs once.
            child.setVisible(visible);
            i++;
        }
    }

    /**
     * Matches the two-argument constructor but also resolves attributes through defStyle; keep the
     * two in step.
     */
    public FoldPreferenceCategory(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        expanded = true;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, FoldPreferenceStyleable.attrs, defStyle, 0);
            expanded = a.getBoolean(0, true);
            a.recycle();
            if (!expanded) {
                MainHandler2.postDelayed(new CollapseCategoryTask(this), 500L);
            }
        }
    }
}
