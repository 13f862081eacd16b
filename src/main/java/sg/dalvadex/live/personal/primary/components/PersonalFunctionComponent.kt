/*
 * Sets up the function entries of the personal page: task center, creator center, privilege,
 * special package, daily check-in, ranking and settings. onCreate sets theme-dependent icons,
 * visibility and click handlers. It also subscribes to the personal view model, the store view
 * model's results, bundle changes and a daily check-in event. The creator center data loads on
 * create and again after reconnect. The job is kept in a field so a new load cancels the old one.
 */
package sg.dalvadex.live.personal.primary.components

import android.view.View
import org.json.JSONException
import org.json.JSONObject
import sg.cymeza.voicechat.ActionClickListener
import sg.cymeza.voicechat.ActionDispatcher
import sg.cymeza.voicechat.ClickActionHandler
import sg.cymeza.voicechat.ClickCallback
import sg.cymeza.voicechat.ClickDispatcher4
import sg.cymeza.voicechat.Callback7
import sg.cymeza.voicechat.ClickDispatcher5
import sg.cymeza.voicechat.ResultDispatcher4
import sg.cymeza.voicechat.CommonConfigFetcher
import sg.cymeza.voicechat.CreatorCenterClickListener
import sg.cymeza.voicechat.load
import sg.cymeza.voicechat.DailyCheckInManager
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.LiveEventBus
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.PersonalLaunchProvider
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.SvipPageClickListener
import sg.cymeza.voicechat.ThemeUtils
import sg.cymeza.voicechat.UiCallbackDispatcher
import sg.cymeza.voicechat.ViewUtils2
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import sg.dalvadex.live.configv2.ConfigType
import sg.dalvadex.live.manager.bundle.RechargeBundleHelper

/**
 * Binds the function entries of the personal page.
 */
