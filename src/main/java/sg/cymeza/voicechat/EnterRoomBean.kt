/*
 * Builds the display fields of a room-entry notice from a Bundle. The init block first sets every
 * field to a default, then overwrites some from the bundle along one of two paths: a visitor
 * entry, or a themed entry whose "extra" string is handed on. Equality and hash code follow only
 * the bundle, so two beans built from equal bundles compare equal even if their fields are changed
 * later.
 */
package sg.cymeza.voicechat

import android.os.Bundle

class EnterRoomBean(val bundle: Bundle) {
    var content = ""
    var name  = ""
    var icon =""
    var priority= 0
    /**
     * Int.MAX_VALUE is the default; in this init only the visitor branch changes it, to -3.
     */
    var showType = Int.MAX_VALUE
    var svgaUrl = ""
    var bannerUrl = ""
    var mp4RevertUrl = ""
    var textColor = 0
    var contentLength = 0
    var avatar = ""
    var avatarType = 0
    var avatarWidth = 0
    var fromUid = 0
    var familyModelCode: String? = null

    init {
        val sImg = ""
        icon = sImg
        name = ""
        ResourceHelper.getColor(R.color.no)
        content = ""
        showType = Int.MAX_VALUE
        svgaUrl = ""
        mp4RevertUrl = ""
        bannerUrl = ""

        val color = ResourceHelper.getColor(R.color.a5h)
            textColor = color
        avatar = ""
        contentLength = 40

        // The containsKey check keeps a bundle that lacks the key on the non-visitor path.
        // Example: visitor_enter=1, url="a", title="b", msg="c" gives icon "a", name "b", showType
        // -3 and content "c".
        if (bundle.containsKey("visitor_enter")
            && bundle.getInt("visitor_enter") == 1
        ) {
            icon = bundle.getString("url") ?: ""
            name = bundle.getString("title") ?: ""
            showType = -3
            content = bundle.getString("msg", "")
        } else {
            val sMsg = bundle.getString("msg")
            // If "icon" is missing, the icon stays the empty default.
            val sImg2 = bundle.getString("icon") ?: sImg
            icon = sImg2
            val sExt = bundle.getString("extra")
            // ThemeSessionLambda receives scene 1, the raw message and this bean. In this branch,
            // content and name keep their empty defaults unless that call sets them.
            sExt.ifNotEmpty { ThemeSessionLambda(1, sMsg, this)(it) }
        }

        LogFacade.info(
            "EnterRoomBean",
            "EnterRoomBean = $bundle, mIcon = $icon, mName = $name, mContent = $content, mShowType = $showType, mSvgaUrl = , mMp4Url = $svgaUrl" +
                    ", mp4RevertUrl = $mp4RevertUrl, bannerUrl = $bannerUrl, txtColor = $textColor, mFamilyModelCode = $familyModelCode, mAvatar = $avatar, mAvatarType = $avatarType"
        )
    }

    /**
     * Only the bundle is compared; all derived fields are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EnterRoomBean) return false

        if (bundle != other.bundle) return false

        return true
    }

    override fun hashCode(): Int = bundle.hashCode()

    override fun toString(): String = "EnterRoomBean(bundle=$bundle)"
}
