/*
 * On web dialog dismissal, resolves the stored context to its fragment activity. When that is a
 * CompatBaseActivity whose component manager holds a DialogDismissComponent, it calls
 * onDialogDismissed on that component.
 */
package sg.cymeza.voicechat;

import android.content.Context;

import sg.dalvadex.live.web.CommonWebDialog;

public final class WebDialogDismissHandler implements CommonWebDialog.DismissListener {

  public final Context context;

  public WebDialogDismissHandler(Context context, JsWebContent jsWebContent) {
    this.context = context;
  }

  @Override
  public final void onDismiss() {
    Context context = this.context;
    if (context != null) {
      androidx.fragment.app.FragmentActivity fragmentActivity = ViewUtils2.getFragmentActivity(context);
      BaseCallbacks component = null;
      // Any other activity type leaves the lookup result null, so nothing is notified.
      CompatBaseActivity activity = fragmentActivity instanceof CompatBaseActivity
          ? (CompatBaseActivity) fragmentActivity : null;
      if (activity != null) {
        ComponentManager componentManager = activity.getComponent();
        if (componentManager != null) {
          // The cast assumes the component manager is a ServiceRegistry; any other type throws
          // ClassCastException.
          component = ((ServiceRegistry) componentManager).get(DialogDismissComponent.class);
        }
      }
      DialogDismissComponent dismissComponent = (DialogDismissComponent) component;
      if (dismissComponent != null) {
        dismissComponent.onDialogDismissed();
      }
    }
  }
}
