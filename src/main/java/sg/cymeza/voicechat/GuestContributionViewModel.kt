/*
 * Requests the contribution list for one mic seat of the current room and publishes a good
 * response through contributions. With no network it shows a toast and sends nothing. Otherwise it
 * launches in the view model's scope, fills the request with the room owner's uid, the seat uid
 * and the row user keys, and waits for the outcome. Only a success with resCode 0 is emitted;
 * other codes and errors are just logged, so observers see no change on failure.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.launch
import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.protocol.multi.PCS_MRGuestContriListReq
import sg.dalvadex.live.protocol.multi.PCS_MRGuestContriListRes
import sg.dalvadex.live.room.RoomHelper

/**
 * 观众贡献值 ViewModel
 */
class GuestContributionViewModel : BaseViewModel() {

    val contributions = SafeLiveData<PCS_MRGuestContriListRes>()
    val events = SafeLiveData<UserInfoStruct?>()

    /** The user attributes the list rows show: uid, nickname and avatar (data1). */
    private val rowUserKeys = listOf("uid", "nick_name", "data1")

    /**
     * 加载某个麦位的贡献值数据
     */
    fun loadContributions(microUid: Int) {
        // 1. Validate network
        if (!NetworkUtils3.isNetworkConnected()) {
            // 如果没网了，弹toast吧
            val msg = try {
                // If NewResourceUtils throws, the same string id is read through ResourceUtils
                // instead.
                NewResourceUtils.getString(R.string.a0a)
            } catch (e: Exception) {
                ResourceUtils.getString(R.string.a0a)
            }
            ToastUtils.showToast(0, msg)
            return
        }
        // 2. Coroutine request
        getScope().launch {
            val builder = ProtoRequest.Builder(
                PCS_MRGuestContriListReq::class,
                PCS_MRGuestContriListRes::class
            )
            builder.request {
                setHostUid(RoomHelper.getSessionState().ownerUid())
                setMicroUserUid(microUid)
                userInfoKeys.addAll(rowUserKeys)
                YYLog.info("GuestContributionViewModel", "requestContributionData request: $this")
            }
            // Suspends until the request completes, then branches on the Result4 outcome.
            val outcome = builder.build().sendForOutcome()

            when (outcome) {
                is Result4.Success -> {
                    val res = outcome.data
                    if (res.resCode == 0) {
                        YYLog.info("GuestContributionViewModel", "requestContributionData onSuccess res: $res")
                        contributions.emitValue(res)
                    } else {
                        YYLog.info("GuestContributionViewModel", "requestContributionData onFailure : resCode=${res.resCode}")
                    }
                }

                is Result4.Error -> {
                    YYLog.info("GuestContributionViewModel", "requestContributionData onFailure : ${outcome.throwable}")
                }
            }
        }
    }
}
