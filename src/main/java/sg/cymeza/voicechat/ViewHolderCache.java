/*
 * Per-instance lookup tables for views: transition values by view, and views by int id, by long
 * key and by name. All four start empty.
 */
package sg.cymeza.voicechat;

import android.util.SparseArray;
import android.view.View;

import androidx.transition.TransitionValues;

public final class ViewHolderCache {
    public final CompactArrayMap<View, TransitionValues> viewInfos = new CompactArrayMap<>();
    public final SparseArray<View> idViews = new SparseArray<>();
    public final SortedLongObjectMap<View> viewSet = new SortedLongObjectMap<>();
    public final CompactArrayMap<String, View> nameViews = new CompactArrayMap<>();
}
