/*
 * Carries one profile album change, the four album JSON strings plus an optional picked album
 * item, through the UserInfoListener7 contract under the key "AlbumRecorder". fillUserInfo copies
 * the album and head url fields of a UserInfoStruct into a string map. setListener pushes the
 * picked item's urls and the four JSON strings into the service config. notifyChange only hands
 * the view model to LogUtils.requireViewModel.
 */
package sg.cymeza.voicechat

import android.os.RemoteException
import com.yy.iheima.outlets.YYServiceUnboundException
import sg.dalvadex.live.aidl.UserInfoStruct

class AlbumUpdater(
    val bigAlbumJsonStr: String,
    val midAlbumJsonStr: String,
    val smallAlbumJsonStr: String,
    val webpAlbumJsonStr: String,
    val albumSource: AlbumItem?
) : UserInfoListener7 {

    override fun key(): String = "AlbumRecorder"

    override fun notifyChange(index: Int, viewModel: ProfileEditViewModel) {
        LogUtils.requireViewModel(viewModel)
    }

    override fun toString(): String {
        return "AlbumUpdater bigAlbumJsonStr $bigAlbumJsonStr," +
                " midAlbumJsonStr $midAlbumJsonStr," +
                " smallAlbumJsonStr $smallAlbumJsonStr," +
                " webpAlbumJsonStr $webpAlbumJsonStr"
    }

    override fun fillUserInfo(desInfo: HashMap<String, String>, src: UserInfoStruct?) {
        buildDesInfo(desInfo, src)
    }

    /**
     * All six keys are written on every call, even when src is null, and any missing value becomes
     * an empty string, so callers can read these keys without a presence check.
     */
    fun buildDesInfo(desInfo: HashMap<String, String>, src: UserInfoStruct?) {
        desInfo["big_album"] = src?.bigAlbum ?: ""
        desInfo["mid_album"] = src?.midAlbum ?: ""
        desInfo["small_album"] = src?.smallAlbum ?: ""
        desInfo["webp_album"] = src?.webpAlbumJson ?: ""
        desInfo["data1"] = src?.headUrl ?: ""
        desInfo["data5"] = src?.middleHeadUrl ?: ""
    }

    override fun setListener(viewModel: ProfileEditViewModel) {
        // Small, middle and big avatar urls; the big one also goes for auditing.
        val url1 = albumSource?.url
        val url2 = albumSource?.midUrl
        val url3 = albumSource?.bigUrl
        // url3 and url4 both read bigUrl; only url4 is passed on to setAuditingUrl.
        val url4 = albumSource?.bigUrl
        UserInfoHelper.setAvatarUrls(url1, url2, url3)
        try {
            ServiceGlobals.getConfig()?.setAuditingUrl(url4)
        } catch (e: YYServiceUnboundException) {
        } catch (e: RemoteException) {
        }
        // Each album setter fetches the config again and catches its own RemoteException, so a
        // failure in one setter does not skip the ones after it. A null config skips only that
        // setter.
        ServiceGlobals.getConfig()?.let {
            try {
                it.setBigAlbum(bigAlbumJsonStr)
            } catch (e: RemoteException) {
            }
        }
        ServiceGlobals.getConfig()?.let {
            try {
                it.setMidAlbum(midAlbumJsonStr)
            } catch (e: RemoteException) {
            }
        }
        ServiceGlobals.getConfig()?.let {
            try {
                it.setSmallAlbum(smallAlbumJsonStr)
            } catch (e: RemoteException) {
            }
        }
        ServiceGlobals.getConfig()?.let {
            try {
                it.setWebpAlbum(webpAlbumJsonStr)
            } catch (e: RemoteException) {
            }
        }
    }
}
