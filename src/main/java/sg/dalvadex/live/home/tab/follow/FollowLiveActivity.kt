/*
 * Shows the followed-live screen: a header with a title and back button above a holder into which
 * FollowLiveFragment is added. onCreate sets the content view first, then on API 35 and later
 * turns off edge-to-edge and hands window insets to FollowLiveInsetsListener, then sizes the
 * header from the status bar height before adding the fragment.
 */
package sg.dalvadex.live.home.tab.follow

import android.os.Build
import android.os.Bundle
import android.view.View
import com.pririza.mobile.edge2edge.Edge2EdgeCompat
import com.yy.iheima.tab.LazyLoaderFragment
import sg.cymeza.voicechat.AbstractTaskHandler
import sg.cymeza.voicechat.ActivityFollowLiveBinding
import sg.cymeza.voicechat.lazyNone
import sg.cymeza.voicechat.applyNavigationBarColor
import sg.cymeza.voicechat.FollowLiveInsetsListener
import sg.cymeza.voicechat.NavBarContrastHelper
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.ViewExtensions
import sg.cymeza.voicechat.ViewUtils2

class FollowLiveActivity : AbstractTaskHandler() {

    /**
     * The binding is inflated on first access, which happens at setContentView in onCreate, so
     * layoutInflater is ready by then.
     */
    private val viewBindingLazy = lazyNone {
        ActivityFollowLiveBinding.inflate(layoutInflater)
    }

    private val viewBinding: ActivityFollowLiveBinding by viewBindingLazy

    /** The header sits under a transparent status bar. */
    override fun isIMQuickFragmentActivity(): Boolean {
        return true
    }

    // Returns false when the window insets are handled by this activity itself
    private fun setupEdgeToEdge(): Boolean {
        // VANILLA_ICE_CREAM is API 35; only there is edge-to-edge disabled, the navigation bar
        // color set to 0 and its contrast scrim turned off. Older versions take none of these
        // steps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            Edge2EdgeCompat.Disabler.disable(window)
            window.applyNavigationBarColor(0)
            NavBarContrastHelper.disableNavBarContrast(window)
            findViewById<View>(android.R.id.content).setOnApplyWindowInsetsListener(FollowLiveInsetsListener(this))
            return false
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        setupEdgeToEdge()
        // If NewResourceUtils throws, the same string id is read through ResourceUtils instead.
        viewBinding.title.text = try {
            NewResourceUtils.getString(R.string.py)
        } catch (e: Exception) {
            ResourceUtils.getString(R.string.py)
        }
        // flRootView and headContainer are the same view. It gets the status bar height as top
        // padding and that height plus the toolbar height as its total height, so the 48dp toolbar
        // row sits below the status bar. For example, a 72px status bar at density 3 gives 72 +
        // 144 = 216px.
        val paddingTop = ScreenUtils.getWindowStatusBarHeight(window)
        val flRootView = viewBinding.followHeadContainer
        with(ViewExtensions) { flRootView.setPaddingTop(paddingTop) }
        val headContainer = viewBinding.followHeadContainer
        ViewUtils2.setHeight(paddingTop + TOOLBAR_HEIGHT, headContainer)
        supportFragmentManager.beginTransaction().add(R.id.followLiveFragmentHolder, FollowLiveFragment().also { LazyLoaderFragment.markLazyLoad(it) }).commit()
        val shapeFrameLayout = viewBinding.backBtn
        with(ViewExtensions) {
            shapeFrameLayout.setDebouncedClickListener {
                finish()
            }
        }
    }

    companion object {
        /**
         * Converted to pixels once, when the companion object is first used.
         */
        private val TOOLBAR_HEIGHT = ScreenUtils.dpToPx(48)
    }
}
