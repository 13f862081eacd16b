/*
 * Hosts a single fragment chosen by the class name in the launching intent, giving it the intent's
 * bundle as arguments and placing it in a container padded below the status bar. onCreate reuses a
 * fragment already registered under that class name, reattaches it if it was detached, or creates
 * and adds a new one. Activity results are passed on to that fragment. The shared sShowOptionsMenu
 * flag decides whether the fragment gets an options menu and a title, or the common bar is hidden.
 */
package sg.dalvadex.base

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import sg.cymeza.voicechat.AlbumTabPresenter
import sg.cymeza.voicechat.CompatBaseActivity
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.setPaddingTop

class IMQuickFragmentActivity : CompatBaseActivity<AlbumTabPresenter>() {
    /**
     * The hosted fragment; it stays null when the intent has no class name.
     */
    @JvmField
    var currentFragment: Fragment? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs after the base handling and does nothing when no fragment is hosted.
        currentFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent != null) {
            val className = intent.getStringExtra("class_name")
            // Defaults to 0 when the extra is missing, which keeps the layout's own container id.
            val id = intent.getIntExtra("activity_container_id_key", 0)
            val bundle = intent.getBundleExtra("activity_bundle_key")
            val fm: FragmentManager = supportFragmentManager
            val view = View.inflate(this, R.layout.aq, null)
            val clQuickCantainer: ConstraintLayout =
                view.findViewById(R.id.cl_quick_container)
            val fragmentContainer: FrameLayout = view.findViewById(R.id.fragmentContainer)
            // This must happen before the add below, because the transaction targets
            // fragmentContainer.id.
            if (id > 0) fragmentContainer.id = id
            setContentView(view)
            val statusBarHeight = ScreenUtils.getWindowStatusBarHeight(window)
            LogFacade.debug(
                "PictureClipActivity",
                "resetTopMarginForStatusBar statusBarHeight: $statusBarHeight"
            )
            clQuickCantainer.setPaddingTop(statusBarHeight)
            // The tag is the class name, so a fragment the FragmentManager already holds under
            // that name is reused rather than added a second time.
            currentFragment = fm.findFragmentByTag(className)
            if (currentFragment == null) {
                val fTransaction = fm.beginTransaction()
                currentFragment =
                    if (className != null) {
                        val factory = fm.fragmentFactory
                        factory.instantiate(classLoader, className)
                    } else {
                        null
                    }
                if (currentFragment != null) {
                    // Arguments are set before the add is committed.
                    currentFragment!!.arguments = bundle

                    fTransaction.add(
                        fragmentContainer.id,
                        currentFragment!!,
                        className
                    )
                    fTransaction.commit()
                }
            } else if (currentFragment!!.isDetached) {
                val fTransaction = fm.beginTransaction()
                fTransaction.attach(currentFragment!!)
                fTransaction.commit()
            }
        }
        // This companion flag is shared by every instance, so it must be set before the activity
        // is created.
        if (sShowOptionsMenu) {
            currentFragment?.setHasOptionsMenu(true)
            setTitleFromActivityLabel()
        } else {
            getCommonBar()?.setVisibility(View.GONE)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        LogFacade.debug("IMQuickFragmentActivity#", "create onCreateOptionsMenu")
        return super.onCreateOptionsMenu(menu)
    }

    override fun onGenericMotionEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_SCROLL) {
            // A scroll motion event also triggers back navigation before the event goes to the
            // base handler.
            onBackPressed()
        }
        return super.onGenericMotionEvent(event)
    }

    companion object {
        @JvmField
        var sShowOptionsMenu = false
    }
}
