package sg.cymeza.voicechat

import androidx.recyclerview.widget.DefaultItemAnimator

/** Item animator of the chat list: rows animate in and out, but a changed row is redrawn in place without a cross-fade. */
class LayoutInfoItemAnimator : DefaultItemAnimator() {
    init {
        supportsChangeAnimations = false
    }
}
