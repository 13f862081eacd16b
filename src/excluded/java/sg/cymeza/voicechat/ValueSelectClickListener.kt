/*
 * Handles a click on one popup option. The option's value is set on the popup's scope when it is
 * an observable value, or offered to it when it is a channel sink, and then the popup is
 * dismissed.
 */
package sg.cymeza.voicechat

import android.view.View

class ValueSelectClickListener(
    private val dialog: OptionPopupWindow,
    private val value: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val popup = dialog
        val selected = value
        val target = popup.scope
        if (target is ObservableValue2<*>) {
            @Suppress("UNCHECKED_CAST")
            (target as ObservableValue2<Int>).setValue(selected)
        } else if (target is ChannelSink<*>) {
            @Suppress("UNCHECKED_CAST")
            (target as ChannelSink<Int>).offer(selected)
        } else {
            // Any other scope type throws here, so dismiss is never reached and the popup stays
            // open.
            throw IllegalStateException("tryEmit() only support MutableSharedFlow/MutableStateFlow")
        }
        popup.dismiss()
    }

}
