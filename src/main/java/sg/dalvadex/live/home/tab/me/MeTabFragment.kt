/*
 * Hosts the personal page as a PersonFragment child in fl_container, and emits a one-time
 * tab-selected signal to PersonalViewModel. deferCreateView builds the content view and tries to
 * attach the child. If user info is not loaded yet, that attempt does nothing, and
 * onVisibilityChanged retries once the tab is fully visible. personLoaded keeps the child from
 * being attached twice. hasTracked is shared by dispatchPendingResult and onPageSelected, so the
 * emission happens at most once per instance.
 */
package sg.dalvadex.live.home.tab.me

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.yy.iheima.tab.LazyLoaderFragment
import sg.cymeza.voicechat.AppUtils3
import sg.cymeza.voicechat.BaseViewModel
import sg.cymeza.voicechat.CompatBaseActivity
import sg.cymeza.voicechat.LifecycleCallback2
import sg.cymeza.voicechat.OwnerProvider
import sg.cymeza.voicechat.PersonalViewModel
import sg.cymeza.voicechat.ServiceGlobals
import sg.cymeza.voicechat.TabVisible
import sg.cymeza.voicechat.ViewBindingUtils
import sg.cymeza.voicechat.ViewModelHelper2
import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.personal.primary.PersonFragment
import sg.dalvadex.live.personal.primary.PersonalLaunch

class MeTabFragment : LazyLoaderFragment(), LifecycleCallback2 {

    companion object {
        const val DEFAULT_PAGE_INDEX = 0
    }

    /**
     * One-shot guard: once either dispatchPendingResult or onPageSelected sets it, onPageSelected
     * returns early from then on.
     */
    var hasTracked: Boolean = false
    /**
     * Becomes true only after the child commit, so a call that finds no user info leaves it false
     * and a later call retries.
     */
    var personLoaded: Boolean = false

    override fun dispatchPendingResult() {
        super.dispatchPendingResult()
        // The tracked flag is set here only when AppUtils3.linkdState returns 2. Once set,
        // onPageSelected no longer emits tabSelected.
        if (AppUtils3.linkdState != 2) return
        if (hasTracked) return
        hasTracked = true
    }

    override fun onInitContent(bundle: Bundle?) {
        super.onInitContent(bundle)
    }

    override fun onStart3() {
        // Empty
    }

    override fun deferCreateView(bundle: Bundle?) {
        super.deferCreateView(bundle)
        val view = inflater.inflate(sg.cymeza.voicechat.R.layout.f8, container, false)
        // loadPersonFragment replaces into fl_container, so the layout must contain it; if it is
        // absent, this throws with the resource name.
        if ((ViewBindingUtils.findChildViewById(sg.cymeza.voicechat.R.id.fl_container, view) as FrameLayout?) == null) {
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(sg.cymeza.voicechat.R.id.fl_container)))
        }
        val relativeLayout = view as RelativeLayout
        setContentView(relativeLayout)
        // Does nothing when user info is not available yet; onVisibilityChanged retries later.
        loadPersonFragment()
    }

    override fun onCreate(bundle: Bundle?) {
        // Discard saved fragment state so child fragments are not restored
        bundle?.remove("android:support:fragments")
        super.onCreate(bundle)
    }

    override fun onVisibilityChanged(status: TabVisible) {
        if (status.isFullyVisible()) {
            loadPersonFragment()
        }
    }

    /** Told by the home pager that page [i] became the selected one. */
    fun onPageSelected(i: Int) {
        // All four checks must pass. Returning here leaves hasTracked unchanged, so a call with i
        // = 1 still allows an emission when page 2 is selected later.
        if (!ServiceGlobals.isBound() || !CompatBaseActivity.hasVisibleActivities() || i != 2 || hasTracked) return
        hasTracked = true
        val owner = context
        // Only an OwnerProvider context yields the view model. Otherwise nothing is emitted, yet
        // hasTracked is already true, so no later attempt is made.
        val viewModel = (if (owner is OwnerProvider) ViewModelHelper2.getOrCreateViewModel(owner, PersonalViewModel::class.java, null) else null) as PersonalViewModel?
        viewModel?.let {
            BaseViewModel.emitValue(it.tabSelected, true)
        }
    }

    override fun onFinish() {
        // Empty
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    fun loadPersonFragment() {
        if (personLoaded) return
        val loadFromConfig = UserInfoStruct.AttrParser.loadFromConfig()
        if (loadFromConfig == null) return
        // The launch data goes on the host activity's intent rather than the child's arguments,
        // and is written before the child is added.
        getActivity()?.getIntent()?.putExtra("key_personal_act_user", PersonalLaunch(loadFromConfig, 12))
        val fragmentBeginTransaction = childFragmentManager.beginTransaction()
        val fragment = PersonFragment()
        LazyLoaderFragment.LazyLoadArguments.markLazyLoad(fragment)
        fragmentBeginTransaction.replace(sg.cymeza.voicechat.R.id.fl_container, fragment, null)
        // The commit is synchronous, so the child is attached before personLoaded is set; it is
        // allowed even after the host's state was saved.
        fragmentBeginTransaction.commitNowAllowingStateLoss()
        personLoaded = true
    }
}
