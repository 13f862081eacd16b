/*
 * Serves two fragments through two interfaces. Each method casts fragment to its own type, so an
 * instance only works for the callback that matches its fragment. The empty-layout action reloads
 * the relation list when the network check passes. The album handler uploads a cropped cover on
 * success and shows an error toast on code 69. For every non-null result, it reports event
 * 011202000 with action "0", type "1" and an upload_cover flag.
 */
package sg.cymeza.voicechat

import android.widget.Toast
import androidx.fragment.app.Fragment
import sg.ixvalin.live.uidesign.empty_blank.UIDesignEmptyLayout
import sg.dalvadex.live.exports.albumtools.extra.AlbumResultExtra
import sg.dalvadex.live.personal.second.relation.PersonalRelationListFragment
import sg.dalvadex.live.room.prepare.LiveVideoPrepareFragment

class PrepareFragmentCallback(
    val fragment: Fragment
) : UIDesignEmptyLayout.ActionListener, ResultCallback5<AlbumResultExtra> {

    override fun onAction() {
        val relationFragment = fragment as PersonalRelationListFragment
        // If NewResourceUtils throws, the same string resource is read through AppUtils4 instead.
        val networkMsg = try {
            NewResourceUtils.getString(R.string.a0a)
        } catch (e: Exception) {
            AppUtils4.getString2(R.string.a0a)
        }
        if (NetworkUtils3.checkNetworkAndToast(networkMsg)) {
            val viewModel = relationFragment.v0()
            val uid = relationFragment.personRelationPageParam.uid
            viewModel.pullData(relationFragment.personRelationPageParam.option, false, uid)
        }
    }

    override fun accept(albumResult: AlbumResultExtra?) {
        val liveFragment = fragment as LiveVideoPrepareFragment
        // A null album result ends here, so nothing is uploaded or reported.
        if (albumResult == null) {
            return
        }

        // -1 is the value of Activity.RESULT_OK.
        if (albumResult.resultCode == -1) {
            LogFacade.info("LiveVideoPrepareFragment", "crop suc " + albumResult.outputFilePath)
            liveFragment.coverViewModel.uploadCover(albumResult.outputFilePath)

            // The success branch always reports "1". The other branches read the flag from
            // shouldUploadCover.
            val uploadCover = "1".toString()
            val params = LinkedHashMap<String, String>()
            params["action"] = "0".toString()
            params["type"] = "1".toString()
            params["upload_cover"] = uploadCover
            HamoStatisManager.SingletonHolder.INSTANCE.reportEventDefer("011202000", params)
        } else if (albumResult.resultCode == 69) {
            val errorMsg = try {
                NewResourceUtils.getString(R.string.he)
            } catch (e: Exception) {
                AppUtils4.getString2(R.string.he)
            }
            ToastUtils.showToast(Toast.LENGTH_SHORT, errorMsg)

            // The flag is "1" only when shouldUploadCover returns true, and "0" otherwise.
            val uploadCover = if (!liveFragment.viewModel.shouldUploadCover()) {
                "0".toString()
            } else {
                "1".toString()
            }
            val params = LinkedHashMap<String, String>()
            params["action"] = "0".toString()
            params["type"] = "1".toString()
            params["upload_cover"] = uploadCover
            HamoStatisManager.SingletonHolder.INSTANCE.reportEventDefer("011202000", params)
        } else {
            val uploadCover = if (!liveFragment.viewModel.shouldUploadCover()) {
                "0".toString()
            } else {
                "1".toString()
            }
            val params = LinkedHashMap<String, String>()
            params["action"] = "0".toString()
            params["type"] = "1".toString()
            params["upload_cover"] = uploadCover
            HamoStatisManager.SingletonHolder.INSTANCE.reportEventDefer("011202000", params)
        }
    }
}
