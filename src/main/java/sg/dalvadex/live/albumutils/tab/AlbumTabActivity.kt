package sg.dalvadex.live.albumutils.tab

import android.os.Bundle
import sg.cymeza.voicechat.CompatBaseActivity
import sg.cymeza.voicechat.albumloader.R

/**
 * The album screen: hosts AlbumTabFragment, which reads the start extra ("key_start_album_extra")
 * from its arguments, so the activity's extras are handed on as they are.
 */
class AlbumTabActivity : CompatBaseActivity<Any>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.q5)
        // After recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            val fragment = AlbumTabFragment()
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction()
                .replace(R.id.empty_container, fragment, null)
                .commitAllowingStateLoss()
        }
    }
}
