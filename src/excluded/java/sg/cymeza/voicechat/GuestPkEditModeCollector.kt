/*
 * Applies each emitted MatchLabel to the guest PK edit panel as a two-argument suspend lambda.
 * invoke builds a fresh instance through create, which stores the emitted value, and then runs
 * invokeSuspend once. The body saves the label as the panel's room state and selects the rule mode
 * derived from its gameMode, passing false.
 */
package sg.cymeza.voicechat

import kotlin.coroutines.Continuation

import sg.dalvadex.live.pk.guest.view.settings.GuestPkEditPanelView
import sg.dalvadex.live.pk.guest.view.widget.GuestPkModeSelectorView

@Suppress("UNCHECKED_CAST")
class GuestPkEditModeCollector(
    private val view: GuestPkEditPanelView,
    continuation: Continuation<in GuestPkEditModeCollector>?
) : SuspendLambda(2, continuation as Continuation<Any?>?), Function2<Any?, Any?, Any?> {

    private var value: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val collector = GuestPkEditModeCollector(view, completion as Continuation<in GuestPkEditModeCollector>)
        // Each call gets its own instance, so the stored value is never shared between emissions.
        collector.value = value
        return collector
    }

    override fun invokeSuspend(result: Any?): Any? {
        val matchLabel = this.value as MatchLabel
        val view = this.view
        view.roomState = matchLabel
        val rootBinding = view.rootBinding
        val modeSelector: GuestPkModeSelectorView = rootBinding.tagSettingsBlock.modeSelector
        modeSelector.select2(GuestPkEditPanelView.getRuleMode(matchLabel.gameMode), false)
        return Unit
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // p1 must be a MatchLabel; any other type throws ClassCastException before the panel is
        // touched.
        return (create(p1 as MatchLabel, p2 as Continuation<*>) as GuestPkEditModeCollector).invokeSuspend(Unit)
    }
}
