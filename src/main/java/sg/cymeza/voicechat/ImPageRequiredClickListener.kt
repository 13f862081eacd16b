/*
 * Dialog button listener that shows a fixed toast, whichever button is pressed.
 */
package sg.cymeza.voicechat

import android.content.DialogInterface

class `ImPageRequiredClickListener` : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        ToastUtils.showToast(0, "请先进入一次IM页面")
    }
}
