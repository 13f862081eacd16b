package sg.cymeza.voicechat

import android.app.Activity
import sg.dalvadex.live.web.BaseWebView

/** A web view host backed by the activity that shows the page. */
class ActivityHostImpl(val activity: Activity) : BaseWebView.Host
