/*
 * Tracks whether a tab fragment is really visible by combining its own user-visible hint, the
 * hints of all ancestor fragments and its resumed state into one TabVisible snapshot. Lifecycle
 * callbacks and hint changes each recompute that snapshot. Only a changed snapshot triggers the
 * one-time onFirstVisible hook, onVisibilityChanged and a TabSelectAction notification. Hint
 * changes are re-applied to child fragments so nested tabs re-evaluate against their parent.
 * Subclasses build their view in onInitContent by assigning contentView, which onCreateView
 * returns.
 */
package com.yy.iheima.tab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import com.yy.iheima.CompatBaseFragment
import sg.cymeza.voicechat.AlbumTabPresenter
import sg.cymeza.voicechat.TabLiveData
import sg.cymeza.voicechat.TabSelectAction
import sg.cymeza.voicechat.TabVisible
import sg.cymeza.voicechat.YYLog

/**
 * activity -> fragment(tab) -> fragment(child)
 * 1. first visible
 * 2. visible to invisible, invisible to visible:
 * - activity: pause and resume
 * - activity: saveInstanceState and setUserVisibleHint false
 *
 * parentFragment 的 setUserVisibleHint 需向下传递
 */
open class BaseTabFragment : CompatBaseFragment<AlbumTabPresenter>() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Guards onFirstVisible so it fires at most once per instance.
     */
    private var firstVisibleDone = false
    protected lateinit var inflater: LayoutInflater
    protected var mContainer: ViewGroup? = null
    protected val container: ViewGroup?
        get() = mContainer
    private var resumed = false
    /**
     * Records whether setUserVisibleHint was called, so onActivityCreated only resets the hint of
     * a restored fragment that no host has set yet.
     */
    private var userHintSet = false
    protected lateinit var contentView: View
    protected var visibleStatus = TabVisible(false, false, false)
    val callbacks = TabLiveData<Any?>()

    protected fun <T : View> findView(@IdRes id: Int): T {
        return contentView.findViewById(id)
    }

    // must set contentView, which onCreateView returns
    protected open fun onInitContent(savedInstanceState: Bundle?) {}

    // called once, the first time the tab becomes fully visible
    protected open fun onFirstVisible() {}

    protected open fun onVisibilityChanged(status: TabVisible) {}

    private fun updateVisibility() {
        val userHint = super.getUserVisibleHint()
        // visible only if every ancestor fragment is visible to the user
        var parentHint = true
        var parent: Fragment? = parentFragment
        while (parent != null) {
            if (!parent.userVisibleHint) {
                parentHint = false
                break
            }
            parent = parent.parentFragment
        }
        val newStatus = TabVisible(userHint, parentHint, resumed)
        // An unchanged snapshot returns here, so repeated lifecycle calls with the same inputs
        // notify nobody.
        if (visibleStatus == newStatus) return

        val old = visibleStatus // old 将为某个历史元素 visible(status)，继续引用占用内存
        // Cutting the old snapshot's own link before chaining it leaves each snapshot with at most
        // one predecessor.
        old.parent = null
        newStatus.parent = old
        visibleStatus = newStatus

        // Checked after visibleStatus is replaced, so onFirstVisible already sees the new
        // snapshot.
        if (!firstVisibleDone && newStatus.isFullyVisible()) {
            firstVisibleDone = true
            onFirstVisible()
        }
        onVisibilityChanged(newStatus)
        val action = TabSelectAction(0, this, newStatus)
        newStatus.notifyVisibilityChange { action.invoke(it) }
    }

    final override fun getUserVisibleHint(): Boolean {
        return super.getUserVisibleHint()
    }

    final override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A fragment recreated from saved state whose hint was never set explicitly is forced
        // invisible until its host sets the hint again.
        if (savedInstanceState != null && !userHintSet) {
            YYLog.info("BaseTabFragment", "${this.javaClass.simpleName} saveInstanceState setUserVisibleHint false")
            super.setUserVisibleHint(false)
        }
        // First visibility computation for this instance, once the parent chain is attached.
        updateVisibility()
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        this.inflater = inflater
        mContainer = container
        // onInitContent must assign contentView; if it does not, reading the lateinit property on
        // the next line throws UninitializedPropertyAccessException.
        onInitContent(savedInstanceState)
        return contentView
    }

    override fun onPause() {
        super.onPause()
        // The flag is updated before updateVisibility so the new snapshot reflects the pause.
        resumed = false
        updateVisibility()
    }

    override fun onResume() {
        super.onResume()
        // Set before updateVisibility so the snapshot counts the fragment as resumed.
        resumed = true
        updateVisibility()
    }

    final override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        userHintSet = true

        updateVisibility()
        // childFragmentManager throws when the fragment is not attached to a host, hence the
        // isAdded check.
        if (isAdded) {
            for (child in childFragmentManager.fragments) {
                // Re-assigning a child's own hint re-runs its setUserVisibleHint, so
                // BaseTabFragment children recompute against the new parent hint and pass it
                // further down.
                child.userVisibleHint = child.userVisibleHint
            }
        }
    }

}
