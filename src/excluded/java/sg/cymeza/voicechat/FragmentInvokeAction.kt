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
import android.widget.RelativeLayout
import com.yy.iheima.image.avatar.YYAvatar
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseDialog
import sg.cymeza.voicechat.common.materialprogressbar.MaterialProgressBar
import sg.cymeza.voicechat.core.base.BaseFragment
import sg.dalvadex.live.data.BannerStruct
import sg.dalvadex.live.home.tab.room.RoomTabFragment
import sg.dalvadex.live.information.page.NameAvatarInfoFragment
import sg.dalvadex.live.match.eye.setting.EyeMatchMatchingFragment
import sg.dalvadex.live.match.eye.view.EyeMatchPunishDialog

/**
 * One callback class serves three fragments. `type` selects the branch, and `fragment` must be the
 * class that branch casts to, or the cast throws ClassCastException.
 */
class FragmentInvokeAction(
    private val fragment: BaseFragment,
    private val type: Int
) : (Any?) -> Unit {
    override fun invoke(any: Any?) {
        // 0 expects a RoomTabFragment with a nullable BannerStruct, and 1 a NameAvatarInfoFragment
        // with an AvatarState. Every other value takes the ban branch.
        when (type) {
            0 -> {
                val startLoading = any as BannerStruct?
                (fragment as RoomTabFragment).apply {
                    // The loading view is shown and the banner bound only when the network is up
                    // and a banner arrived. A null banner or no network hides it.
                    if (ServiceBindingChecker.isNetworkConnected() && startLoading != null) {
                        val loading = binding.loadingView.root
                        loading.visibility = View.VISIBLE
                        rankBannerViewHolder.bindBanner(startLoading)
                    } else {
                        val loading = binding.loadingView.root
                        loading.visibility = View.GONE
                    }
                }
            }

            1 -> {
                val result = any as AvatarState
                (fragment as NameAvatarInfoFragment).run {
                    TraceLog.info(logTag, "observeSetAvatarVM() $result")
                    when (result) {
                        is AvatarState.Uploading -> {
                            // An Uploading state with neither a local path nor a URL leaves the
                            // screen unchanged.
                            if (!result.localPath.isNullOrEmpty() || !result.url.isNullOrEmpty()) {
                                // start loading
                                (viewBinding.avatarLayout.progressBar as MaterialProgressBar).visibility = View.VISIBLE
                                val localPath = result.localPath
                                // A local file wins over the URL, so the picked image shows
                                // without waiting for a remote copy.
                                if (!localPath.isNullOrEmpty()) {
                                    val avatarView = viewBinding.avatarLayout.avatar as YYAvatar
                                    val radius = DimenUtils.dpToPx(20f)
                                    // Clip the picked image file to rounded corners
                                    val options = BitmapFactory.Options()
                                    options.inJustDecodeBounds = false
                                    // decodeFile returns null for an unreadable file. `rounded`
                                    // then stays null and the avatar is cleared.
                                    val source = BitmapFactory.decodeFile(localPath, options)
                                    var rounded: Bitmap? = null
                                    if (source != null) {
                                        val width = source.width
                                        val height = source.height
                                        if (width > 0 && height > 0) {
                                            // ARGB_8888 keeps alpha, so pixels outside the rounded
                                            // rectangle stay transparent.
                                            val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                                            val canvas = Canvas(output)
                                            val paint = Paint()
                                            val srcRect = Rect(0, 0, source.width, source.height)
                                            // Both rects have the source size, so the image is
                                            // drawn 1:1 without scaling.
                                            val dstRect = Rect(0, 0, width, height)
                                            val roundRect = RectF(dstRect)
                                            paint.isAntiAlias = true
                                            canvas.drawARGB(0, 0, 0, 0)
                                            // The mask goes down first. SRC_IN then keeps bitmap
                                            // pixels only where the mask is opaque, so this colour
                                            // never shows. Setting the xfermode before drawing the
                                            // mask would leave nothing to keep.
                                            paint.color = -12434878
                                            canvas.drawRoundRect(roundRect, radius, radius, paint)
                                            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
                                            canvas.drawBitmap(source, srcRect, dstRect, paint)
                                            rounded = output
                                        }
                                    }
                                    avatarView.setImageBitmap(rounded)
                                } else {
                                    (viewBinding.avatarLayout.avatar as YYAvatar).loadUrl(result.url)
                                }
                                (viewBinding.avatarLayout.avatar as YYAvatar).visibility = View.VISIBLE
                                (viewBinding.avatarLayout.placeholder as RelativeLayout).visibility = View.GONE
                            }
                        }

                        is AvatarState.Profile -> {
                            val userInfo = result.userInfo
                            if (userInfo != null) {
                                val nickName = userInfo.nickName
                                // A blank nickname is skipped and the current name text stays.
                                if (nickName != null && !StringUtils2.isBlank(nickName)) {
                                    viewBinding.nameText.setText(userInfo.nickName)
                                }
                            }
                        }

                        is AvatarState.Remote -> {
                            val avatarUrl = result.avatarUrl
                            // Only a URL with content is forwarded. Otherwise the progress bar
                            // shown during Uploading is hidden.
                            if (avatarUrl != null && avatarUrl.hasUrl()) {
                                viewModel.avatarResult.emitOnMain(avatarUrl)
                            } else {
                                (viewBinding.avatarLayout.progressBar as MaterialProgressBar).visibility = View.GONE
                            }
                        }
                    }
                }
            }

            else -> {
                val banInfo = any as Map<*, *>
                (fragment as EyeMatchMatchingFragment).run {
                    val message = "showBanTips $banInfo"
                    val activity = activity
                    TraceLog.info(logTag, message)
                    // No dialog when the fragment has no activity. The map keys are taken to be
                    // strings.
                    activity?.let {
                        val punishDialog: CommonBaseDialog =
                            EyeMatchPunishDialog.create(banInfo as Map<String, Any>)
                        punishDialog.setDismissListener(FragmentDismissListener(it, 1))
                        punishDialog.show(it.supportFragmentManager)
                    }
                }
            }
        }
    }
}
