/*
 * On click, calls select on every item in the presenter's selector source list, and does nothing
 * when the presenter has no selector.
 */
package sg.cymeza.voicechat;

import android.view.View;

import java.util.Collections;
import java.util.Iterator;

public final class SelectAllClickListener implements View.OnClickListener {
    public final HelpButtonView presenter;

    public SelectAllClickListener(HelpButtonView presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View v) {
        // The selector is read at click time, not captured at construction.
        ItemSelector selector = this.presenter.selector;
        if (selector != null) {
            for (Iterator iterator = Collections.unmodifiableList(selector.source.items).iterator(); iterator.hasNext();) {
                SelectableItem item = (SelectableItem) iterator.next();
                selector.select(item, true, false);
            }
        }
    }
}
