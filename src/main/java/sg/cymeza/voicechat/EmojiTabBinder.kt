/*
 * One class serves two unrelated callbacks, depending on what its target really is. As a future
 * resolver it stores the completer into an AtomicReference target. As a TabLayoutMediator strategy
 * it builds each tab's custom view from an ExpressionTabViewLayout target. Calling the role that
 * doesn't match the target fails at the cast. Building a tab inflates a layout, checks the
 * required children in turn, and fills the title image from the tab's logo URL or a default
 * drawable. For tab id 12 in panel scene 1, it also observes when the tab becomes visible.
 */
package sg.cymeza.voicechat

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.Space
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Ref
import sg.ixvalin.live.image.YYImageView
import sg.dalvadex.live.protocol.emoji.EmojiTabInfo
import sg.dalvadex.live.widget.visibilityaware.VisibilityAwareView

class EmojiTabBinder(@JvmField val target: Any) : CallbackToFutureAdapter.Resolver<Any?>,
    TabLayoutMediator.TabConfigurationStrategy
{
    // Stores the completer so it can be completed later, and returns a label string that the
    // adapter attaches to the future as its tag.
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        @Suppress("UNCHECKED_CAST")
        (target as AtomicReference<Any?>).set(completer)
        return "Data closed"
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val layout = target as ExpressionTabViewLayout
        val emojiTabInfo = layout.tabs[position]

        val tabView = tab.view
        val tabId = emojiTabInfo.tabId
        val tabName = emojiTabInfo.tabName
        val tabLogoUrl = emojiTabInfo.tabLogoUrl
        TaggedLog.append(
            TextConcat.join("makeTabItemView tab: ", tabId, " ", tabName, " "),
            tabLogoUrl,
            "ExpressionTabViewLayout"
        )
        // Tab id 12 gets its own fallback drawable, and every other tab uses the common one.
        val emojiTacDefault: Int =
            if (emojiTabInfo.tabId == 12) {
                R.drawable.va
            } else {
                R.drawable.v6
            }
        val d = LayoutInflater.from(tabView.context).inflate(R.layout.dr, tabView, false)
        // missingId always holds the child being looked up, so a failed lookup throws naming
        // exactly that view. The checks run in the order margin_space, redPoint, title_Img,
        // vav_aware.
        var missingId = R.id.margin_space
        if (ViewFinder.findChild<Space>(R.id.margin_space, d) != null) {
            missingId = R.id.redPoint
            val redPoint: ImageView? = ViewFinder.findChild(R.id.redPoint, d)
            if (redPoint != null) {
                missingId = R.id.title_Img
                val titleImg: YYImageView? = ViewFinder.findChild(R.id.title_Img, d)
                if (titleImg != null) {
                    missingId = R.id.vav_aware
                    val vavAware: VisibilityAwareView? = ViewFinder.findChild(R.id.vav_aware, d)
                    if (vavAware != null) {
                        val root = d as ConstraintLayout
                        TabItemBinding(root, redPoint, titleImg, vavAware)
                        val logoUrl = emojiTabInfo.tabLogoUrl
                        // A remote logo is loaded over a shared placeholder; without a logo URL,
                        // the tab-specific default drawable is shown instead.
                        if (logoUrl != null) {
                            titleImg.setPlaceholderResource(R.drawable.ahk)
                            titleImg.loadUrl(logoUrl)
                        } else {
                            titleImg.setPlaceholderResource(emojiTacDefault)
                        }
                        redPoint.visibility = View.GONE
                        if (emojiTabInfo.tabId == 12 && layout.panelScene == 1) {
                            vavAware.visibility = View.VISIBLE
                            // Visibility is only observed when the view sits inside a fragment,
                            // and that fragment's lifecycle then bounds the observer.
                            val fragment = FragmentUtils.findFragment(vavAware)
                            if (fragment != null) {
                                Logger2.info(
                                    "ExpressionTabViewLayout",
                                    "onTabItemViewVisible observe view=" + vavAware
                                )
                                // The view's visibility LiveData is created and attached on first
                                // use, so later binds of the same view reuse the same source.
                                val visibleData = vavAware.visibilityData
                                    ?: androidx.lifecycle.MutableLiveData<Boolean>().also { vavAware.visibilityData = it }
                                // Visibility changes flow from visibleData through SourceForwarder
                                // into the merged LiveData, whose observer runs
                                // EmojiTabVisibleAction for this tab.
                                val merged = MergedLiveData<Any?>()
                                val ref = Ref.ObjectRef<Any?>()
                                val sourceObserver = SourceForwarder(ref, merged)
                                merged.addSource(visibleData, ObserverAdapter(sourceObserver, 4))
                                val action = EmojiTabVisibleAction(emojiTabInfo, 0)
                                merged.observe(fragment, FunctionObserver(1, action))
                            }
                        }
                        tab.setCustomView(root)
                        return
                    }
                }
            }
        }
        val resourceName = d.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
