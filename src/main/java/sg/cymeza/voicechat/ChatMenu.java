/*
 * Interface extending Android's Menu without adding any methods of its own.
 */
package sg.cymeza.voicechat;

import android.view.Menu;

public interface ChatMenu extends Menu {
}
