/*
 * On invoke, marks clMatchScore flipped, starts the card flip with a ShakeGuideDelayTask holding
 * the dialog and feedback flag, then makes tvFlip and ivMatchCardLightBg invisible.
 */
package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.home.coffeematch.CoffeeMatchShakeGuideDialog

class CoffeeMatchShakeGuideAction(
    val dialog: CoffeeMatchShakeGuideDialog,
    val feedback: Boolean
) : () -> Unit {

    override fun invoke() {
        dialog.binding.clMatchScore.isFlipped = true
        dialog.binding.coffeeMatchCardView.flip(ShakeGuideDelayTask(dialog, feedback))
        dialog.binding.tvFlip.visibility = View.INVISIBLE
        dialog.binding.ivMatchCardLightBg.visibility = View.INVISIBLE
    }
}
