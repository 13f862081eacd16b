/*
 * Implements three FrameBuffer actions for debugging. release reapplies the hooked version code,
 * name and channel from SettingsStore through HookVersionInfoUtils. setCallback shows a
 * single-choice dialog that lists every EnvUtil environment and marks the current one. getBuffer
 * encodes a stored debug IP into a PSS_NotifyClientIp message. The companion's showHookDialog
 * shows a confirmation alert whose single button carries an EnvSwitchTask.
 */
package sg.cymeza.voicechat

import android.text.TextUtils
import com.yy.iheima.util.EnvUtil
import sg.ixvalin.live.uidesign.dialog.select.UIDesignCommonSelectDialog
import sg.dalvadex.live.debugtool.proto.PSS_NotifyClientIp
import java.nio.ByteBuffer

/**
 * debug hook menu
 *
 */
class HookDebugMenu : FrameBuffer {

    override fun release() {
        val hookedCode = SettingsStore.hookedVersionCode
        // A code of zero or less is not applied, but the name and channel below are passed on
        // every call.
        if (hookedCode > 0) {
            HookVersionInfoUtils.hookValue(1, hookedCode.toString(), false)
        }
        HookVersionInfoUtils.hookValue(2, SettingsStore.hookedVersionName, false)
        HookVersionInfoUtils.hookValue(3, SettingsStore.hookedVersionChannel, false)

        LogFacade.info(
            "HookVersionInfoUtils",
            "checkHookVersionCode hookVersion=$hookedCode"
        )
    }

    override fun setCallback(activity: CompatBaseActivity<*>) {
        val envs = EnvUtil.EnvConfig.values()
        val title = "Choose Env"
        val desc = ResourceUtils.getString2(R.string.cr)
        val dialogConfig = DialogConfig().apply {
            this.title = title
            this.singleChoice = true
            this.cancelText = desc
            this.confirmText = ResourceUtils.getString2(R.string.a8f)
            // The listener receives the same envs array that the loop below uses to add items in
            // order, so a selected index lines up with its environment.
            this.indexListener = EnvSelectListener(envs, this@HookDebugMenu, activity)
        }
        for (config in envs) {
            val envName = config.getDisplayName()
            // Mode 2 goes to the entry whose envKey matches the current environment; every other
            // entry gets mode 1.
            val envStatus = if (config.envKey == EnvUtil.currentEnv.envKey) 2 else 1
            dialogConfig.items.add(TextHolder().apply {
                this.text = envName
                this.mode = envStatus
            })
        }
        UIDesignCommonSelectDialog().apply {
            this.selectConfig = dialogConfig
        }.show(activity.fragmentManager())
    }

    override fun getBuffer(): ByteBuffer? {
        val ipStr = MMKVFactory.getPrefs("app_status").getString("debug_ip", "")
        // Returns null when debug_ip is empty or fails validation. Otherwise an IPv4 address is
        // stored in the integer ip field and an IPv6 address in str.
        if (!TextUtils.isEmpty(ipStr)) {
            if (IpAddressUtils.IpValidator.isValidIp(ipStr!!)) {
                val pssIp = PSS_NotifyClientIp()
                LogFacade.info("LbsLinkdStatEventMap", "ip: $ipStr")
                if (IpAddressUtils.IpValidator.isIpv4(ipStr)) {
                    pssIp.ip = NetworkUtils.hostToIntAddress(ipStr)
                } else if (IpAddressUtils.IpValidator.isIpv6(ipStr)) {
                    pssIp.str = ipStr
                }
                return ProtoCodec.encode(35481, pssIp)
            }
        }
        return null
    }

    companion object {
        /**
         * debug dialog
         *
         * @param hn compat baseActivity
         */
        @JvmStatic
        fun showHookDialog(
            hn: CompatBaseActivity<*>,
            envKey: Int,
            envDisplayName: String,
            envPos: Int
        ) {
            // The alert only holds the EnvSwitchTask with the key, display name and position.
            // Nothing switches until the button's action runs it.
            val builder = CommonAlertBuilder()
            val confirm = ResourceUtils.getString2(sg.cymeza.voicechat.debug.R.string.amw)
            builder.setDescription(confirm)
            builder.addButton(
                hn, 1,
                ResourceUtils.getString2(sg.cymeza.voicechat.R.string.a8f),
                EnvSwitchTask(envKey, envDisplayName, envPos)
            )
            builder.build().show(hn.fragmentManager())
        }
    }
}
