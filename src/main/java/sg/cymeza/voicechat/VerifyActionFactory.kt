/*
 * Each invoke builds a new StateMachine constructed with null. A new VerifyAction for the activity
 * is set as its onStateChanged handler.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.ui.VerifyProcessActivity

class VerifyActionFactory(activity: VerifyProcessActivity) : () -> StateMachine<Any?> {
    private val activity = activity
    public override fun invoke(): StateMachine<Any?> {
        val stateMachine: StateMachine<Any?> = StateMachine<Any?>(null)
        var verifyAction = VerifyAction(activity)
        stateMachine.onStateChanged = verifyAction
        return stateMachine
    }
}
