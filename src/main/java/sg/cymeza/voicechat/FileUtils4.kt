/*
 * Deletes a directory tree children first and returns true only when every entry is gone.
 */
package sg.cymeza.voicechat

import java.io.File
import kotlin.io.FileWalkDirection

fun File.deleteRecursively(): Boolean = walk(FileWalkDirection.BOTTOM_UP)
    .fold(true) { res, it -> (it.delete() || !it.exists()) && res }
