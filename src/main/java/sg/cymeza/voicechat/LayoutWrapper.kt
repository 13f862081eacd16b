package sg.cymeza.voicechat

import android.view.View
import android.widget.RelativeLayout

/** The avatar include of the name-and-avatar page: its root, the avatar image, the image frame and the upload progress. */
class LayoutWrapper(
    @JvmField val root: RelativeLayout,
    @JvmField val avatar: View,
    @JvmField val imageAvatar: RelativeLayout,
    @JvmField val indicator: View
)
