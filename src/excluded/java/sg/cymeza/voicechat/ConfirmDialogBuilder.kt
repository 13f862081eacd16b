package sg.cymeza.voicechat

import android.graphics.drawable.Drawable
import sg.ixvalin.live.uidesign.dialog.menu.UIDesignCommonMenuDialog

/**
 * Collects menu items and the title for a menu dialog. build hands this builder itself to the
 * dialog as menuConfig, not a copy.
 */
class ConfirmDialogBuilder {
    val onPermissionChanged = ArrayList<TextFlag>()
    val onConnect = 14
    val onDisconnect = -7696487
    var onDeviceConnected: String? = null
    var onScanResult: Drawable? = null
    var bluetoothManager: MenuDelegate? = null
    var clearPendingDevices = true
    val adapter = true
    val defaultAdapter = true
    var isEnabledStateChanged: MenuActionListener? = null

    fun addItem(menuText: String, friendBadge: Boolean) {
        this.onPermissionChanged.add(TextFlag(menuText, friendBadge))
    }

    fun addItem(menuText: String) {
        this.onPermissionChanged.add(TextFlag(menuText))
    }

    /**
     * Appends to the existing items rather than replacing them.
     */
    fun addItems(list: ArrayList<TextFlag>) {
        this.onPermissionChanged.addAll(list)
    }

    fun setTitleText(text: String) {
        this.onDeviceConnected = text
    }

    fun build(): UIDesignCommonMenuDialog {
        val uIDesignCommonMenuDialog = UIDesignCommonMenuDialog()
        uIDesignCommonMenuDialog.menuConfig = this
        return uIDesignCommonMenuDialog
    }
}
