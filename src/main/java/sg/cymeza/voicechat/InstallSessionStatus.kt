package sg.cymeza.voicechat

import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus

/** States of a dynamic-module install session, as reported by the split-install session state. */
object InstallSessionStatus {
    object Codes {
        const val UNKNOWN = SplitInstallSessionStatus.UNKNOWN
        const val PENDING = SplitInstallSessionStatus.PENDING
        const val DOWNLOADING = SplitInstallSessionStatus.DOWNLOADING
        const val DOWNLOADED = SplitInstallSessionStatus.DOWNLOADED
        const val INSTALLING = SplitInstallSessionStatus.INSTALLING
        const val INSTALLED = SplitInstallSessionStatus.INSTALLED
        const val FAILED = SplitInstallSessionStatus.FAILED
        const val CANCELED = SplitInstallSessionStatus.CANCELED
        const val REQUIRES_USER_CONFIRMATION = SplitInstallSessionStatus.REQUIRES_USER_CONFIRMATION
        const val CANCELING = SplitInstallSessionStatus.CANCELING

        /** Not a state of the split-install library in use; the next free code. */
        const val REQUIRES_PERSON_AGREEMENT = 10
    }
}
