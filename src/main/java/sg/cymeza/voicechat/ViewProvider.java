/*
 * Abstract source of item views by position, plus a flag saying whether items can be selected.
 */
package sg.cymeza.voicechat;

import android.view.View;

public abstract class ViewProvider {
  public abstract View getItemView(int position);

  public abstract boolean isSelectable();
}
