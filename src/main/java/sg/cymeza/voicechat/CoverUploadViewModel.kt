/*
 * Holds the state of a room cover page: the current cover path, whether the stored cover was
 * punished by review, and the upload of a new cover image. checkLastCover restores the last remote
 * cover, asks the server in a coroutine whether it is punished, and registers a session push
 * listener once. onCleared2 removes that listener, so the two pair over the view model's life.
 * uploadCover sends a local file through the image upload manager with the user's avatar bytes
 * attached.
 */
package sg.cymeza.voicechat

import android.text.TextUtils
import com.yy.iheima.outlets.YYServiceUnboundException
import java.io.File
import kotlinx.coroutines.launch
import sg.cymeza.voicechat.common.FileUtils
import sg.dalvadex.live.imageuploader.ImageUploadManager
import sg.dalvadex.live.imageuploader.ImageUploadRequest
import sg.dalvadex.live.protocol.live.PCS_LiveCoverLowQualityReq
import sg.dalvadex.live.protocol.live.PCS_LiveCoverLowQualityRes
import sg.dalvadex.live.room.prepare.CoverPunishListener

class CoverUploadViewModel : BaseViewModel() {

    val logTag = "coverVM"

    val coverPath = StateLiveData("")
    val coverPunished: StateLiveData<Boolean> = StateLiveData(false)
    val mutablePunished = MainThreadLiveData<Boolean>()
    /**
     * punished exposes the same object as mutablePunished under a read-only name.
     */
    val punished: MainThreadLiveData<Boolean> = mutablePunished
    /** Posted when the cover review punishes the user; the prepare page shows the punish dialog for it. */
    val mutableUploadState = MainThreadLiveData<PunishEvent>()
    /** Ban-check outcomes (banned with reason, or restricted) for the cover page to show. */
    val uiEvent = MainThreadLiveData<BanEvent>()
    var pendingUpload: Boolean = false

    /**
     * Built on the first upload and reused afterwards, so every upload reports to one controller.
     */
    val uploadTracker =
        lazy {
            RoomCoverController(RoomCoverUpdateListener(this))
        }

    /**
     * Returns true only when the request succeeds, the reply's ext echoes this exact cover url
     * under cover, and cover_punish is "1". A failure, a reply about another cover, or any other
     * flag value all yield false.
     */
    private suspend fun checkCoverReview(country: String, coverUrl: String): Boolean {
        val coverUrls = listOf(coverUrl)

        val builder = ProtoRequest3.Builder(
            PCS_LiveCoverLowQualityReq::class,
            PCS_LiveCoverLowQualityRes::class
        )
        builder.request(LiveCoverRequestInitializer(country, coverUrls))
        val r = builder.build().sendForOutcome()

        if (r is Result4.Success) {
            val res = r.data
            LogFacade.info(logTag, "checkCoverReview result: ${res.getResult()}, ext: ${res.ext}")
            val ext = res.ext
            if (ext["cover"] == coverUrl) {
                return ext["cover_punish"] == "1"
            }
        }

        if (r is Result4.Error) {
            LogUtils.logWithPrefix("checkCoverReview onFailure, error: ", r.throwable.message, logTag)
        }

        return false
    }

    fun checkLastCover() {
        val coverUrl: String = RoomPreferences.coverRemoteUrl
        LogFacade.info(logTag, "checkLastCover $coverUrl")
        if (isNotEmptyString(coverUrl)) {
            postEmitValue(coverPath, coverUrl)
            getScope().launch {
                // A missing country code is sent as an empty string rather than skipping the
                // check.
                val country = UserInfoHelper.SafeUserInfo.getCountryCodeSafe() ?: ""
                val punished = checkCoverReview(country, coverUrl)
                postEmitValue(coverPunished, punished)
            }
            // The null check keeps repeated calls from registering the listener more than once.
            if (coverPunishListener == null) {
                LogFacade.info(logTag, "registerCoverPunishListener")
                val listener = CoverPunishListener(this)
                coverPunishListener = listener
                SessionManager2.getInstance().addCallBack(listener)
            }
        }
    }

    fun uploadCover(path: String) {
        // An empty path is treated as no file, so the existence check below rejects it and nothing
        // is uploaded.
        val existing = if(TextUtils.isEmpty(path)) null else File(path)
        if (!FileUtils.isExistingFile(existing)) return
        val uploader = uploadTracker.value
        var avatarBytes: ByteArray? = null
        try {
            avatarBytes = UserInfoHelper.getAvatarBytes()
        } catch (e: YYServiceUnboundException) {
            LogFacade.info(logTag, "uploadCover skipped, service unbound: ${e.message}")
        }
        // When the service is unbound, the bytes stay null and the upload is skipped; the
        // failure is logged.
        val bytes = avatarBytes ?: return
        val file = File(path)
        val lastModified = StorageFormat.formatTime(file.lastModified())
        val request = ImageUploadRequest(
            2, file, bytes, 0, true, null,
            CoverUploadListener(uploader, path, lastModified, file)
        )
        ImageUploadManager.getInstance().upload(request)
    }

    override fun onCleared2() {
        super.onCleared2()
        coverPunishListener?.let {
            SessionManager2.getInstance().removePushCallBack(it)
            coverPunishListener = null
        }
    }

    var coverPunishListener: CoverPunishListener? = null
}
