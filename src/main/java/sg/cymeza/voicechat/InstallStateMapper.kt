/*
 * Wraps a non-null split-install session state in an InstallSessionAdapter. A null state is logged
 * as an error and mapped to null instead of throwing.
 */
package sg.cymeza.voicechat

object InstallStateMapper : (SplitInstallSessionStateBase?) -> InstallSessionAdapter? {

    override fun invoke(state: SplitInstallSessionStateBase?): InstallSessionAdapter? {
        return if (state != null) {
            InstallSessionAdapter(state)
        } else {
            InstallLogger.LOGGER.error("GpInstallSessionStateTask transform InstallState is null", null)
            null
        }
    }
}
