/*
 * Shows a bottom dialog that reminds the viewer to follow a user, either in a gift form or in a
 * plain form. Callers set the user and the gift flag through the chained setters before showing
 * it, because insertWholeViewInstead reads both values when it builds the view. Building the view
 * fills the texts, avatar and icon, sends one display report and wires the tag tap. Both the
 * auto-close after showing and the close after a tap go through one shared runnable on
 * MainHandler, so only the latest delay counts.
 */
package sg.dalvadex.live.component.chat.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseBottomDialog
import sg.cymeza.voicechat.DialogShownReporter
import sg.cymeza.voicechat.FollowRemindBinding
import sg.cymeza.voicechat.MainHandler
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.setDebouncedClickListener
import sg.dalvadex.live.aidl.UserInfoStruct

class FollowRemindDialog : CommonBaseBottomDialog() {

    private lateinit var binding: FollowRemindBinding

    /**
     * Chooses between two forms: the gift form uses fixed strings and shows the icon, and the
     * plain form puts the user's name in timeText.
     */
    private var isGift = false

    private var user: UserInfoStruct? = null

    override var enableWholeViewLp = true

    override fun init() {
        if (::binding.isInitialized) {
            getActivity()
        }
    }

    override fun insertWholeViewInstead(inflater: LayoutInflater, container: ViewGroup?): View {
        setCanceledOnTouchOutside(true)
        setWholeViewClickable(true)
        initTransparentBackground()

        binding = FollowRemindBinding.inflate(inflater, container, false)

        // A local copy lets the null check hold for the whole block. With no user, the views keep
        // their layout defaults and no report is sent.
        val user = user
        if (user != null) {
            val isGift = isGift
            with(binding.followRemindView) {
                with(contentViews) {
                    timeText.text = if (isGift) {
                        // Each string is read through NewResourceUtils first and falls back to
                        // ResourceUtils if that throws.
                        try {
                            NewResourceUtils.getString(R.string.mt)
                        } catch (e: Exception) {
                            ResourceUtils.getString(R.string.mt)
                        }
                    } else {
                        user.name
                    }
                    nameText.text = if (isGift) {
                        try {
                            NewResourceUtils.getString(R.string.ms)
                        } catch (e: Exception) {
                            ResourceUtils.getString(R.string.ms)
                        }
                    } else {
                        try {
                            NewResourceUtils.getString(R.string.mr)
                        } catch (e: Exception) {
                            ResourceUtils.getString(R.string.mr)
                        }
                    }
                    avatar.loadUrl(user.getDisplayHeadUrl())
                    icon.isVisible = isGift
                    // The listener reads onActionCallback when the tag is tapped, so the callback
                    // assigned after this block is the one that runs.
                    tagLayout.setDebouncedClickListener {
                        onActionCallback()
                    }
                }

                DialogShownReporter().apply {
                    setAction("1")
                    // The report type is the only value that depends on isGift.
                    setType(if (isGift) "18" else "19")
                }.reportCommon()
            }
            // Close the dialog shortly after the follow action
            binding.followRemindView.onActionCallback = { setDismissAfter(2000L) }
        }

        with(binding.root) {
            // Layout params are set on the root so that it fills the width and wraps its height.
            layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        return binding.root
    }

    /**
     * Returns the dialog so that calls can be chained.
     */
    fun setIsGift(isGift: Boolean) = apply { this.isGift = isGift }

    fun setUser(user: UserInfoStruct) = apply { this.user = user }

    /**
     * The 5000 ms dismissal is scheduled right after show. A tag tap replaces it with a 2000 ms
     * dismissal.
     */
    fun showAndAutoClose(manager: FragmentManager) {
        show(manager)

        setDismissAfter(5000L)
    }

    private fun setDismissAfter(delay: Long) {
        // Any pending dismissal is removed first, so only one is queued. For example, a tap 1 s
        // after showing closes the dialog at 3 s instead of 5 s.
        MainHandler.removeCallbacks(dismissRunnable)
        MainHandler.postDelayed(dismissRunnable, delay)
    }

    private val dismissRunnable = Runnable {
        // A dismissal that fires after the dialog has already closed does nothing.
        if (isShow) {
            dismiss()
        }
    }

    companion object {
        /** The view-model store of the activity the dialog is shown in. */
        @JvmStatic
        fun createLazyValue(dialog: FollowRemindDialog): Any? = dialog.requireActivity().viewModelStore
    }
}
