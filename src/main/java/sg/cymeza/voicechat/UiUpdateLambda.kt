/*
 * Dispatches one callback to five UI targets chosen by kind, casting target and argument to match.
 * Kind 0 sets a phone fragment's title to a string-resource prefix plus the phone number. Kind 1
 * emits an int into a bottom-tabs state, and kind 2 hands a match result to a dialog. Kind 3 posts
 * updates to both privacy switches, and any other kind fills a profile album once. Only kind 2
 * returns its callee's result; the others return Unit.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.home.component.HomeBottomComponent

import android.text.TextUtils
import sg.dalvadex.live.account.PhoneBindPwdVerifyFragment
import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.match.eye.notify.EyeMatchNotifyDialog
import sg.dalvadex.live.match.eye.proto.PSC_PKMatchResult
import sg.dalvadex.live.personal.fourth.privacy.PrivacyActivity
import sg.dalvadex.live.personal.second.profileedit.component.ProfileAlbumComponent

/**
 * kind decides both the expected target type and the argument type; a mismatch makes a cast in
 * invoke throw.
 */
class UiUpdateLambda(@JvmField val target: Any, @JvmField val kind: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val fragment = target as PhoneBindPwdVerifyFragment
                val phoneStr = p1 as String?
                LogHelper4.logWithTag("initObserver()  phoneShow:", phoneStr, fragment.phoneShow)
                // Nothing is set while the binding or its title view is null.
                fragment.binding?.let { binding ->
                    binding.titleView?.let { titleView ->
                        val prefix = try {
                            NewResourceUtils.getString(R.string.ve)
                        } catch (e: Exception) {
                            AppUtils4.getString2(R.string.ve)
                        }
                        // A null phone number is appended as the text "null".
                        titleView.setText(prefix + phoneStr)
                    }
                }
                Unit
            }
            1 -> {
                val vm = target as HomeBottomComponent.StyledBottomTabs
                val code = p1 as Int
                BaseViewModel.emitValue(vm.state, code)
                Unit
            }
            2 -> {
                val dialog = target as EyeMatchNotifyDialog
                val result = p1 as PSC_PKMatchResult
                EyeMatchNotifyDialog.onMatchResult(dialog, result)
            }
            3 -> {
                val activity = target as PrivacyActivity
                val settings = p1 as PrivacySettings
                val followingSwitch = activity.binding.privacyHideFollowing.binding.privacySettingSwitch
                // Both switch updates are posted rather than applied inline, each with its own
                // setting.
                ThreadUtils2.post(SwitchBoxUpdater(followingSwitch, settings.hideFollowingList))
                val fansSwitch = activity.binding.privacyHideFans.binding.privacySettingSwitch
                ThreadUtils2.post(SwitchBoxUpdater(fansSwitch, settings.hideFansList))
                Unit
            }
            else -> {
                val component = target as ProfileAlbumComponent
                // albumSelecting guards against re-entry; nothing here clears it, so later calls
                // return at once.
                if (component.albumSelecting) return Unit
                component.albumSelecting = true
                val userInfo = component.editViewModel.userInfoSource.value
                // A null album list becomes an empty one.
                var list: ArrayList<AlbumItem?>? = AlbumPhotoParser.buildAlbumList(userInfo)?.let { ArrayList<AlbumItem?>(it) }
                if (list == null) {
                    list = ArrayList()
                } else if (list.isNotEmpty()) {
                    // Hidden or null photos are moved behind the visible ones
                    val visibleList = ArrayList<AlbumItem?>()
                    val tempList = ArrayList<AlbumItem?>()
                    list.forEach {
                        // A null item gives null, not false, so nulls join tempList; for example
                        // [visible A, null, hidden B, visible C] becomes [A, C, null, B].
                        if (it?.hidden == false) {
                            visibleList.add(it)
                        } else {
                            tempList.add(it)
                        }
                    }
                    if (tempList.isNotEmpty()) {
                        val logMsg = "checkPhotoDataList tempList size = ${tempList.size}"
                        AppLog.info("ProfileAlbumComponent#", logMsg)
                        visibleList.addAll(tempList)
                    }
                    list = visibleList
                }
                // Items are appended to albumPhotos, not replacing what it already holds.
                component.editViewModel.albumPhotos.addAll(list)
                val albumView = component.binding.albumView
                val albumPhotos = component.editViewModel.albumPhotos
                if (albumPhotos != null) {
                    albumView.photos = albumPhotos
                    albumView.reloadItems()
                }
                component.binding.albumView.listener = component
                val photos = component.editViewModel.albumPhotos
                // Each non-null album gets a preview copy that stays hidden unless its path, uri
                // or caption is non-empty.
                photos.forEach { album ->
                    if (album != null) {
                        val entity = AlbumItem(0).also {
                            it.path = ""
                            it.hidden = true
                            it.path = album.path
                            it.uri = album.uri
                            it.caption = album.caption
                            it.key = album.key
                            it.label = album.label
                            if (!TextUtils.isEmpty(it.path) || !TextUtils.isEmpty(it.uri) || !TextUtils.isEmpty(it.caption)) {
                                it.hidden = false
                            }
                        }
                        component.editViewModel.previewPhotos.add(entity)
                    }
                }
                val plugins = PluginRegistry.plugins
                val activity = component.hostActivity
                // Asks the crop helper service, if one is registered, for a temp file for the host
                // activity; the result is not kept.
                ServiceRegistry2.getService(ImageCropHelper::class.java)?.getTempFile(activity)
                Unit
            }
        }
    }
}
