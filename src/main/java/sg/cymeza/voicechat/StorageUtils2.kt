/*
 * Resolves external storage locations. It lists entries under /storage other than the built-in
 * names, maps an absolute path under /storage to a node in a document tree by walking its
 * segments, finds persisted URI grants and deletes directory trees. getVolumeName supplies the
 * prefix that findOrCreateDocumentFile strips, and getStorageVolumes supplies the roots that
 * isSdcardPath tests against.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import java.io.File
import java.util.Locale

object StorageUtils2 {
  /**
   * Each entry name is lowercased with the default locale and matched exactly against these;
   * matching entries are left out of both listings.
   */
  private val VOLUME_NAMES = arrayOf("emulated", "sdcard0", "sdcard1", "self")

  /**
   * Built on every access and never created on disk here.
   */
  @JvmStatic
  val downloadDir: File
    get() = File(
      Environment.getExternalStorageDirectory()
        .path + "/Download/Voxly"
    )

  /** Entries under /storage whose names are not in [VOLUME_NAMES]. */
  @JvmStatic
  fun getStorageVolumes(): Array<File> {
    val mountVolumes = ArrayList<File>()
    val storage = File("/storage")
    if (storage.exists() && storage.listFiles() != null) {
      for (f in storage.listFiles()) {
        var isBuiltIn = false
        for (cases in VOLUME_NAMES) {
          if (f.name.lowercase(Locale.getDefault()).equals(cases)) {
            isBuiltIn = true
            break
          }
        }
        if (!isBuiltIn) {
          mountVolumes.add(f)
        }
      }
    }
    // Empty when /storage is missing or cannot be listed.
    return mountVolumes.toArray(arrayOfNulls<File>(mountVolumes.size)) as Array<File>
  }

  /** Entries under /storage whose names are not in [VOLUME_NAMES]. */
  @JvmStatic
  fun getStorageRoots(): Array<File> {
    val storageRoots = ArrayList<File>()
    val storage = File("/storage")
    if (storage.exists() && storage.listFiles() != null) {
      for (f in storage.listFiles()) {
        var isBuiltIn = false
        for (cases in VOLUME_NAMES) {
          if (f.name.lowercase(Locale.getDefault()).equals(cases)) {
            isBuiltIn = true
            break
          }
        }
        if (!isBuiltIn) {
          storageRoots.add(f)
        }
      }
    }
    return storageRoots.toArray(arrayOfNulls<File>(storageRoots.size)) as Array<File>
  }

  /**
   * Uses a substring match on the URI text. When several grants match, the last one wins, and null
   * is returned when none do. The path must be non-null.
   */
  @JvmStatic
  fun findPersistedUri(context: Context, path: String?): Uri? {
    var uri: Uri? = null
    for (permission in context.contentResolver.persistedUriPermissions) {
      if (permission.uri.toString().contains(path!!)) {
        uri = permission.uri
      }
    }
    return uri
  }

  @JvmStatic
  fun findOrCreateDocumentFile(
    root: SafDocumentFile?,
    inputFile: File,
    isDir: Boolean,
    create: Boolean
  ): ResourceNode? {
    // For "/storage/vol/DCIM/a.jpg" the volume is "vol" and the relative path is "DCIM/a.jpg",
    // giving the segments DCIM and a.jpg.
    val volumeName = getVolumeName(inputFile.absolutePath)
    var relativePath = inputFile.absolutePath.substring(("/storage/$volumeName").length)
    if (relativePath.startsWith("/")) {
      relativePath = relativePath.substring(1)
    }
    LogFacade.debug("sdutil", "relativePath:$relativePath")
    val paths = relativePath.split("/".toRegex()).toTypedArray()
    var node: ResourceNode? = root
    for (i in paths.indices) {
      // Empty segments from doubled slashes are skipped.
      if (TextUtils.isEmpty(paths[i])) {
        continue
      }
      val name: String = paths[i]
      var newC: ResourceNode? = null
      for (c in node!!.children) {
        if (c != null && name == c.name) {
          newC = c
          break
        }
      }
      if (newC == null && create) {
        // A missing intermediate segment, or the last one when isDir is set, goes through
        // getChildByName; a missing last file segment goes through getChildByPath.
        newC = if (i != paths.size - 1 || isDir) {
          node.getChildByName(paths[i])
        } else {
          node.getChildByPath(paths[i])
        }
      }
      // A segment that is neither found nor produced ends the walk with null. With create false,
      // any missing segment does.
      node = newC ?: return null
    }
    return node
  }

  @JvmStatic
  fun getVolumeName(path: String?): String? {
    if (path == null) return null
    // Every "/storage/" occurrence is removed, then the first segment is returned, e.g. "vol" for
    // "/storage/vol/DCIM".
    val parts = path.replace("/storage/", "").split("/".toRegex()).toTypedArray()
    return if (parts.size > 0) {
      parts[0]
    } else {
      null
    }
  }

  @JvmStatic
  fun isSdcardPath(path: String): Boolean {
    for (storageVolume in getStorageVolumes()) {
      LogFacade.debug("sdutil", "sdcard path: " + storageVolume.absolutePath + " current path: " + path)
      // A plain substring test against each listed entry's absolute path.
      if (path.contains(storageVolume.absolutePath!!)) {
        return true
      }
    }
    return false
  }

  @JvmStatic
  fun deleteRecursively(directory: File) {
    // Non-directories are ignored. Children are removed depth-first before the directory itself,
    // and delete results are not checked.
    if (directory.isDirectory) {
      for (child in directory.listFiles()) {
        if (child.isDirectory) {
          deleteRecursively(child)
        } else {
          child.delete()
        }
      }
      directory.delete()
    }
  }
}
