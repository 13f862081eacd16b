package sg.cymeza.voicechat

import com.lorlator.mobile.mediasdk.YYMedia

/** Tells the listener that binding the media service succeeded once the SDK reports the service bound. */
class MediaCallbackAdapter(@JvmField val listener: BooleanListener) : YYMedia.ServiceBoundListener {
    override fun onServiceBound() {
        listener.onToggled(true)
    }
}
