/*
 * Runnable that collapses the given fold preference category when run, so the collapse can be
 * posted for later.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.debugtool.setting.view.FoldPreferenceCategory;

public final class CollapseCategoryTask implements Runnable {
    public final FoldPreferenceCategory category;

    public CollapseCategoryTask(FoldPreferenceCategory category) {
        super();
        this.category = category;
    }

    @Override
    public final void run() {
        this.category.setExpanded(false);
    }
}
