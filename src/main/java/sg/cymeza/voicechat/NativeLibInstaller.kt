/*
 * Implements three unrelated callbacks on one object. Each method casts target to SessionInfo,
 * MyApplication or LinkedList<Short>, depending on which method runs.
 */
package sg.cymeza.voicechat

import B.N
import android.content.pm.ApplicationInfo
import android.os.Build
import com.yy.iheima.MyApplication
import java.io.File
import java.util.LinkedList
import sg.cymeza.voicechat.common.FileUtils
import sg.dalvadex.live.room.controllers.micconnect.MicController

class NativeLibInstaller(val target: Any) :
    NativeLibLoader.Extractor,
    Lookup.StringResolver,
    MicConnectHelper.Visitor {

    override fun measureSize(file: File): Int {
        val sessionInfo = target as SessionInfo
        // Deletes the destination before anything else, even when the copy is then refused.
        FileUtils.deleteRecursively(file)
        val flags = AppContextHolder.getContext().applicationInfo.flags
        // Libraries can only be copied from the native library dir when they were extracted at install time
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            (flags and ApplicationInfo.FLAG_EXTRACT_NATIVE_LIBS) != ApplicationInfo.FLAG_EXTRACT_NATIVE_LIBS
        ) {
            throw UnsupportedOperationException("extract so from apk is not supported!")
        }
        // The source is nativeLibraryDir joined to the session name with File.separator; the
        // destination is the file's absolute path.
        val sb = BuilderUtils.appendBoth(
            StringBuilder().append(AppContextHolder.getContext().applicationInfo.nativeLibraryDir),
            File.separator,
            sessionInfo.name
        )
        val path = file.absolutePath
        return N.U(sb, path, sessionInfo.startTime, false)
    }

    override fun lookup(key: String): Int {
        return MyApplication.callSuperCheckSelfPermission(target as MyApplication, key)
    }

    override fun visit(index: Int, controller: MicController): Boolean {
        @Suppress("UNCHECKED_CAST")
        val queue = target as LinkedList<Short>
        // Only the first match is removed; if the mic number is absent, indexOf gives -1 and
        // removeAt throws IndexOutOfBoundsException.
        queue.removeAt(queue.indexOf(controller.micNum))
        return false
    }
}
