package sg.cymeza.voicechat

import B.N
import android.content.pm.ApplicationInfo
import android.os.Build
import com.yy.iheima.MyApplication
import java.io.File
import sg.cymeza.voicechat.common.FileUtils

/**
 * Each method casts target to a different type, so only the method that fits the passed object may
 * be called. The others throw ClassCastException.
 */
class NativeLibInstaller(val target: Any) :
    NativeLibLoader.Extractor,
    Lookup.StringResolver {

    override fun measureSize(file: File): Int {
        val sessionInfo = target as SessionInfo
        // The destination is deleted before anything is copied into it.
        FileUtils.deleteRecursively(file)
        val flags = AppContextHolder.getContext().applicationInfo.flags
        // Libraries can only be copied from the native library dir when they were extracted at install time
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            (flags and ApplicationInfo.FLAG_EXTRACT_NATIVE_LIBS) != ApplicationInfo.FLAG_EXTRACT_NATIVE_LIBS
        ) {
            throw UnsupportedOperationException("extract so from apk is not supported!")
        }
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
}
