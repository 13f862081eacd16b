/*
 * Shows one user's personal post page. It inflates the binding, reads the UserInfoStruct passed
 * under "key_user_info", wires the back and publish buttons, and shows either the say-hi view or
 * the publish button depending on whether that uid matches the signed-in uid. bindUserInfo runs
 * from onCreate and again on every onResume, so the say-hi view is rebound with the uid and gets a
 * new dismiss callback each time the page comes back.
 */
package sg.dalvadex.live.post.list

import android.os.Bundle
import androidx.core.view.isVisible
import sg.cymeza.voicechat.BackPressAction
import sg.cymeza.voicechat.EdgeToEdgeActivity
import sg.cymeza.voicechat.PersonalPostBinding
import sg.cymeza.voicechat.PersonalPostReportAction
import sg.cymeza.voicechat.PostReportAction3
import sg.dalvadex.live.post.widget.PostSayHiChatView
import sg.cymeza.voicechat.UserInfoHelper
import sg.cymeza.voicechat.setDebouncedClickListener
import sg.dalvadex.live.aidl.UserInfoStruct

class PersonalPostActivity : EdgeToEdgeActivity() {
    /**
     * Assigned in onCreate before the first bindUserInfo call; any earlier access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: PersonalPostBinding

    companion object {
        /**
         * Used in place of the uid when the intent carries no user info.
         */
        const val DEFAULT_USER_ID = 0
    }

    fun bindUserInfo() {
        // Without the extra the whole block is skipped, so the say-hi view is neither bound nor
        // given a dismiss callback.
        intent?.getParcelableExtra<UserInfoStruct>("key_user_info")?.let {
            val sayHiView = binding.postSayHiChatView as PostSayHiChatView
            sayHiView.bind(it.uid)
            sayHiView.onDismissCallback = PersonalPostReportAction(this, it.uid)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PersonalPostBinding.inflate(layoutInflater)
        setEdgeToEdgeContent(binding.root)
        val userInfo = intent?.getParcelableExtra<UserInfoStruct>("key_user_info")
        // If the extra is missing and getUidOrZero also gives 0, isSelf below is true and the
        // publish button is shown.
        val uid = userInfo?.uid ?: DEFAULT_USER_ID

        binding.ivBack.setDebouncedClickListener(BackPressAction(this, 0))
        binding.tvPublish.setDebouncedClickListener(PostReportAction3(this, uid))

        // Visitors see the say-hi view, the owner sees the publish button.
        val isSelf = uid == UserInfoHelper.SafeUserInfo.getUidOrZero()
        binding.postSayHiChatView.isVisible = !isSelf
        binding.tvPublish.isVisible = isSelf

        bindUserInfo()
    }

    override fun onResume() {
        super.onResume()

        bindUserInfo()
    }
}
