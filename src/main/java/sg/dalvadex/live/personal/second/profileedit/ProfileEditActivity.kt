/*
 * Hosts the profile edit screen. onCreate inflates the layout, checks that every required child
 * view exists, gathers fourteen of them into ActivityProfileEditBinding and sets its root as
 * content. A fixed series of profile components is then built, each given this activity and the
 * same binding, and attached in order, so they all work on one view tree. runPendingTasks passes
 * the stored user info to the ProfileEditViewModel. The back key is consumed and sent to any
 * LoadableView found in the component manager.
 */
package sg.dalvadex.live.personal.second.profileedit

import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.Space
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import com.pririza.mobile.edge2edge.Edge2EdgeCompat
import sg.cymeza.voicechat.CompatBaseActivity
import sg.cymeza.voicechat.ComponentManager
import sg.cymeza.voicechat.LoadableView
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.NavBarContrastHelper
import sg.cymeza.voicechat.NavigationBarInsetsListener
import sg.cymeza.voicechat.ProfileEditViewModel
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceHelper
import sg.cymeza.voicechat.ThemeUtils
import sg.cymeza.voicechat.ViewLookup
import sg.cymeza.voicechat.ViewUtils2
import sg.cymeza.voicechat.WindowUtils
import sg.cymeza.voicechat.applyNavigationBarColor
import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.personal.primary.ProfileEditReport
import sg.dalvadex.live.personal.second.profileedit.album.AlbumView
import sg.dalvadex.live.personal.second.profileedit.component.CommonIProfileEditComponent
import sg.dalvadex.live.personal.second.profileedit.component.ProfileAlbumComponent
import sg.dalvadex.live.personal.second.profileedit.component.ProfileBioComponent
import sg.dalvadex.live.personal.second.profileedit.component.ProfileBirthComponent
import sg.dalvadex.live.personal.second.profileedit.component.ProfileGenderComponent
import sg.dalvadex.live.personal.second.profileedit.component.ProfileHeightComponent
import sg.dalvadex.live.personal.second.profileedit.component.ProfileImageComponent
import sg.dalvadex.live.personal.second.profileedit.component.ProfileNameComponent
import sg.dalvadex.live.personal.second.profileedit.component.ProfileRealPersonComponent
import sg.dalvadex.live.personal.second.profileedit.component.ProfileVoiceComponent
import sg.dalvadex.live.personal.second.profileedit.component.ProfileWeightComponent

class ProfileEditActivity : CompatBaseActivity<Any>() {
    /**
     * Assigned in onCreate before any component is attached. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityProfileEditBinding
    /**
     * Scoped to this activity through viewModels, so it outlives configuration changes of the same
     * activity instance.
     */
    private val viewModel by viewModels<ProfileEditViewModel>()

    override fun isIMQuickFragmentActivity(): Boolean {
        return true
    }

