/*
 * Cancel listener that turns any dialog cancel into onError(0) on the stored image picker
 * callback.
 */
package sg.cymeza.voicechat;

import android.content.DialogInterface;

public final class DialogCancelListener3 implements DialogInterface.OnCancelListener {
  public final ImagePickerProxy.Callback<?> listener;

  public DialogCancelListener3(ImagePickerProxy.Callback<?> listener) {
    this.listener = listener;
  }

  @Override
  public final void onCancel(DialogInterface dialog) {
    this.listener.onError(0);
  }
}