class PersonalFunctionComponent(lifecycleOwner: LifecycleProvider, support: PersonalLaunchProvider) :
    AbsPersonalComponent(lifecycleOwner, support) {

    /**
     * Cancels any running creator center load before starting a new one, so only one runs at a
     * time.
     */
    override fun onYYCreate() {
        super.onYYCreate()
        // Runs again from fetchWhenLinkdConnected, so the data is reloaded after a reconnect.
        reloadCreatorCenter()
    }

    /**
     * Holds the latest creator center load. It is null until the first reload.
     */
    private var creatorCenterJob: Job? = null

    private fun reloadCreatorCenter() {
        val viewModel = storeViewModelLazy.value
        creatorCenterJob?.cancel(null)
        creatorCenterJob = viewModel.getScope().launch { viewModel.load() }
    }

    fun bindTaskCenter() {
        val host = support
        // The entry appears only when the task center flag is set. Its dot shows while today's
        // check-in is not completed, and the click handler is attached only in this branch.
        if (DailyCheckInManager.isShowTaskCenter) {
            val personFunctionTaskCenter: View = host.personalInfo.infoBinding.personFunctionTaskCenter
            personFunctionTaskCenter.visibility = View.VISIBLE
            val taskCenterItem = host.personalInfo.infoBinding.personFunctionTaskCenter
            val showDot = !DailyCheckInManager.isTodayCheckInCompleted
            ViewUtils2.setVisible(taskCenterItem.binding.dot, showDot)
            host.personalInfo.infoBinding.personFunctionTaskCenter.setOnClickListener(ClickActionHandler(this, 1))
            return
        }
        // The flag is off, so the entry is hidden and no click handler is set.
        val personFunctionTaskCenter: View = host.personalInfo.infoBinding.personFunctionTaskCenter
        personFunctionTaskCenter.visibility = View.GONE
    }

    fun bindSpecialPackage() {
        val flow = RechargeBundleHelper.showSpecialPackageEntrance
        val host = support
        // The action image URL is set only when the special package entrance flag is on. Otherwise
        // null is passed.
        val imgUrl = if (flow) {
            "https://static.example/as/app126-static/91482/SpecialPackages_metab_loop.webp"
        } else {
            null
        }
        host.personalInfo.infoBinding.specialPackage.setActionImageUrl(imgUrl)
    }

    override fun onCreate() {
        super.onCreate()
        val host = support
        // Each entry gets one of two drawables, chosen by the current theme.
        host.personalInfo.infoBinding.personFunctionTaskCenter.setActionIcon(
            ThemeUtils.pickByTheme(R.drawable.afb, R.drawable.afc).toInt())
        host.personalInfo.infoBinding.creatorCenter.setActionIcon(
            ThemeUtils.pickByTheme(R.drawable.af6, R.drawable.af7).toInt())
        host.personalInfo.infoBinding.personFunctionPrivilege.setActionIcon(
            ThemeUtils.pickByTheme(R.drawable.af8, R.drawable.af9).toInt())
        host.personalInfo.infoBinding.specialPackage.setActionIcon(
            ThemeUtils.pickByTheme(R.drawable.afd, R.drawable.afe).toInt())
        host.personalInfo.infoBinding.dailyCheckIn.setActionIcon(
            ThemeUtils.pickByTheme(R.drawable.af_, R.drawable.afa).toInt())
        host.personalInfo.infoBinding.ranking.setActionIcon(
            ThemeUtils.pickByTheme(R.drawable.a8g, R.drawable.a8h).toInt())

        val liveData = personalViewModel.liveData
        val profileCallback = UiCallbackDispatcher(this, 3)
        liveData.observe(this, ResultDispatcher4(3, profileCallback))

        bindTaskCenter()

        // A config that cannot be parsed hides the entrance as well.
        val hideSvipEntrance = try {
            val config = CommonConfigFetcher.getString(ConfigType.HIDE_SVIP_ENTRANCE.value.toString(), "")
            // A config that parses but lacks the key gives false, so the privilege entry stays
            // visible.
            JSONObject(config).optBoolean("hide_svip_entrance", false)
        } catch (e: JSONException) {
            LogFacade.error("PersonalFunctionComponent#", "isHideSvipEntrance json is exception")
            true
        }
        // The privilege click handler is attached only when the entry is shown.
        if (hideSvipEntrance) {
            val personFunctionPrivilege: View = host.personalInfo.infoBinding.personFunctionPrivilege
            personFunctionPrivilege.visibility = View.GONE
        } else {
            val personFunctionPrivilege: View = host.personalInfo.infoBinding.personFunctionPrivilege
            personFunctionPrivilege.visibility = View.VISIBLE
            host.personalInfo.infoBinding.personFunctionPrivilege.setOnClickListener(SvipPageClickListener())
        }

        bindSpecialPackage()

        host.personalInfo.infoBinding.specialPackage.setOnClickListener(ClickCallback(this, 1))
        host.personalInfo.infoBinding.dailyCheckIn.setOnClickListener(ClickDispatcher4(this, 1))
        host.personalInfo.infoBinding.ranking.setOnClickListener(ClickDispatcher5(this, 3))
        host.personalInfo.infoBinding.creatorCenter.setOnClickListener(CreatorCenterClickListener(this, 0))
        host.personalInfo.rootView.findViewById<View>(R.id.person_function_setting).setOnClickListener(ActionClickListener(this, 2))

        // Store results and bundle changes are observed here, after the entries have been bound
        // once above.
        val resultLiveData = storeViewModelLazy.value.resultLiveData
        resultLiveData.observe(this, ResultDispatcher4(1, UiCallbackDispatcher(this, 4)))
        // Observed with the view owner rather than this component, so these updates follow the
        // view's lifecycle.
        RechargeBundleHelper.bundleChangeFlow.observe(getViewOwner(), ActionDispatcher(this, 3))
        // Only an event value of true shows the daily check-in entry. A false or null value hides
        // it.
        LiveEventBus.get(Boolean::class.java, "show_daily_check_in_entry")
            .observe(getViewOwner(), Callback7<Boolean> { show ->
                support.personalInfo.infoBinding.dailyCheckIn.visibility = if (show == true) View.VISIBLE else View.GONE
            })
    }

    override fun fetchWhenLinkdConnected() {
        super.fetchWhenLinkdConnected()
        reloadCreatorCenter()
    }
}
