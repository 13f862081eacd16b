package sg.cymeza.voicechat

import sg.dalvadex.live.component.ban.BanSessionModel
import sg.dalvadex.live.room.RoomHelper

suspend fun syncBans(model: BanSessionModel) {
    // The own room asks for three ban types, other rooms only type 8. A null fetch result saves
    // nothing.
    val typeList = if (RoomHelper.getSessionState().isMyRoom()) {
        arrayListOf(8, 71, 106)
    } else {
        arrayListOf(8)
    }
    OwnerBanInfoRepo.fetchBanInfo(
        uid = model.getSessionState().ownerUid(),
        typeList = typeList
    )?.let { models ->
        model.saveBanInfos(models)
    }
}
