package sg.cymeza.voicechat

import android.content.res.TypedArray
import sg.dalvadex.live.impeach.report.room.UserReportLiveRoomComponent
import sg.dalvadex.live.information.view.UserInfoGenderView

// Several small callbacks sharing one class; [kind] selects which one runs.
class MultiKindCallback(@JvmField val target: Any?, @JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        // Any kind other than 0 to 3 falls to the last branch, and every branch casts blindly,
        // throwing on a mismatched argument.
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = target as Function1<Boolean, Unit>?
                val flag = value as Boolean
                // A null callback is skipped, but value must still be a non-null Boolean.
                callback?.invoke(flag)
            }
            1 -> {
                val component = target as UserReportLiveRoomComponent
                val event = value as UserReportRoomModel.Event
                YYLog.info("UserReportLiveRoomComponent", "observeLiveData() eventData:$event")
                when (event) {
                    UserReportRoomModel.Event.ShowReport -> component.showReport()
                }
            }
            2 -> {
                val view = target as UserInfoGenderView
                val array = value as TypedArray
                // Falls back to "2" when index 0 holds no string.
                view.genderType = array.getString(0) ?: "2"
            }
            3 -> {
                val roomData = target as RoomData
                val listener = value as RoomDataListener
                listener.onRoomData(roomData)
            }
            else -> {
                val binding = target as PrepareCoverBinding
                val pair = value as Pair<*, *>
                // Uses the first URL when it is available, otherwise the second.
                if (ImageSourceUtils.isAvailable(pair.first as String)) {
                    binding.coverImage.setImageUrl(pair.first as String)
                } else {
                    binding.coverImage.setImageUrl(pair.second as String)
                }
            }
        }
        return Unit
    }
}
