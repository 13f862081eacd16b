package sg.cymeza.voicechat

/** Start-live launch status for the session (0 not computed, 1 same version as saved, 2 none saved, 3 version changed) and whether this process saved the version. */
object StartLiveLaunchStatusHelper {
    @JvmField
    @Volatile
    var launchStatus = 0

    @JvmField
    var versionSaved = false
}
