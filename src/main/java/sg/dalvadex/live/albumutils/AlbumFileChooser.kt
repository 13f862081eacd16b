/*
 * Runs an image-pick request described by an ImagePickerBuilder: dispatchAction picks a branch by
 * request code, checks camera and storage permissions, then opens the camera, launches the album,
 * or starts a crop through a headless AlbumLoaderFragment. Permission checks cache their outcome
 * in flags. When a runtime request is needed they return false, and the grant callback sets the
 * flag and calls dispatchAction again, so the branch reruns and already-granted steps pass at
 * once. Every launch goes through runIfAlive, so nothing starts once the hosting activity is
 * finishing. ImageCopier copies a picked image from a result intent's uri into a file.
 */
package sg.dalvadex.live.albumutils

import sg.cymeza.voicechat.RxPermissionsRequester

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.hardware.Camera
import android.os.Build
import android.os.Environment
import android.webkit.MimeTypeMap
import androidx.fragment.app.FragmentActivity
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import sg.cymeza.voicechat.AlbumCallback
import sg.cymeza.voicechat.AlbumLaunchAction
import sg.cymeza.voicechat.AppContext2
import sg.cymeza.voicechat.CompatBaseActivity
import sg.cymeza.voicechat.ImagePickerBuilder
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.PermissionListBuilder
import sg.cymeza.voicechat.PermissionUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.StorageUtils3
import sg.cymeza.voicechat.TakePhotoAction2
import sg.cymeza.voicechat.ThreadUtils2
import sg.cymeza.voicechat.ToastUtils
import sg.cymeza.voicechat.UriUtils
import sg.cymeza.voicechat.YYLog
import sg.dalvadex.live.abconfig.RotyLiveSettings
import sg.dalvadex.live.exports.albumtools.extra.AlbumCropExtra

/**
 * Holds one request; a new chooser starts with both grant flags false and checks again.
 */
