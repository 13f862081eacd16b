package sg.cymeza.voicechat

import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.room.LiveLibSettings

/**
 * @param mode 0 keeps only guests that are not selected yet, any other value reads the PK push setting
 */
class GuestFilterFunction(val mode: Int) : Function1<Any, Boolean> {
    /**
     * The input is cast to the type the mode expects. Passing the other type throws
     * ClassCastException.
     */
    override fun invoke(input: Any): Boolean {
        return when(mode){
            0 -> guestFilterFunction(input as UserInfoStruct)
            else -> filterEmptyPKList(input as LiveLibSettings)
        }
    }

    private fun guestFilterFunction(guest: UserInfoStruct): Boolean {
        // True (a red point) when there is no earlier guest list or the guest is not in it, i.e.
        // the guest applied since the panel last showed the list.
        return MemberListViewModel.memberCache?.any { it.getUid() == guest.getUid() } != true
    }

    private fun filterEmptyPKList(settings: LiveLibSettings): Boolean {
        return settings.fixEmptyPushInPk()
    }
}
