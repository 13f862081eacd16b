package sg.cymeza.voicechat

/** Constants of the shell command runner. */
object ShellUtils {
    /** Ends each command written to the shell. */
    const val LINE_END = "\n"
}
