/*
 * Builds a PushStruct from a push JSON payload, or returns null when parsing gives nothing. It
 * copies the parsed fields and makes sure the reserved payload targets the given uid. It then
 * stamps the current time and copies the special-follow value into sharerInfo.
 */
package sg.cymeza.voicechat

import android.text.TextUtils

object SessionFactory {
    @JvmStatic
    fun createRecord(payloadJson: String, uid: Int, pushCode: Int): PushStruct? {
        val parsedMsg = PushPayload.parse(payloadJson)
        parsedMsg?.let {
            val record = PushStruct(0).apply {
                tag = ""
                code = pushCode
                pushId = it.pushId
                title = it.title
                msg = it.msg
                extra = it.extra
                reservedText = it.reserved
                pushType = it.pushType
                payload = PushReservedPayload(it.reserved)
                // Special display applies only to push code 100 while an activity is visible.
                isSpecialShow = pushCode == 100 && CompatBaseActivity.hasVisibleActivities()
            }
            // Rebuild the reserved payload so that it targets the given uid.
            if (record.reservedPayload().toUid != uid) {
                val currentPayload = record.reservedPayload()
                // All other fields are copied and only the target uid is swapped in. With no
                // existing payload, a default one is built for that uid.
                record.payload = if (currentPayload != null) {
                    PushReservedPayload(
                        currentPayload.avatarUrl, currentPayload.sharerName, currentPayload.isSpecialFollow,
                        currentPayload.highlightMap, currentPayload.seqId, uid, currentPayload.txtType,
                        currentPayload.showType, currentPayload.badgeNum, currentPayload.needHideBtn, currentPayload.posterUid,
                        currentPayload.posterNickName, currentPayload.groupId, currentPayload.uniqueId, currentPayload.estimatedCtr,
                        currentPayload.posterAge, currentPayload.posterGender, currentPayload.posterCountry
                    )
                } else {
                    // Empty strings, zero numbers, false and an empty map serve as the defaults.
                    PushReservedPayload("", "", "", HashMap(), 0L, uid, 0L, 0, 0, false, 0, "", "", "", 0.0, "", "", "")
                }
            }
            // The timestamp is the build time of the record, not a time from the payload.
            record.timestamp = System.currentTimeMillis()
            // sharerInfo keeps its previous value when isSpecialFollow is null or empty.
            if (!TextUtils.isEmpty(record.reservedPayload().isSpecialFollow)) record.sharerInfo = record.reservedPayload().isSpecialFollow
            if (record.pushType == 3 && record.isSpecialShow) record.extra = it.extra
            return record
        }
        return null
    }
}
