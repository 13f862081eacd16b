/*
 * Shows a debug screen of five buttons, each wired in onCreate to its own click listener. Three of
 * the listeners receive this activity, and two are built without it. The shared pageType field is
 * declared here but not written in this code.
 */
package sg.dalvadex.live.debugtool.webview

import android.os.Bundle
import sg.cymeza.voicechat.ButtonBarHolder
import sg.cymeza.voicechat.CompatBaseActivity
import sg.cymeza.voicechat.DomainDialogClickListener
import sg.cymeza.voicechat.UrlReplaceDialogOpener
import sg.cymeza.voicechat.WebTestClickListener
import sg.cymeza.voicechat.WebTestClickListener2
import sg.cymeza.voicechat.WebTestDialogClickListener

class WebTestActivity : CompatBaseActivity<Any>() {

    companion object {
        const val DEFAULT_VALUE = 0

        @JvmField
        var pageType = 0
    }

    lateinit var binding: ButtonBarHolder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ButtonBarHolder.inflate(layoutInflater)
        setContentView(binding.root)
        binding.firstButton.setOnClickListener(DomainDialogClickListener(this))
        binding.fourthButton.setOnClickListener(WebTestClickListener())
        binding.thirdButton.setOnClickListener(WebTestClickListener2())
        binding.fifthButton.setOnClickListener(UrlReplaceDialogOpener(this))
        // The order of these assignments does not match the button order, and no listener depends
        // on another being set first.
        binding.secondButton.setOnClickListener(WebTestDialogClickListener(this))
    }
}
