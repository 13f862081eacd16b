package sg.dalvadex.live.call.session

import sg.cymeza.voicechat.CompositeUidListener
import sg.cymeza.voicechat.IntArrayListener
import sg.cymeza.voicechat.MediaDisconnectListener

// Holds the callback objects of a call session.
class CallSessionCallbacks(
    // Voice level listener.
    val voiceLevelListener: CompositeUidListener,
    // Callback invoked when the media connection is disconnected.
    val onMediaDisconnected: (CallMediaDisconnectReason) -> Unit,
) {

    /**
     * Both handlers get this object after the constructor properties are assigned, so they can
     * read the callbacks.
     */
    val mediaEventHandler = MediaDisconnectListener(this)
    val networkEventHandler = IntArrayListener(this)
}
