/*
 * Fetches SVIP info for one uid and publishes its id list into the view model's store; on any
 * other result the store is left unchanged.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.svip.PCS_QrySvipInfoRes

class SvipListLoader(
    val uid: Int,
    val viewModel: ReactiveHolder
) {
    suspend fun load() {
        val result = SvipRepository.instance.getSvipInfo(uid)
        if (result is Result2.Success) {
            val data = result.data as PCS_QrySvipInfoRes
            if (data.getResCode() == 0 || data.getResCode() == 200) {
                val svipList = data.getSvipInfo().getIdList()
                viewModel.store.setValue(svipList)
            }
        }
    }
}
