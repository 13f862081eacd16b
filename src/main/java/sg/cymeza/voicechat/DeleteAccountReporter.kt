/*
 * Gives every delete account report it receives the same fixed action and page codes, both stored
 * as strings.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.deleteaccount.DeleteAccountReport

/**
 * Configures the delete account report.
 */
class DeleteAccountReporter : Function1<DeleteAccountReport, Unit> {
    override fun invoke(deleteAccountReport: DeleteAccountReport) {
        deleteAccountReport.action.setValue("4")
        deleteAccountReport.page.setValue("1")
    }
}
