/*
 * Handles a report reason submitted from the personal-page block flow. It records a report
 * statistic, builds an ImpeachBean from the reason, the optional images and the stored user info,
 * and hands the bean to UserReportManager with the component's user id. A null myUserInfo leaves
 * nickname, voice intro, signature and snapshot unset instead of failing. photoList is only
 * logged.
 */
package sg.cymeza.voicechat

import android.text.TextUtils
import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.impeach.ImpeachReasonData
import sg.dalvadex.live.impeach.ImpeachReport
import sg.dalvadex.live.impeach.ImpeachReportNewDialog
import sg.dalvadex.live.personal.primary.components.AbsPersonalNewComponent
import sg.dalvadex.live.personal.primary.components.PersonalNewBlockComponent

class PersonalBlockSelectListener(@JvmField val photoList: ArrayList<AlbumItem>?, @JvmField val component: PersonalNewBlockComponent, @JvmField val myUserInfo: UserInfoStruct?) : ImpeachReportNewDialog.ReasonSubmitListener {

    override fun onReasonSubmit(reason: ImpeachReasonData, imageList: MutableList<String>?) {
        var profilePhoto: String? = null
        LogFacade.debug("PersonalBlockComponent", "setOnSelectListener reason: $reason, photoList: $photoList")
        ImpeachReport.reportImpeach(1, reason.impeachReason, (this.component as AbsPersonalNewComponent).userId, 5, true)
        // A scene other than 4 is only logged, and the report still goes ahead.
        if (ImpeachConfigManager.getScene2(reason.impeachContentType, reason.impeachReason) != 4) {
            YYLog.error("PersonalBlockComponent", "The scene is wrong")
        }
        var impeachBean = ImpeachBean()
        impeachBean.uid = (this.component).userId
        impeachBean.reason = reason.impeachReason
        impeachBean.nickname = this.myUserInfo?.name
        impeachBean.type = reason.impeachContentType
        // A null or empty imageList leaves profilePhotoJsonStr null. Otherwise the strings are
        // copied and serialised with GsonUtils.listToJson.
        if (imageList == null || FirebaseReporter.isEmptyCollection(imageList)) {
            profilePhoto = null
        } else {
            var list = ArrayList<String>()
            for (obj in imageList) {
                list.add(obj)
            }

            if (!FirebaseReporter.isEmptyCollection(list)) {
                profilePhoto = GsonUtils.listToJson(list, String::class.java)
            }
        }
        impeachBean.profilePhotoJsonStr = profilePhoto
        impeachBean.voiceIntroJsonStr = myUserInfo?.voiceIntro
        impeachBean.signatureJsonStr = this.myUserInfo?.signature
        impeachBean.updateRemark()
        if (reason.impeachReason == 602) {
            // For reason 602 only, the first entry parsed from eyePics becomes the snapshot when
            // it is non-empty. A null myUserInfo passes null to the parser.
            val eyePics = if (this.myUserInfo == null) null else this.myUserInfo.eyePics
            val first = EyeMatchHelper.parseEyePics(eyePics).first
            if (StringUtils.isNotEmptyString(first)) {
                impeachBean.snapshotImageUrl = first
            }
        }
        val subReasonJsonList = reason.getSubReasonJsonList()
        if (!(TextUtils.isEmpty(subReasonJsonList))) {
            // reserve is replaced by a one-entry map under the key sub_reasons. It stays untouched
            // when the sub-reason JSON is empty or null.
            impeachBean.reserve = mapOf("sub_reasons" to subReasonJsonList)
            LogFacade.info("PersonalBlockComponent", "setOnSelectListener subReasons: $subReasonJsonList")
        }
        LogFacade.info("PersonalBlockComponent", "setOnSelectListener profilePhoto: $impeachBean")
        UserReportManager.notifyUserReport(
            4, (this.component as AbsPersonalNewComponent).userId, impeachBean, 5, emptyMap<String?, String?>()
        )
    }
}
