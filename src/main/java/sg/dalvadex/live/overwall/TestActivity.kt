/*
 * Declares an empty activity subclass typed to the album-tab presenter.
 */
package sg.dalvadex.live.overwall

import sg.cymeza.voicechat.AlbumTabPresenter
import sg.cymeza.voicechat.CompatBaseActivity

class TestActivity : CompatBaseActivity<AlbumTabPresenter>()
