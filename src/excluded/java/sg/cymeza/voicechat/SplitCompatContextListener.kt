package sg.cymeza.voicechat

import android.content.Context
import android.os.StrictMode
import android.util.Log
import java.io.File
import java.util.HashSet

class SplitCompatContextListener : ContextLifecycleListener {

  override fun onContextDestroyed(context: Context) {
    SplitCompatHolder.installSplitCompat(context, false)
  }

  override fun onContextCreated(context: Context) {
    val holder = SplitCompatHolder.instanceRef.get()
    // With no holder, compat is installed on both the application context and the given context.
    if (holder == null) {
      val appCtx = context.applicationContext
      if (appCtx != null) {
        SplitCompatHolder.installSplitCompat(appCtx, false)
      }
      SplitCompatHolder.installSplitCompat(context, false)
      return
    }
    val installer = holder.installer
    val loadedSplits = holder.splitNames()
    // Locking on the installer keeps installs from several contexts from overlapping.
    synchronized(installer) {
      // Strict mode is relaxed for the disk access below. The previous policy is restored in
      // finally even if installing fails.
      var policy: StrictMode.ThreadPolicy? = null
      try {
        policy = StrictMode.getThreadPolicy()
        StrictMode.allowThreadDiskReads()
        StrictMode.allowThreadDiskWrites()
      } catch (e: Exception) {
        Log.i("SplitCompat", "Unable to set up strict mode.", e)
      }
      try {
        try {
          val splits = HashSet<File>()
          for (split in loadedSplits) {
            val storage = installer.storage
            val dir = File(storage.baseDir(), "verified-splits")
            SplitStorage.ensureDirectory(dir)
            // Each loaded split maps to verified-splits/<name>.apk under the storage base
            // directory.
            splits.add(SplitStorage.childFile(dir, split.toString() + ".apk"))
          }
          installer.installSplitAssets(context, splits)
        } catch (e: Exception) {
          // A failure is logged and swallowed, so context creation carries on without the extra
          // splits.
          Log.e("SplitCompat", "Error installing additional splits", e)
        }
      } finally {
        if (policy != null) {
          StrictMode.setThreadPolicy(policy)
        }
      }
    }
  }

}
