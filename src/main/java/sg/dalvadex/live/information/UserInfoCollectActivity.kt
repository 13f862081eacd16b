/*
 * Runs a three-page profile setup flow (name and avatar, gender, birthday) in a pager and leaves
 * for the main screen whenever it finishes. onCreate binds the views by hand and seeds the shared
 * UserInfoCollectViewModel: the pages whose fragment refuses back become visitedPages, and the
 * entry source, page count and third-party info come from the intent. From then on,
 * viewModel.pageIndex drives which fragment counts as current, and with it the close and skip
 * buttons and back handling. Callers enter through Launcher, with third-party info, or through
 * newInstance, with a start page.
 */
package sg.dalvadex.live.information

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Space
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import sg.cymeza.voicechat.BaseViewModel
import sg.cymeza.voicechat.AbstractTaskHandler
import sg.cymeza.voicechat.BaseActivity
import sg.cymeza.voicechat.DimenUtils
import sg.cymeza.voicechat.FragmentListAdapter
import sg.cymeza.voicechat.LayoutHolder2
import sg.cymeza.voicechat.LiveDataUtils
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.UserInfoCollectViewModel
import sg.cymeza.voicechat.UserInfoPageListener
import sg.cymeza.voicechat.ViewBindingUtils
import sg.cymeza.voicechat.setDebouncedClickListener
import sg.cymeza.voicechat.updateSize
import sg.dalvadex.live.MainActivity
import sg.dalvadex.live.information.component.UserInfoAvatarComponent
import sg.dalvadex.live.information.page.BaseUserInfoFragment
import sg.dalvadex.live.information.page.BirthdayInfoFragment
import sg.dalvadex.live.information.page.GenderInfoFragment
import sg.dalvadex.live.information.page.NameAvatarInfoFragment
import sg.dalvadex.live.login.bean.User3rdInfo
import sg.dalvadex.live.login.report.LoginPageReporter
import sg.dalvadex.live.pkd.ShapeFrameLayout
import sg.dalvadex.live.widget.HackViewPager

class UserInfoCollectActivity : AbstractTaskHandler() {

