/*
 * Reacts to a pkPlaySwitch pair. It logs the pair, then launches work on the component's lifecycle
 * scope. When the first flag is false, that work resets all root views. When it is true, the work
 * inflates the layout, resets the PK progress bar to an even split with zero charm values, and
 * fades the progress view in.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.launch
import sg.ixvalin.live.image.YYNormalImageView
import sg.dalvadex.live.pk.guest.view.play.GuestPkViewComponent

class PkPlaySwitchCollector(private val component: GuestPkViewComponent) {

    suspend fun collect(switchState: Pair<Boolean, Boolean>) {
        LogForwarder.info(
            "GuestPk_RootViewComponent",
            "collectEvent.pkPlaySwitch.collect = $switchState"
        )
        // collect returns right after launching, so the view work runs later, on the lifecycle
        // scope.
        ComponentScopes.getLifecycleScope(component).launch {
            val isOn = switchState.first
            if (!isOn) {
                component.resetAllRootViews()
            } else {
                val c = component
                c.inflateLayout()
                c.adjustBaseLinePosition()
                // The binding is read after inflateLayout. A null binding or progress view
                // silently skips the bar setup and the fade-in.
                c.binding?.progressView?.let { progressView ->
                    progressView.binding.let { b2 ->
                        val pb = b2.pbPkProgress
                        pb.progressDrawable =
                            ResourceUtils.getDrawable(sg.cymeza.voicechat.R.drawable.iq)

                        // In degraded mode the shine view is cleared instead of being given the
                        // raw resource.
                        val forceStatic = PerformanceHelper.isDegradedMode()
                        if (!forceStatic) {
                            b2.ivPkShineAnim.setImageURI(YYNormalImageView.resToUri(sg.cymeza.voicechat.R.raw.a))
                            // Rotation is reset to 0 first, so a view set up earlier in RTL does
                            // not keep 180.
                            b2.ivPkShineAnim.rotation = 0f
                            if (ViewUtils2.isRtl()) {
                                b2.ivPkShineAnim.rotation = 180f
                            }
                            ViewUtils2.applyRtl(b2.ivPkShineAnim)
                        } else {
                            ViewUtils2.clear(b2.ivPkShineAnim)
                        }

                        // A max of 1000 and progress of 500 give an even split. positionShine
                        // receives the matching ratio, 500 / 1000 = 0.5, so the shine agrees with
                        // the bar.
                        pb.max = 1000
                        pb.progress = 500
                        b2.tvOwnerCharmValue.text = "0"
                        b2.tvPeerCharmValue.text = "0"
                        progressView.positionShine(
                            b2,
                            500.toFloat() / 1000.toFloat()
                        )

                        ViewUtils2.show(pb)
                        ViewUtils2.show(b2.tvOwnerCharmValue)
                        ViewUtils2.show(b2.tvPeerCharmValue)
                    }
                }

                // The fade-in comes after the bar and both labels are shown, so the view appears
                // with its reset values.
                component.binding?.progressView
                    ?.fadeIn()

            }
        }
    }
}
