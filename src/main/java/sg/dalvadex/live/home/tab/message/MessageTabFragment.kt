/*
 * Hosts the chat screen from ImChatModule as a child fragment in fl_container. A blank Fragment is
 * used whenever the module is not installed or gives no fragment. The child is attached during
 * deferCreateView, with no later retry as in the personal tab. onInitContent colours the content
 * view, and onFinish posts a refresh request on the event bus.
 */
package sg.dalvadex.live.home.tab.message

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.yy.iheima.tab.LazyLoaderFragment
import sg.cymeza.voicechat.ImChatModule
import sg.cymeza.voicechat.LifecycleCallback2
import sg.cymeza.voicechat.LiveEventBus
import sg.cymeza.voicechat.ResourceHelper
import sg.cymeza.voicechat.ViewBindingUtils

class MessageTabFragment : LazyLoaderFragment(), LifecycleCallback2 {

    companion object {
        const val DEFAULT_PAGE_INDEX = 0
    }

    override fun onInitContent(bundle: Bundle?) {
        super.onInitContent(bundle)
        // If there is no content view yet, the background is left unset.
        contentView?.setBackgroundColor(ResourceHelper.getColor(sg.cymeza.voicechat.R.color.a4y))
    }

    override fun onStart3() {
        // Empty
    }

    override fun deferCreateView(bundle: Bundle?) {
        super.deferCreateView(bundle)
        val inflate = inflater.inflate(sg.cymeza.voicechat.R.layout.f9, container, false)
        // The child is replaced into fl_container below, so the layout must contain it; if it is
        // absent, this throws with the resource name.
        if ((ViewBindingUtils.findChildViewById(
                sg.cymeza.voicechat.R.id.fl_container, inflate
            ) as FrameLayout?) == null
        ) {
            throw NullPointerException("Missing required view with ID: ".plus(
                inflate.resources.getResourceName(sg.cymeza.voicechat.R.id.fl_container)
            ))
        }
        val relativeLayout = inflate as RelativeLayout
        setContentView(relativeLayout)
        val fragmentBeginTransaction = childFragmentManager.beginTransaction()
        // If the module is installed and its exports give a current fragment, that fragment is
        // used. If the exports or the fragment are null, or the module is not installed, an empty
        // Fragment is used, so the container always gets a child.
        val currentFragment = if (ImChatModule.refreshInstalled()) {
            ImChatModule.loadExports()?.getCurrentFragment() ?: Fragment()
        } else {
            Fragment()
        }
        fragmentBeginTransaction.replace(sg.cymeza.voicechat.R.id.fl_container, currentFragment, null)
        // Commits synchronously, replacing any child already in fl_container.
        fragmentBeginTransaction.commitNowAllowingStateLoss()
    }

    override fun onCreate(bundle: Bundle?) {
        // Discard saved fragment state so child fragments are not restored
        bundle?.remove("android:support:fragments")
        super.onCreate(bundle)
    }

    override fun onFinish() {
        // Posts true on the Boolean channel "event_chat_message_goto_top_refresh" each time
        // onFinish runs.
        LiveEventBus.instance.getOrCreateTyped(
            java.lang.Boolean.TYPE, "event_chat_message_goto_top_refresh"
        ).postValue(true)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
