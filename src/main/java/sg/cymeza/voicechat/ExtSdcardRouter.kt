/*
 * Answers a NanoHTTPD request with a JSON list of storage locations. convert gathers the roots
 * from StorageUtils2 and, on Android 11 and later, every non-primary StorageManager volume that
 * has a directory, then wraps them in ExtSdcardInfoDTO.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.os.Build
import android.os.storage.StorageManager
import fi.iki.elonen.NanoHTTPD
import sg.dalvadex.live.filesync.model.ExtSdcardDTO
import sg.dalvadex.live.filesync.model.ExtSdcardInfoDTO

/**
 * 外置存储的设备信息
 */
class ExtSdcardRouter(private val context: Context) : Router() {

    override fun convert(session: NanoHTTPD.IHTTPSession): NanoHTTPD.Response {
        val volumeList = mutableListOf<ExtSdcardDTO>()
        // permissionGrant is fixed at true, so the collection branch always runs.
        val permissionGrant = true
        if (permissionGrant) {
            Logger2.debug("ExtSdcardRouter", "permissionGrant: $permissionGrant")
            // Any exception from the root lookup, including a null root, is swallowed; roots added
            // before it stay in the list.
            try {
                StorageUtils2.getStorageRoots().forEach {
                    volumeList.add(ExtSdcardDTO(it!!))
                }
            } catch (_: Exception) { }
            // StorageVolume.getDirectory needs API 30, which is why this version check is made.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val storageManager = context.getSystemService(Context.STORAGE_SERVICE) as StorageManager
                storageManager.storageVolumes.forEach { volume ->
                    Logger2.debug(
                        "ExtSdcardRouter", "volume: ${volume.mediaStoreVolumeName} " +
                                "path: ${volume.directory?.absolutePath}"
                    )
                    // Skips the primary volume and any volume without a directory. No check is
                    // made against paths that StorageUtils2 already added.
                    if (!volume.isPrimary && volume.directory != null) {
                        volumeList.add(ExtSdcardDTO(volume.directory!!))
                    }
                }
            }
        }
        return jsonResponse(ExtSdcardInfoDTO(volumeList))
    }
}
