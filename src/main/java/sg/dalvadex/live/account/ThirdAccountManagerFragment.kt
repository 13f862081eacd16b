/*
 * Shows one linked third-party account, picked by the channel_type and account_name arguments, and
 * offers to disconnect it. onViewCreated sets the title, icon and name from the channel type.
 * Types 1 and 8 have titles, and any other type gets an empty title and the second icon. Tapping
 * the account row opens a confirm dialog, and only its first button runs DisconnectAccountTask
 * with this fragment. onResume and onActivityResult handle returns from other screens and set
 * needsRefresh on success.
 */
package sg.dalvadex.live.account

import sg.cymeza.voicechat.DisconnectAccountTask
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import sg.ixvalin.live.uidesign.dialog.alert.CommonCustomDialog
import sg.cymeza.voicechat.AlertDialogView
import sg.cymeza.voicechat.ButtonDialogArea
import sg.cymeza.voicechat.CompatBaseActivity
import sg.cymeza.voicechat.LayoutAreaView
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.ThirdAccountFragmentBinding
import sg.cymeza.voicechat.ToastUtils
import sg.cymeza.voicechat.UserInfoHelper
import sg.cymeza.voicechat.setDebouncedClickListener
import sg.dalvadex.live.login.phone.fragment.BaseLoginFragment

class ThirdAccountManagerFragment : BaseLoginFragment() {

    private lateinit var binding: ThirdAccountFragmentBinding

    override val logTag = "ThirdAccountManagerFragment#"

    /**
     * Lazy, so it is read on first use. requireArguments throws if the fragment has no arguments.
     * A missing key gives 0, which falls into every else branch.
     */
    private val channelType by lazy { requireArguments().getInt("channel_type", 0) }

    /**
     * A missing key gives an empty name.
     */
    private val accountName by lazy { requireArguments().getString("account_name", "") }

    /**
     * When true, the next onResume checks once whether a phone number is now stored and shows a
     * toast with the result.
     */
    private var isBindingPhone = false

    private var needsRefresh = false

    override fun onClick(v: View?) {

    }

    /**
     * Only logs the press. It neither finishes the activity nor pops a page.
     */
    override fun handleBack() {
        LogFacade.info(logTag, "onBackPressed()")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ThirdAccountFragmentBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyStatusBarPadding(binding.headerBinding.spaceStatusBar)
        binding.headerBinding.ivBack.setDebouncedClickListener { handleBack() }
        binding.headerBinding.tvBarTitle.apply {
            isVisible = true
            // Falls back to the older resource lookup when the new one fails
            text = when (channelType) {
                1 -> try {
                    NewResourceUtils.getString(R.string.a8y)
                } catch (e: Exception) {
                    ResourceUtils.getString(R.string.a8y)
                }

                8 -> try {
                    NewResourceUtils.getString(R.string.a9m)
                } catch (e: Exception) {
                    ResourceUtils.getString(R.string.a9m)
                }

                else -> ""
            }
        }
        // Only type 1 gets acm. Every other value, including the default 0, gets acn.
        binding.imageView.setImageResource(
            if (channelType == 1) {
                R.drawable.acm
            } else {
                R.drawable.acn
            }
        )
        binding.textView.text = accountName
        binding.accountView.setDebouncedClickListener {
            showDisconnectDialog(activity, channelType)
        }
    }

    /**
     * Returns without showing anything when there is no activity or the host is finishing or
     * destroyed. The unchecked cast throws if the host is not a CompatBaseActivity.
     */
    fun showDisconnectDialog(activity: FragmentActivity?, channelType: Int) {
        if (activity == null) {
            return
        }
        val hostActivity = activity as CompatBaseActivity<*>
        if (hostActivity.isFinishingOrDestroyed()) {
            return
        }
        // Every type other than 1 uses the same description as type 8.
        val description = when (channelType) {
            1 -> {
                NewResourceUtils.getString(R.string.aip)
            }

            8 -> {
                NewResourceUtils.getString(R.string.aiq)
            }

            else -> {
                NewResourceUtils.getString(R.string.aiq)
            }
        }
        val dialog = CommonCustomDialog.create(
            LayoutAreaView.CommonAreaBuilder().build(activity),
            AlertDialogView.AlertDialogBuilder().apply {
                setDescription(description)
            }.build(activity),
            ButtonDialogArea.ButtonDialogBuilder().apply {
                // Only button 1 disconnects; button 2 and an outside tap make no call.
                addButton(activity, 1, NewResourceUtils.getString(R.string.a8p)) {
                    DisconnectAccountTask(this@ThirdAccountManagerFragment, channelType).run()
                }
                addButton(activity, 2, NewResourceUtils.getString(R.string.a84)) {
                }
            }.build(activity)
        )
        dialog.setCanceledOnTouchOutside(true)
        // The tag names the dialog's transaction in the host's fragment manager.
        dialog.show(hostActivity.supportFragmentManager, "third_disconnect_confirm")
    }

    /**
     * The safe cast makes this do nothing when the fragment is detached or the host is another
     * type.
     */
    fun finishHostActivity() {
        (activity as? CompatBaseActivity<*>)?.finish()
    }

    override fun onResume() {
        super.onResume()
        LogFacade.info(logTag, "onResume() isBindingPhone: $isBindingPhone")
        if (!isBindingPhone) {
            return
        }
        // The flag is cleared before the check, so a later resume does not repeat the toast.
        isBindingPhone = false
        // Success is judged only by whether a phone number is now stored. Both null and empty
        // count as failure.
        if (UserInfoHelper.SafeUserInfo.getPhoneNumber().isNullOrEmpty()) {
            LogFacade.info(logTag, "onResume() bind phone fail")
            ToastUtils.showToast(0, NewResourceUtils.getString(R.string.a7t))
        } else {
            LogFacade.info(logTag, "onResume() bind phone success")
            ToastUtils.showToast(0, NewResourceUtils.getString(R.string.a8h))
            needsRefresh = true
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK for request 1001 is handled. It marks a refresh and reopens the
        // disconnect dialog for the same channel.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            LogFacade.info(logTag, "onActivityResult() sms consent")
            needsRefresh = true
            showDisconnectDialog(activity, channelType)
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
