package sg.cymeza.voicechat

/**
 * Access point of the room's PK play repository: the combined "line" flow (combineLineFlow) and
 * the per-mode play / channel state read by the guest PK handlers and the trace reporter.
 * PkLiveSwitchCoroutine types it as PkLineFlowHelper, the object that holds that state.
 */
object LazyRepositoryHolder {
    @JvmStatic
    fun getRepository(): PkLineFlowHelper = PkLineFlowHelper
}
