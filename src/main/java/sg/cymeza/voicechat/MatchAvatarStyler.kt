/*
 * Configures an EyeMatchAvatarView. applyCardStyle picks a CardStyle per card type and scales its
 * scroll offsets to the view's own design width. updateAvatar gathers eye pics, avatar info,
 * gender and uid, then passes the built avatar to setAvatarData.
 */
package sg.cymeza.voicechat

import android.os.RemoteException
import android.view.View
import com.yy.iheima.outlets.YYServiceUnboundException
import sg.dalvadex.live.match.eye.view.EyeMatchAvatarView

fun EyeMatchAvatarView.applyCardStyle(cardType: Int) {

  // Unknown card types throw IllegalArgumentException before any view field is changed.
  val config = when (cardType) {
    1 -> CardStyle().apply {
      designWidth = 300f
      scrollX = 56f
      scrollY = 116f
      cardHeight = 188f
    }

    // Types 2 and 6 share one style, and scrollX stays at its default of 0.
    2, 6 -> CardStyle().apply {
      designWidth = 323f
      scrollY = 36f
      cardHeight = 323f
      hideBackground = true
    }

    3 -> CardStyle().apply {
      designWidth = 225f
      scrollX = 0f
      scrollY = 100f
      cardHeight = 117f
      hideBackground = true
    }

    4 -> CardStyle().apply {
      designWidth = 225f
      scrollX = 0f
      scrollY = 100f
      cardHeight = 189f
      hideBackground = true
    }

    5 -> CardStyle().apply {
      designWidth = 300f
      scrollX = 0f
      scrollY = 164f
      cardHeight = 300f
      hideBackground = true
    }

    else -> throw IllegalArgumentException("error card type $cardType")
  }

  this.layoutMode = this.scrollMode
  this.cardConfig = config
  // Offsets are scaled from the style's design width to the view's: for example, type 1 on a view
  // with designWidth 375 gives scrollXRatio 56 * 375 / 300 = 70.
  this.scrollXRatio = config.scrollX * this.designWidth / config.designWidth
  this.scrollYRatio = config.scrollY * this.designWidth / config.designWidth
  // This only hides the background; the style itself never makes it visible again.
  if (config.hideBackground) {
    this.binding.ivBackground.visibility = View.GONE
  }
}

fun EyeMatchAvatarView.updateAvatar() {
  // pics stays empty, and the avatar info null (the default avatar), when the config is null or
  // the lookup throws.
  var pics = ""
  var avatarInfo: String? = null
  try {
    val config = YYServiceCore.getConfig()
    if (config != null) {
      try {
        val eyePics = config.eyePics
        pics = if (eyePics != null) eyePics else ""
        avatarInfo = config.emAvatarInfo
      } catch (e: RemoteException) {
      }
    }
  } catch (e: Exception) {
  }
  setAvatarData(
    EyeMatchHelper.buildAvatar(
      EyeMatchHelper.parseAvatarInfo(avatarInfo),
      try {
        // The session gender; "2" is used when it is null or the service is unbound.
        UserInfoHelper.getSessionGender() ?: "2"
      } catch (e: YYServiceUnboundException) {
        "2"
      },
      pics,
      UserInfoHelper.safeUserInfo.uidOrZero
    )
  )
}
