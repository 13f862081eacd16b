/*
 * When invoked, posts an OwnerRunnable wrapping this lambda to the owner's executor, which must be
 * a HandlerExecutor4.
 */
package sg.cymeza.voicechat

class OwnerInvokeLambda (
    @JvmField val owner: TitanClientInfoManager
) : Function0<Unit> {

    override fun invoke() {
        val self = owner
        val handler = self.executor as HandlerExecutor4
        handler.post(OwnerRunnable(this))
    }
}
