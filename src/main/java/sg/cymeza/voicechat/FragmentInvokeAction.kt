/*
 * Applies a value delivered to a fragment-scoped callback to that fragment's views. The three
 * branches drive a room tab's rank banner, an avatar upload preview, and a ban dialog. The avatar
 * branch decodes the picked local file, draws it with rounded corners, and shows it. When an
 * upload finishes, it hands the resulting avatar to the fragment's view model. The ban branch
 * builds an EyeMatchPunishDialog from the received map and shows it on the fragment's activity.
 */
package sg.cymeza.voicechat

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import com.yy.iheima.image.avatar.YYAvatar
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseDialog
import sg.cymeza.voicechat.core.base.BaseFragment
import sg.dalvadex.live.data.BannerStruct
import sg.dalvadex.live.home.tab.room.RoomTabFragment
import sg.dalvadex.live.information.page.NameAvatarInfoFragment
import sg.dalvadex.live.match.eye.setting.EyeMatchMatchingFragment
import sg.dalvadex.live.match.eye.view.EyeMatchPunishDialog

/**
 * A fragment callback: `type` selects the branch, and `fragment` must be the class that branch
 * casts to, or the cast throws ClassCastException.
 */
class FragmentInvokeAction(
    private val fragment: BaseFragment<*>,
    private val type: Int
) : (Any?) -> Unit {
    override fun invoke(any: Any?) {
        // 0 expects a RoomTabFragment with a nullable BannerStruct, and 1 a NameAvatarInfoFragment
        // with an UploadAvatarState. Every other value takes the ban branch.
        when (type) {
            0 -> {
                val startLoading = any as BannerStruct?
                (fragment as RoomTabFragment).apply {
                    // The banner is shown only when a network is connected and a banner was
                    // delivered; a null banner or no network hides it.
                    if (ServiceBindingChecker.isNetworkConnected() && startLoading != null) {
                        val loading = binding.rankBanner.root
                        loading.visibility = View.VISIBLE
                        // If rankBannerController is null, the banner becomes visible but nothing
                        // is bound to it.
                        rankBannerController?.bindBanner(startLoading)
                    } else {
                        val loading = binding.rankBanner.root
                        loading.visibility = View.GONE
                    }
                }
            }

            1 -> {
                val result = any as UploadAvatarState
                (fragment as NameAvatarInfoFragment).run {
                    TraceLog.info(logTag, "observeSetAvatarVM() $result")
                    when (result) {
                        is UploadAvatarState.Uploading -> {
                            val localPath = result.path
                            // An Uploading state without a local path leaves the screen unchanged.
                            if (!localPath.isNullOrEmpty()) {
                                viewBinding.avatarLayout.container.visibility = View.VISIBLE
                                val avatarView = viewBinding.avatarLayout.indicator as YYAvatar
                                // The corner radius is 20dp, converted to pixels because Canvas
                                // works in pixels.
                                val radius = DimenUtils.dpToPx(20f).toFloat()
                                // decodeFile returns null for an unreadable file; the avatar is then cleared.
                                val source = BitmapFactory.decodeFile(localPath, BitmapFactory.Options())
                                var rounded: Bitmap? = null
                                // A zero-sized image skips the rounding as well, so rounded stays
                                // null and the avatar is cleared.
                                if (source != null && source.width > 0 && source.height > 0) {
                                    // Clip the picked image to rounded corners: draw the mask, then keep
                                    // the bitmap's pixels only where the mask is opaque (SRC_IN).
                                    val output = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
                                    val canvas = Canvas(output)
                                    val paint = Paint()
                                    val rect = Rect(0, 0, source.width, source.height)
                                    paint.isAntiAlias = true
                                    // Clearing to fully transparent keeps the corners outside the
                                    // mask transparent once SRC_IN is applied.
                                    canvas.drawARGB(0, 0, 0, 0)
                                    paint.color = -12434878
                                    // SRC_IN keeps source pixels only where this mask has alpha;
                                    // the mask's own color is replaced by the image.
                                    canvas.drawRoundRect(RectF(rect), radius, radius, paint)
                                    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
                                    // The same rect is used as source and destination, so the
                                    // image is copied 1:1 with no scaling.
                                    canvas.drawBitmap(source, rect, rect, paint)
                                    rounded = output
                                }
                                avatarView.setImageBitmap(rounded)
                                avatarView.visibility = View.VISIBLE
                                viewBinding.avatarLayout.secondary.visibility = View.GONE
                            }
                        }

                        is UploadAvatarState.Done -> {
                            val avatar = result.avatar
                            // Only an avatar with a url is kept; otherwise the upload progress is hidden.
                            if (avatar != null && avatar.hasUrl()) {
                                viewModel.userInfoLiveData.emitValue(avatar)
                            } else {
                                viewBinding.avatarLayout.container.visibility = View.GONE
                            }
                        }
                    }
                }
            }

            else -> {
                // Only the Map type itself is checked here; the key and value types are unchecked,
                // including in the later cast to Map<String, Any>.
                val banInfo = any as Map<*, *>
                (fragment as EyeMatchMatchingFragment).run {
                    val message = "showBanTips $banInfo"
                    val activity = activity
                    TraceLog.info(logTag, message)
                    // A fragment with no activity shows no dialog, and the ban info is only
                    // logged.
                    activity?.let {
                        val punishDialog: CommonBaseDialog =
                            EyeMatchPunishDialog.create(banInfo as Map<String, Any>)
                        punishDialog.dismissListener = FragmentDismissListener(it, 1)
                        punishDialog.show(it.supportFragmentManager)
                    }
                }
            }
        }
    }
}
