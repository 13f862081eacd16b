package sg.cymeza.voicechat

import sg.dalvadex.live.account.PhoneBindPwdVerifyFragment
import sg.dalvadex.live.home.coffeematch.CoffeeMatchShakeGuideDialog
import sg.dalvadex.live.ranking.room.RegionRoomRankFragment

/**
 * index chooses the branch and the type target is cast to; a mismatched pair throws
 * ClassCastException. Screens dispatch 0, 3 and 8 here; other indexes do nothing.
 */
class FragmentObserverDispatcher2(
    private val target: Any,
    private val index: Int
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (index) {
            0 -> {
                val fragment = target as PhoneBindPwdVerifyFragment
                val isLoading = value as Boolean
                // A null activity makes both calls no-ops; a non-null activity of another type
                // throws.
                val dialog = fragment.activity as BaseErrorActivity?
                if (isLoading) {
                    dialog?.showDefaultError()
                } else {
                    dialog?.dismissProgress()
                }
                Unit
            }
            3 -> {
                val dialog = target as CoffeeMatchShakeGuideDialog
                val isReady = value as Boolean
                LogFacade.info(dialog.getLogTag(), "observeLiveData() isReadyToShowResult:$isReady")
                if (isReady) {
                    val result = dialog.viewModel.scoreSource.value
                    if (result == null || !result.isValid()) {
                        // Falls back to ResourceUtils if NewResourceUtils throws.
                        val toast = try {
                            NewResourceUtils.getString(R.string.f_)
                        } catch (e: Exception) {
                            ResourceUtils.getString(R.string.f_)
                        }
                        ToastUtils.showToast(0, toast)
                        dialog.binding.ivSetFortuneAnim.visibility = 8
                        dialog.playSetFortuneAnim()
                    } else {
                        dialog.showResult(result, true)
                    }
                }
                Unit
            }
            8 -> {
                val fragment = target as RegionRoomRankFragment
                val count = value as Int?
                if (count != null) {
                    fragment.binding?.tvRankDesc?.text = NewResourceUtils.getString(
                        R.string.aiz,
                        RoomUiHelper.formatDuration(fragment.rankTimeType, count)
                    )
                }
                Unit
            }
            else -> Unit
        }
    }
}
