package sg.cymeza.voicechat.common

import java.io.File

/** File helpers for saving media copies. */

/** The text after the last dot of the last path segment, or "" when there is none. */
val String.extension: String
    get() = FileUtils.extension(this)

/** Creates the file (and its parent directories) if missing; false when that fails. */
fun File.createFile(): Boolean = FileUtils.createFile(this)

/** Copies this file's bytes into dest; false when the copy fails. */
fun File.copyFile(dest: File): Boolean = FileUtils.copyFile(this, dest)
