/*
 * A click handler whose id chooses which action it runs on a stored target.
 */
package sg.cymeza.voicechat;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.component.chat.ChatInputPanel;
import sg.dalvadex.live.widget.UIDesignNoNetworkLayout;

public final class ViewClickListener implements View.OnClickListener
{
    public final int id;
    
    public final Object target;
    
    public ViewClickListener(final Object target, final int id) {
        this.id = id;
        this.target = target;
    }
    
    @Override
    public final void onClick(final View view) {
        final int id = this.id;
        final Object target = this.target;
        // This is true for any id other than 1: the target is treated as a no-network layout,
        // which is hidden before its retry callback runs, if one is set.
        if (1 - id != 0) {
            final UIDesignNoNetworkLayout uiDesignNoNetworkLayout = (UIDesignNoNetworkLayout)target;
            uiDesignNoNetworkLayout.setVisibility(View.GONE);
            final Function0<Unit> onRetryClick = uiDesignNoNetworkLayout.getOnRetryClick();
            if (onRetryClick != null) {
                onRetryClick.invoke();
            }
            return;
        }
        // With id 1 the click is passed to the chat input panel, along with the clicked view, to
        // dismiss it.
        ChatInputPanel.dismissOnOuterClick((ChatInputPanel)target, view);
    }
}
