/*
 * Serves as one observer callback for several screens. The stored kind decides how target and arg
 * are cast, and invoke() returns Unit after its side effects. Kind 0 shows or hides a call
 * user-info panel, and kind 1 reacts to a shake toggle in a coffee-match guide dialog. Kind 2
 * passes an ANR flag to a module host's stats, and any other kind refreshes a ranking list
 * adapter. The arg must have the type its kind expects, or the cast throws.
 */
package sg.cymeza.voicechat

import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import sg.cymeza.voicechat.apm.plugins.boot.BootStat
import sg.cymeza.voicechat.apm.plugins.uiblock.BlockStat
import sg.dalvadex.live.call.com.CallUserInfoViewComponent
import sg.dalvadex.live.home.coffeematch.CoffeeMatchShakeGuideDialog
import sg.dalvadex.live.home.tabfun.report.CoffeeMatchReporter
import sg.dalvadex.live.ranking.room.RegionRoomRankFragment

/** Handles one of several observed values for [target], chosen by [kind]. */
class LambdaDispatcher2(val target: Any, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any {
        var host: SafeCallResult? = null
        return when (kind) {
            0 -> {
                val component = target as CallUserInfoViewComponent
                val integer = arg as Int?
                val root = component.userInfoPanel.root
                val uid = UserInfoHelper.instance.getUidOrZero()
                // The panel is hidden only when the observed value equals the current uid; a null
                // value or any other uid shows it. For example, an observed 1001 with a current
                // uid of 1001 gives GONE.
                val visibility = if (integer != null && integer == uid) View.GONE else View.VISIBLE
                root.setVisibility(visibility)
                Unit
            }

            1 -> {
                val dialog = target as CoffeeMatchShakeGuideDialog
                val booleanValue = arg as Boolean
                BoolLogger.log("observeLiveData() toggleShake:", booleanValue, dialog.tag)
                // The cast to Boolean throws on null. A false value does nothing beyond the log
                // line.
                if (booleanValue) {
                    ToastUtils.showToast(0, "摇一摇(此Toast只会在测试版本显示)")
                    CoffeeMatchReporter.report("1")
                    // Without a network, only a toast of string resource kh is shown. If the first
                    // lookup throws, a second resource lookup is used instead.
                    if (NetworkUtils3.isNetworkConnected()) {
                        val viewModel = dialog.viewModel
                        // With a network, the steps run in order: disable the view model, show and
                        // start the fortune animation, reset scoreSource to null, and launch the
                        // timeout work on the view model's scope. The sound is then switched to
                        // the fortune sound, and the shake listener is removed last.
                        val newValue = false
                        BaseViewModel.emitValue(viewModel.enabled, newValue)
                        val fortuneAnim = dialog.binding.ivSetFortuneAnim
                        val uri = Uri.parse("res:///2131231189")
                        fortuneAnim.loadUriWithSize(uri, 0, ShakeGuideAnimListener(dialog))
                        val fortuneAnimView: View = dialog.binding.ivSetFortuneAnim
                        fortuneAnimView.setVisibility(View.VISIBLE)
                        val fortuneViewModel = dialog.viewModel
                        LogFacade.info("CoffeeMatchShakeViewModel", "fetchFortune() ")
                        BaseViewModel.emitValue(fortuneViewModel.scoreSource, null)
                        val fortuneScope = fortuneViewModel.getScope()
                        with(EncoderUtils) {
                            fortuneScope.launchIfAbsent { fortuneViewModel.coffeeMatchTimeout() }
                        }
                        dialog.lazySoundPlayer.value.stopPlay()
                        dialog.playSetFortuneSound()
                        val shakeDetector = dialog.lazyShakeDetector.value
                        YYLog.info("ShakeSensor", "unregister() ")
                        // Unregistering stops further sensor events from reaching this listener,
                        // so no new shakes are detected after one is handled.
                        shakeDetector.sensorManager.unregisterListener(shakeDetector.listener)
                    } else {
                        val text: String = try {
                            NewResourceUtils.getString(sg.cymeza.voicechat.R.string.kh)
                        } catch (e: Exception) {
                            ResourceUtils.getString(sg.cymeza.voicechat.R.string.kh)
                        }
                        ToastUtils.showToast(0, text)
                    }
                }
                Unit
            }

            2 -> {
                val stat = target as BlockStat
                val module = arg as PkModule
                val bootStat: BootStat? = ApmEventReporter.bootStat
                // host stays null when loadExportsModule returns null, and then the ANR flag is
                // dropped. Otherwise stat.isANR goes to the host's stats.
                val exports = PkModule.loadExportsModule()
                if (exports != null) {
                    host = exports.getHost()
                }
                if (host != null) {
                    host.getStats().updateAnr(stat.isANR)
                }
                Unit
            }

            else -> {
                val fragment = target as RegionRoomRankFragment
                val map = arg as Map<*, *>?
                val adapter: RecyclerView.Adapter<*>? = fragment.adapter
                if (adapter != null) {
                    adapter.notifyDataSetChanged()
                }
                Unit
            }
        }
    }
}
