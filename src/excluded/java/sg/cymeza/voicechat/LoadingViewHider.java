/*
 * Runnable that, when run, posts work to the help button's container. That work expands the help
 * overlay's root node and then hides the loading view.
 */
package sg.cymeza.voicechat;

import android.view.View;

public final class LoadingViewHider implements Runnable {
    public final HelpButtonView host;

    public LoadingViewHider(HelpButtonView owner) {
        this.host = owner;
    }

    @Override
    public final void run() {
        // Posting defers the work to the container's message queue instead of running it inline.
        host.container.post(new Runnable() {
            @Override
            public final void run() {
                TreeViewController helpOverlay = LoadingViewHider.this.host.helpOverlay;
                helpOverlay.expandNode(helpOverlay.rootNode, true, false);
                View loading = LoadingViewHider.this.host.findViewById(sg.cymeza.voicechat.debug.R.id.tv_loading);
                // The loading view is hidden only after the tree has been expanded.
                loading.setVisibility(View.GONE);
            }
        });
    }
}
