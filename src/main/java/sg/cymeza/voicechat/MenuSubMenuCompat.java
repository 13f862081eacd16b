package sg.cymeza.voicechat;

import android.view.SubMenu;

/**
 * Combines ChatMenu and Android's SubMenu into a single interface type.
 */
public interface MenuSubMenuCompat extends ChatMenu, SubMenu {
}