    lateinit var viewBinding: LayoutHolder2
    /**
     * List order is page order: index 0 is NameAvatarInfoFragment and 2 is BirthdayInfoFragment,
     * matching pageIndex values.
     */
    private val fragments: MutableList<Fragment> by lazy { mutableListOf() }
    private val viewModel: UserInfoCollectViewModel by viewModels()




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.ah, null, false)
        // 绑定布局中的控件，缺少控件时抛出异常
        var missingId = R.id.clTitleBar
        val inflate = run<LayoutHolder2?> {
            ViewBindingUtils.findChildViewById<ConstraintLayout>(R.id.clTitleBar, view) ?: return@run null
            missingId = R.id.iv_back
            val ivBack = ViewBindingUtils.findChildViewById<ShapeFrameLayout>(R.id.iv_back, view) ?: return@run null
            missingId = R.id.spaceStatusBar
            val spaceStatusBar = ViewBindingUtils.findChildViewById<Space>(R.id.spaceStatusBar, view) ?: return@run null
            missingId = R.id.tvSkip
            val tvSkip = ViewBindingUtils.findChildViewById<TextView>(R.id.tvSkip, view) ?: return@run null
            missingId = R.id.viewPager
            val pager = ViewBindingUtils.findChildViewById<HackViewPager>(R.id.viewPager, view) ?: return@run null
            // clTitleBar is only checked for presence and is not kept; the root must itself be a
            // ConstraintLayout or this cast throws.
            LayoutHolder2(view as ConstraintLayout, ivBack, spaceStatusBar, tvSkip, pager)
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        viewBinding = inflate
        setContentView(inflate.root)
        //设置状态监占位
        var statusBarHeight = DimenUtils.getWindowStatusBarHeight(window)
        // A reported height of 0 falls back to 50dp so the top spacing never collapses.
        if (statusBarHeight == 0) {
            statusBarHeight = DimenUtils.dpToPx(50)
        }

        viewBinding.guideline.updateSize(null, statusBarHeight)
        // 构建fragment列表
        fragments.add(NameAvatarInfoFragment())
        fragments.add(GenderInfoFragment())
        fragments.add(BirthdayInfoFragment())

        // With the three pages, any page whose isBackAllowed() is false adds its index, e.g. [0]
        // if only the first page refuses back.
        val mDisableSkipIndex = mutableListOf<Int>()
        fragments.forEachIndexed { index, any ->
            if (any is BaseUserInfoFragment) {
                if (!any.isBackAllowed()) mDisableSkipIndex.add(index)
            }
        }
        LogFacade.info("UserInfoCollectViewModel", "setDisableSkipIndex() list: $mDisableSkipIndex")
        with(viewModel) {
            // The view model can outlive a recreated activity, so the set is rebuilt instead of
            // appended to, which would repeat indices.
            visitedPages.apply {
                clear()
                if (mDisableSkipIndex.isNotEmpty()) {
                    addAll(mDisableSkipIndex)
                }
            }
            skippedPages.clear()
        }

        //设置viewpager
        val fragmentAdapter = FragmentListAdapter(supportFragmentManager)
        // The adapter gets its own copy, so later edits to fragments do not reach it.
        fragmentAdapter.fragments = ArrayList(fragments)
        fragmentAdapter.notifyDataSetChanged()
        viewBinding.pagerAudienceMicMode.let {
            it.adapter = fragmentAdapter
            it.swipeEnabled = false
            it.currentItem = 0
            it.addOnPageChangeListener(UserInfoPageListener(this))
        }

        viewBinding.flClose.setDebouncedClickListener {
            onBackPressed()
        }
        viewBinding.tvAudienceMicModeTitle.setDebouncedClickListener {
            // Skip is ignored when the current page is not a BaseUserInfoFragment; otherwise that
            // page decides how to advance.
            val current = currentFragment ?: return@setDebouncedClickListener Unit
            current.toNextPage()
        }
        //根据page选择是否展示左上角返回按钮
        updateButtonVisibility(0)
        UserInfoAvatarComponent(this).register()
        // Fires again on every page change, keeping both buttons in step with pageIndex.
        viewModel.pageIndex.observe(this) {
            updateButtonVisibility(it)
        }
        // Without extras the source is an empty string and user3rdInfo is published as null.
        val pageFrom = intent.getStringExtra("KEY_ENTER_FROM") ?: ""
        val userInfo3rd = intent.getParcelableExtra<User3rdInfo>("KEY_USER_3RD_INFO")
        val maxPage = fragments.size
        LogFacade.info("UserInfoCollectViewModel", "initData() pageFrom = [ $pageFrom ], maxPage = [ $maxPage ] ")
        LiveDataUtils.update(viewModel.pageFrom, pageFrom)
        LiveDataUtils.update(viewModel.maxPage, maxPage)
        LiveDataUtils.update(viewModel.user3rdInfo, userInfo3rd)
        // A collection opened at a given page (e.g. page 3 for a minor's birthday) starts there.
        val targetPage = intent.getIntExtra(KEY_TARGET_PAGE, DEFAULT_PAGE_INDEX)
        // With three pages only 1 and 2 are honoured; 0 is already the start and anything else,
        // e.g. 3 or -1, is ignored.
        if (targetPage in 1 until maxPage) {
            BaseViewModel.emitValue(viewModel.pageIndex, targetPage)
        }

        // 埋点
        LoginPageReporter.report("1", "3")
    }

    /**
     * With three pages, position 0 hides close, and 2 hides skip because there is no next page.
     * Skip also needs the fragment at viewModel.pageIndex, not at position, to allow back.
     */
    fun updateButtonVisibility(position: Int) {
        viewBinding.flClose.visibility = if (position > 0) View.VISIBLE else View.GONE
        val hasNextPage = position < fragments.size - 1
        if (hasNextPage && currentFragment?.isBackAllowed() == true) {
            viewBinding.tvAudienceMicModeTitle.visibility = View.VISIBLE
        } else {
            viewBinding.tvAudienceMicModeTitle.visibility = View.GONE
        }
    }

    /**
     * Requires pageIndex to hold a value, since the !! throws otherwise; an index past the list
     * throws as well.
     */
    private val currentFragment: BaseUserInfoFragment?
        get() {
            return fragments[viewModel.pageIndex.value!!] as? BaseUserInfoFragment
        }
    /**
     * super is never called, so back never closes the activity by itself; with no
     * BaseUserInfoFragment current it does nothing.
     */
    override fun onBackPressed() {
        currentFragment?.handleBackPressed()
    }

    override fun isIMQuickFragmentActivityAlt(): Boolean {
        return true
    }

    override fun isIMQuickFragmentActivity(): Boolean {
        return true
    }
    /**
     * Every way out, whether by back handling or an explicit finish, opens the main UI with an
     * empty bundle before closing this screen.
     */
    override fun finish() {
        val bundle = Bundle(0)
        LogFacade.info(
            "MainActivity",
            "startMainUiAfterLogin() params=$bundle"
        )
        MainActivity.Navigator.startMainUi2(
            this,
            false,
            bundle
        )
        super.finish()
    }

    object Launcher {
        /**
         * Sets no target page, so the flow starts at page 0.
         */
        fun start(context: BaseActivity, enterFrom: String, userInfo3rd: User3rdInfo?) {
            val intent = Intent(context, UserInfoCollectActivity::class.java)
            intent.putExtra("KEY_ENTER_FROM", enterFrom)
            intent.putExtra("KEY_USER_3RD_INFO", userInfo3rd)
            context.startActivity(intent)
        }
    }

    companion object {

        const val DEFAULT_PAGE_INDEX = 0
        const val KEY_TARGET_PAGE = "KEY_TARGET_PAGE"

        /** Opens the collection at targetPage, entered from sourceType. */
        @JvmStatic
        fun newInstance(context: android.app.Activity, targetPage: Int, sourceType: String) {
            // No third-party info is put here, so user3rdInfo is published as null.
            val intent = Intent(context, UserInfoCollectActivity::class.java)
            intent.putExtra("KEY_ENTER_FROM", sourceType)
            intent.putExtra(KEY_TARGET_PAGE, targetPage)
            context.startActivity(intent)
        }
    }
}
