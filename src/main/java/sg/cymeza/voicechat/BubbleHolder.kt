package sg.cymeza.voicechat

import android.widget.PopupWindow

/** A view showing a bubble tip; controller is the popup that shows it. */
interface BubbleHolder {
    val controller: PopupWindow
}
