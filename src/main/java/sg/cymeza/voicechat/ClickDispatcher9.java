/*
 * Click listener that passes the item's key to the holder's changeListener and does nothing while
 * that listener is null.
 */
package sg.cymeza.voicechat;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class ClickDispatcher9 implements View.OnClickListener {
  public final RefreshCallback listenerHolder;

  public final SpNameKey item;

  public ClickDispatcher9(RefreshCallback listenerHolder, SpNameKey item) {
    this.listenerHolder = listenerHolder;
    this.item = item;
  }

  @Override public final void onClick(View view) {
    // The listener is read on every click, so replacing it later takes effect without creating a
    // new dispatcher.
    final Function1 callback = this.listenerHolder.changeListener;
    if(callback != null) {
      callback.invoke(item.key);
    }
  }
}
