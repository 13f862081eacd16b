package sg.cymeza.voicechat

import sg.ixvalin.live.uidesign.widget.UIDesignSwitchBox

/** Shows a checked state on a switch box (its flag and its background), posted to the UI thread. */
class SwitchBoxUpdater(private val switchBox: UIDesignSwitchBox, private val checked: Boolean) : Runnable {
    override fun run() {
        switchBox.checked = checked
        switchBox.updateBackground(checked)
    }
}
