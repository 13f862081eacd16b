/*
 * Handles a debug preference click by opening a numeric input dialog for a custom client UUID. The
 * dialog is prefilled with the current value and has Cancel and Save buttons. Save is handled by a
 * DialogInputListener.
 */
package sg.cymeza.voicechat

import androidx.preference.Preference
import sg.cymeza.voicechat.core.base.DialogBuilder
import sg.dalvadex.live.debugtool.setting.view.BaseSettingFragment

class ClientUuidPreferenceClick(
    private val owner: LoginDebugSettings,
    private val fragment: BaseSettingFragment,
) : Function1<Preference, Unit> {
    override fun invoke(preference: Preference) {
        val builder = DialogBuilder(owner.fragment.activity, "DebugClientUuid")
        builder.setTitle("自定义Client UUID")
        val service = ServiceGlobals.yyService
        // The prefill falls back to 0 when yyService is null or getClientUuid throws, so the
        // dialog always shows a number.
        val uuid = service?.let {
            try {
                it.getClientUuid()
            } catch (e: Exception) {
                0
            }
        } ?: 0
        builder.inputWithHint("请输入要模拟的uuid", uuid.toString())
        builder.inputNumber()
        builder.negativeText = "Cancel"
        builder.positiveText = "Save"
        builder.onPositiveClick = DialogInputListener()
        builder.build().show(fragment.childFragmentManager)
    }
}
