/*
 * Marks an impeach bean as an eye-match report. It copies the bean's reserve map (or starts an
 * empty one), adds eye_match=1, and sets the session id and snapshot URL.
 */
package sg.cymeza.voicechat

class EyeMatchBeanUpdater(@JvmField val sid: String?, @JvmField val snapshotImageUrl: String?) :
    Function1<ImpeachBean, Unit> {

    override fun invoke(impeachBean: ImpeachBean) {
        val extraMap = impeachBean.reserve?.toMutableMap() ?: hashMapOf()
        extraMap["eye_match"] = "1"
        impeachBean.reserve = extraMap
        impeachBean.eyeMatchSid = sid
        impeachBean.snapshotImageUrl = snapshotImageUrl
    }
}
