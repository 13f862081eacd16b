package sg.cymeza.voicechat;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Dismiss listener that clears the owner's content layout.
 *
 * Removes all children of child ViewGroups, then all children of the content
 * layout, before calling the dismiss callback.
 */
public final class DialogDismissListener2 implements DialogInterface.OnDismissListener {
    public final FunctionPanelControl owner;

    public DialogDismissListener2(FunctionPanelControl owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Clean up content layout
        LinearLayout contentLayout = this.owner.contentLayout;
        if (contentLayout != null) {
            // Nested ViewGroups are emptied first, then the content layout drops its own children.
            ViewGroupChildIterator iterator = new ViewGroupChildIterator(contentLayout);
            while (iterator.hasNext()) {
                View child = iterator.next();
                if (child instanceof ViewGroup) {
                    ((ViewGroup) child).removeAllViews();
                }
            }
        }

        // Remove all views from the content container
        ViewGroup container = this.owner.contentLayout;
        if (container != null) {
            container.removeAllViews();
        }

        // With the reference cleared, a second dismiss skips both cleanup passes, but the callback
        // still runs each time.
        this.owner.contentLayout = null;
        this.owner.dismissCallback.invoke();
    }
}
