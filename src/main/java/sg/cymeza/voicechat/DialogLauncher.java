package sg.cymeza.voicechat;

import androidx.fragment.app.FragmentManager;

/**
 * Contract for an object that shows a dialog through a FragmentManager and reports whether it is
 * showing.
 */
public interface DialogLauncher extends ChannelStatus {
    int getStyle();
    GuestPkRoomInfo getDelegate();
    boolean isShowing();
    void showDialog(int dialogType, FragmentManager fragmentManager);
}
