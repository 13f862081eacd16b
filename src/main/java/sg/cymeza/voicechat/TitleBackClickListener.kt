package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.login.phone.fragment.BaseLoginFragment

/** The title bar's back arrow on a login page: handled like the back key. */
class TitleBackClickListener(private val fragment: BaseLoginFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.handleBack()
    }
}
