/*
 * Reacts to a common web dialog being dismissed by telling the host screen. It finds the
 * FragmentActivity behind the stored context. If that is a CompatBaseActivity with a component
 * manager, it looks up a WebDismissHandler there and calls its onDismissed. The JsWebContent
 * passed to the constructor is not kept.
 */
package sg.cymeza.voicechat;

import android.content.Context;

import sg.dalvadex.live.web.CommonWebDialog;

public final class WebDialogDismissListener implements CommonWebDialog.DismissListener {
    public final Context context;

    public WebDialogDismissListener(Context ctx, JsWebContent content) {
        this.context = ctx;
    }

    @Override
    public final void onDismiss() {
        Context ctx = this.context;
        // A null context means the dismissal is ignored.
        if (ctx != null) {
            androidx.fragment.app.FragmentActivity fragment = ViewUtils2.findFragment(ctx);

            WebDismissHandler callbacks = null;
            // Any other activity type, a missing component, or no registered handler ends the call
            // with no effect.
            if (fragment instanceof CompatBaseActivity) {
                ActivityGiftHost owner = (CompatBaseActivity) fragment;
                if (owner != null) {
                    ComponentManager component = owner.getComponent();
                    if (component != null) {
                        // The handler is looked up by its class in the component, which is treated
                        // as a ServiceRegistry.
                        callbacks = ((ServiceRegistry) component).get(WebDismissHandler.class);
                    }
                }
            }

            WebDismissHandler target = callbacks;
            if (target != null) {
                WebDismissHandler listener = target;
                listener.onDismissed();
            }
        }
    }
}