    /**
     * On API 35 and above the window is taken out of edge-to-edge here. The navigation bar colour is set
     * to 0, contrast enforcement is turned off, and a listener on the content view handles the
     * navigation bar inset. Only this path returns false; older versions change nothing and return
     * true.
     */
    override fun isIMQuickFragmentActivityAlt(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            val currentWindow: Window = window!!
            Edge2EdgeCompat.Disabler.disable(currentWindow)
            currentWindow.applyNavigationBarColor(0)
            NavBarContrastHelper.disableNavBarContrast(currentWindow)
            findViewById<View>(android.R.id.content).setOnApplyWindowInsetsListener(NavigationBarInsetsListener(this))
            return false
        }
        return true
    }


    /**
     * The base class runs its pending tasks first. After that, user info loaded from config, when
     * present, is synced into the view model with the "YYCreate" tag. A null result skips the sync
     * entirely.
     */
    override fun runPendingTasks() {
        super.runPendingTasks()
        val userIinfo =
            sg.dalvadex.live.aidl.UserInfoStruct.Companion.loadFromConfig()
        userIinfo?.run { viewModel.syncMyInfo("YYCreate", this) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated with no parent, so root layout_* attributes are not applied.
        // setContentView later gives the root match-parent size.
        val view = LayoutInflater.from(this).inflate(R.layout.aj, null, false)
        // Some lookups keep no result; they only assert that the view exists, so a layout without
        // it fails here instead of later.
        ViewLookup.find(R.id.act_profile_edit_bar, view) as ConstraintLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.act_profile_edit_bar))
        // The inflated root must itself be a ConstraintLayout, or this cast throws
        // ClassCastException.
        val rootLayout = view as ConstraintLayout
        val space = ViewLookup.find(R.id.holder, view) as Space?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.holder))
        ViewLookup.find(R.id.iv_add, view) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.iv_add))
        val realPersonIcon = ViewLookup.find(R.id.iv_real_person, view) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.iv_real_person))
        val ageItem = ViewLookup.find(R.id.profile_edit_age, view) as ProfileEditItemView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.profile_edit_age))
        val backButton = ViewLookup.find(R.id.profile_edit_back, view) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.profile_edit_back))
        val bioItem = ViewLookup.find(R.id.profile_edit_bio, view) as ProfileEditItemView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.profile_edit_bio))
        val genderItem = ViewLookup.find(R.id.profile_edit_gender, view) as ProfileEditItemView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.profile_edit_gender))
        val heightItem = ViewLookup.find(R.id.profile_edit_height, view) as ProfileEditItemView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.profile_edit_height))
        val imageItem = ViewLookup.find(R.id.profile_edit_image, view) as ProfileEditItemView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.profile_edit_image))
        val nameItem = ViewLookup.find(R.id.profile_edit_name, view) as ProfileEditItemView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.profile_edit_name))
        val voiceItem = ViewLookup.find(R.id.profile_edit_voice, view) as ProfileEditItemView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.profile_edit_voice))
        val weightItem = ViewLookup.find(R.id.profile_edit_weight, view) as ProfileEditItemView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.profile_edit_weight))
        ViewLookup.find(R.id.profile_editt_title, view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.profile_editt_title))
        ViewLookup.find(R.id.profile_item_arrow, view) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.profile_item_arrow))
        ViewLookup.find(R.id.profile_item_title, view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.profile_item_title))
        val realPersonLayout = ViewLookup.find(R.id.profile_real_person, view) as ConstraintLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.profile_real_person))
        val albumView = ViewLookup.find(R.id.rl_album, view) as AlbumView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.rl_album))
        ViewLookup.find(R.id.scroll_container, view) as ScrollView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.scroll_container))
        ViewLookup.find(R.id.tv_click_tip, view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_click_tip))
        ViewLookup.find(R.id.tv_photo_tip, view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_photo_tip))
        ViewLookup.find(R.id.tv_photo_title, view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_photo_title))
        // Only the views that components need through the binding are passed in. The views that
        // were only checked above are not kept.
        binding = ActivityProfileEditBinding(
            rootLayout, space, realPersonIcon, ageItem, backButton,
            bioItem, genderItem, heightItem, imageItem, nameItem,
            voiceItem, weightItem, realPersonLayout, albumView
        )
        setContentView(binding.root)
        // The holder Space is sized to the status bar height so the content below it starts under
        // the status bar.
        ViewUtils2.setHeight(
            WindowUtils.statusBarHeight(window),
            binding.holder
        )
        // The theme is checked once at creation. Switching dark mode later does not recolour this
        // background unless the activity is recreated.
        binding.root.setBackgroundColor(if (ThemeUtils.IS_DARK) ResourceHelper.getColor(R.color.ef) else ResourceHelper.getColor(R.color.f6))
        // Each component gets the same binding and attaches right away. The call order here is the
        // order in which they wire up their views.
        CommonIProfileEditComponent(
            this,
            binding
        ).attach()
        ProfileAlbumComponent(
            this,
            binding
        ).attach()
        // 真人
        ProfileRealPersonComponent(
            this,
            binding
        ).attach()
        // 名字
        ProfileNameComponent(
            this,
            binding
        ).attach()
        // 生日
        ProfileBirthComponent(
            this,
            binding
        ).attach()
        // 性别
        ProfileGenderComponent(
            this,
            binding
        ).attach()
        // 身高
        ProfileHeightComponent(
            this,
            binding
        ).attach()
        // 体重
        ProfileWeightComponent(
            this,
            binding
        ).attach()

        // 个人签名
        ProfileBioComponent(
            this,
            binding
        ).attach()
        // 语音签名
        ProfileVoiceComponent(this, binding).attach()
        // This component is attached last, after all the field components.
        ProfileImageComponent(this, binding).attach()

        // A report with value 0 is sent once per onCreate, including onCreate after recreation.
        ProfileEditReport.report(0)
    }

    override fun onDestroy() {
        super.onDestroy()
        LogFacade.info("ProfileEditActivity", "onDestroy")
    }

    /**
     * Back is always consumed by returning true without calling super, so the default back
     * handling never starts from this key. If the component manager has no LoadableView, pressing
     * back does nothing. Any other key goes to super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                (component as ComponentManager).find(LoadableView::class.java)?.onRefreshed()
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // super is not called, so no state is saved
    }
}
