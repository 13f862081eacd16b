package sg.cymeza.voicechat

import android.view.View

/** Passes each click of the view on to a [LogoClickHandler]. */
class ClickListenerWrapper(private val handler: LogoClickHandler) : View.OnClickListener {

    override fun onClick(v: View?) {
        handler.onClick()
    }
}
