/*
 * Relays each row break from the line-wrapping layout by posting a SearchHistoryLayoutTask to that
 * view, so the history binding is updated later from the view's queue.
 */
package sg.cymeza.voicechat;

import android.view.View;

import sg.ixvalin.live.uicustom.layout.linewrap.UILineWrapperCustomLayout;

public final class LineWrapperListener implements UILineWrapperCustomLayout.LineBreakListener {
    public final SearchHistoryBinding historyLayout;

    public LineWrapperListener(SearchHistoryBinding historyLayout) {
        this.historyLayout = historyLayout;
    }

    @Override
    public final void onRowBreak(View view, boolean z) {
        view.post(new SearchHistoryLayoutTask(view, z, this.historyLayout));
    }
}
