package sg.cymeza.voicechat

import android.view.View

/** Opens the community standards page in the web screen. */
class StandardsCommunityClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        val route = EncoderUtils.createWebProcessRoute()
        route.putStringExtra("url", UrlConfigProxy.delegate.getCommunityStandardsUrl())
        route.putBooleanExtra("extra_title_from_web", true)
        route.navigate()
    }
}