class AlbumFileChooser(
    val builder: ImagePickerBuilder,
    val extra: AlbumCropExtra,
) {
    /**
     * Set by attachFragment; stays null when the builder has no context.
     */
    var fragment: AlbumLoaderFragment? = null

    private var tempPhoto: File? = null

    /**
     * Public so ActionPermissionListener and PermissionResultListener can set it before calling
     * dispatchAction.
     */
    var albumPermissionGranted: Boolean = false
    private var cameraPermissionGranted: Boolean = false
    /**
     * Suffix of the temp capture file name, e.g. 0 gives temp_photo_0.
     */
    var photoCounter: Int = 0

    fun attachFragment() {
        // Reuses a fragment already added under the tag, so repeated requests in one activity
        // share one fragment and its launchers.
        if (fragment == null) {
            fragment = (builder.context as FragmentActivity?)?.supportFragmentManager?.findFragmentByTag("AlbumLoaderFragment") as AlbumLoaderFragment?

            if (fragment == null) {
                val newFrag = AlbumLoaderFragment()
                val manager = (builder.context as FragmentActivity?)?.supportFragmentManager
                if (manager != null) {
                    // Container id 0 adds the fragment without a view.
                    manager.beginTransaction()
                        .apply {
                            add(0, newFrag, "AlbumLoaderFragment")
                            commitAllowingStateLoss()
                        }
                    // Runs the add now, so the fragment's onCreate has registered its result
                    // launchers before startCrop uses them.
                    manager.executePendingTransactions()
                    fragment = newFrag
                } else {
                    fragment = null
                }
            }
        }
        // The output file, flag and callback are copied onto the fragment on every call,
        // overwriting values from an earlier request; cropEnabled takes the builder's
        // compressEnabled value.
        fragment?.apply {
            photoFile = builder.outputFile
            cropEnabled = builder.compressEnabled
            @Suppress("UNCHECKED_CAST")
            callback = builder.callback as ImagePickerBuilder.Callback<Any?>?
        }
    }

    /**
     * Entry point, and re-entry point after each permission grant. Example: request code 1 with
     * saveToGallery set and no permissions yet. The first call asks for the camera and stops. That
     * grant calls back here, the camera check passes from its flag, and the storage check asks and
     * stops. That grant calls back again and openCamera runs. Codes other than 1, 2, 4 and 5 do
     * nothing.
     */
    fun dispatchAction() {
        val requestCode = builder.requestCode
        val tag = "AlbumFileChooser"
        LogFacade.debug(tag, "jump, actionType:$requestCode")
        val ctx = builder.context
        val activity = ctx as? CompatBaseActivity<*>
        // Stops before any permission prompt when the activity is finishing or destroyed; contexts
        // that are not a CompatBaseActivity are not checked here.
        if (activity != null && activity.isFinishingOrDestroyed()) {
            return
        }

        when (requestCode) {
            1 -> {
                if (ensureCameraPermission()) {
                    // Storage is needed only when the photo is also saved to the gallery.
                    if (!builder.saveToGallery || ensureStoragePermission(true)) {
                        openCamera()
                    }
                }
            }

            2 -> {
                if (ensureStoragePermission(true)) {
                    // Permission alone is not enough: without mounted external storage a toast is
                    // shown and nothing launches.
                    if (!StorageUtils3.isExternalStorageMounted()) {
                        ToastUtils.showToast(0, NewResourceUtils.getString(R.string.a09))
                    } else {
                        runIfAlive(ctx) { AlbumLaunchAction(this).invoke(it as Activity) }
                    }
                }
            }

            4 -> {
                if (ensureStoragePermission(false)) {
                    runIfAlive(ctx, AlbumCallback(this, 0))
                }
            }

            5 -> {
                if (ensureCameraPermission()) {
                    if (!builder.saveToGallery || ensureStoragePermission(true)) {
                        // The picture is taken and cropped through the loader fragment's crop launcher.
                        runIfAlive(builder.context) {
                            attachFragment()
                            fragment?.startCrop(extra)
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs only after dispatchAction has passed the camera check.
     */
    private fun openCamera() {
        // Probe that the camera can be opened before launching the capture
        val camera = try {
            // Camera.open throws RuntimeException when the camera is unavailable or held by
            // another app; a toast is shown and no capture starts.
            Camera.open()
        } catch (e: RuntimeException) {
            ToastUtils.showToastByResId(R.string.cw, 0)
            return
        }
        // The probe camera is released at once so the capture screen can open the camera itself;
        // Camera.open gives null when there is no back-facing camera, and capture still goes
        // ahead.
        camera?.release()

        // The field is replaced before the local copy is read. Capture therefore writes to the
        // output file, or to the temp file created below.
        this.tempPhoto = if (Environment.getExternalStorageState() == "mounted") {
            NewResourceUtils.externalFile("temp_photo_$photoCounter")
        } else {
            NewResourceUtils.internalFile("temp_photo_$photoCounter")
        }
        val tempPhoto = builder.outputFile ?: this.tempPhoto

        runIfAlive(builder.context) { TakePhotoAction2(this, tempPhoto).invoke(it as Activity) }
    }

    /**
     * Returns true when work can go on now and false when a runtime request was posted; once the
     * flag is set, every later call in this chooser returns true at once.
     */
    private fun ensureStoragePermission(requireConfirm: Boolean): Boolean {
        if (albumPermissionGranted) return true
        // Without runtime-permission support, storage is treated as granted.
        if (!PermissionUtils.isRuntimePermissionSupported()) {
            albumPermissionGranted = true
            return true
        }

        // Example: API 34 requests the three media permissions, including partial selected-photo
        // access; API 33 requests only images and video; API 32 or lower requests the legacy
        // external-storage pair.
        val perms = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            arrayOf(
                "android.permission.READ_MEDIA_VIDEO",
                "android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"
            )
        } else {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
                arrayOf(
                    "android.permission.READ_MEDIA_VIDEO",
                    "android.permission.READ_MEDIA_IMAGES",
                )
            } else {
                arrayOf(
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                )
            }
        }
        LogFacade.info("PermissionManager", "request permission is $perms")
        // An empty returned list means nothing needs asking, so the grant is recorded without a
        // prompt.
        val missing = PermissionListBuilder.buildPermissionList(
            *perms
        )
        return if (missing.isEmpty()) {
            albumPermissionGranted = true
            true
        } else {
            val ctx = builder.context
            if (ctx is CompatBaseActivity<*>) {
                // The request is posted to the main thread and false is returned so the caller
                // stops. The flow continues when the grant sets albumPermissionGranted and calls
                // dispatchAction.
                ThreadUtils2.runOnMainThread {
                    // A denial leaves the flag false and doesn't call dispatchAction, so the
                    // request ends with no further action.
                    RxPermissionsRequester(ctx).request(*perms).subscribe { granted ->
                        if (granted == true) {
                            albumPermissionGranted = true
                            dispatchAction()
                        }
                    }
                }
                false
            } else {
                // Without a CompatBaseActivity to request from, storage is assumed granted and the
                // caller proceeds.
                albumPermissionGranted = true
                true
            }
        }
    }

    /**
     * Same contract as ensureStoragePermission, for the camera alone; denied permissions are
     * checked against the application context.
     */
    private fun ensureCameraPermission(): Boolean {
        if (cameraPermissionGranted) return true
        if (!PermissionUtils.isRuntimePermissionSupported()) {
            cameraPermissionGranted = true
            return true
        }
        val denied = PermissionUtils.getDeniedPermissions(AppContext2.getContext(), "android.permission.CAMERA")
        if (denied.isEmpty()) {
            cameraPermissionGranted = true
            return true
        }
        val ctx = builder.context
        return if (ctx is CompatBaseActivity<*>) {
            // The flow continues when the grant sets cameraPermissionGranted and calls dispatchAction.
            ThreadUtils2.runOnMainThread {
                RxPermissionsRequester(ctx).request("android.permission.CAMERA").subscribe { granted ->
                    if (granted == true) {
                        cameraPermissionGranted = true
                        dispatchAction()
                    }
                }
            }
            false
        } else {
            // Without a CompatBaseActivity the caller proceeds but the flag stays false, so the
            // next dispatch checks again.
            true
        }
    }

    /**
     * Used by the fragment's album result and by AlbumLauncherImpl.handleCropResult; returns true
     * only after the stream has been copied into outputFile.
     */
    object ImageCopier {
        fun copyImageFromIntent(ctx: Context?, intent: Intent?, outputFile: File?): Boolean {
            var pfd: InputStream? = null
            var fos: FileOutputStream? = null

            val uri = intent?.data
            // Any missing input ends with false before anything is opened.
            if (intent == null || uri == null || ctx == null || outputFile == null) {
                LogFacade.error("AlbumFileChooser", "parseImageFileFromIntent error return")
                return false
            }

            // Optional check, switched by a setting, that the uri points to an image.
            if (RotyLiveSettings.enableCheckImageChooserUri()) {
                val data = intent.data
                YYLog.info("AlbumFileChooser", "isImageUri uri=$data")
                if (data == null) {
                    LogFacade.error("AlbumFileChooser", "parseImageFileFromIntent error return")
                    return false
                }

                val resolver = AppContext2.getContext().contentResolver
                // Example: a file uri ending in photo.png maps to image/png and passes. A name
                // with no dot, or with an extension MimeTypeMap doesn't know, becomes
                // application/octet-stream and is rejected. A content uri whose type the resolver
                // can't give yields null and is rejected too.
                val mimeType = when (data.scheme) {
                    "content" -> resolver.getType(data)
                    else -> {
                        val file = File(data.path ?: "")
                        val ext = file.name.lastIndexOf('.').takeIf { it >= 0 }?.let {
                            MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.name.substring(it + 1))
                        }
                        ext ?: "application/octet-stream"
                    }
                }

                YYLog.info("AlbumFileChooser", "isImageUri type=$mimeType")
                if (mimeType == null || !mimeType.startsWith("image/")) {
                    LogFacade.error("AlbumFileChooser", "parseImageFileFromIntent error return")
                    return false
                }
            }

            val source = intent.data
            if (source == null) {
                LogFacade.error("AlbumFileChooser", "parseFileFromIntent error return")
                return false
            }

            try {
                pfd = ctx.contentResolver.openInputStream(source)
                // FileOutputStream truncates outputFile, so a copy that fails midway can leave it
                // partly written while false is returned.
                fos = FileOutputStream(outputFile)

                val bufSize = 8192
                var read: Int
                val buf = ByteArray(bufSize)
                while (true) {
                    // A null stream from the resolver reads as end of data, so an empty file is
                    // written and true is returned.
                    read = if (pfd != null) pfd.read(buf) else -1
                    if (read == -1) break
                    fos.write(buf, 0, read)
                }
                return true
            } catch (ex: Exception) {
                YYLog.errorWithThrowable("AlbumFileChooser", "parseFileFromIntent failed to copy image", ex)
            } finally {
                // Each stream is closed on its own and close errors are swallowed, so one failing
                // close neither skips the other nor changes the result.
                try {
                    pfd?.close()
                } catch (ignored: Exception) {
                }
                try {
                    fos?.close()
                } catch (ignored: Exception) {
                }
            }

            return false
        }
    }

    companion object {
        // Runs the action only while the context is a live activity
        fun runIfAlive(context: Context?, op: (Context) -> Unit) {
            // A CompatBaseActivity uses its own finishing-or-destroyed check and a plain Activity
            // only isFinishing; for null or any non-activity context, op never runs.
            val alive = if (context is CompatBaseActivity<*>) {
                !context.isFinishingOrDestroyed()
            } else {
                context is Activity && !context.isFinishing
            }

            if (alive) {
                op(context ?: return)
            }
        }

    }

}
