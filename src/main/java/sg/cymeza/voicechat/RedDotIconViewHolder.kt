/*
 * Holds the views of one panel entry and wires them at construction. The container is shown, and
 * the icon gets a placeholder and a click handler. The red dot's visibility tracks a shared live
 * flag.
 */
package sg.cymeza.voicechat

import android.view.View
import android.widget.ImageView

import sg.ixvalin.live.image.YYNormalImageView

class RedDotIconViewHolder {

    @JvmField
    val container: View?
    @JvmField
    val icon: YYNormalImageView
    @JvmField
    val redDot: ImageView
    @JvmField
    val giftPanel: GiftPanelView2?;

    constructor(
        giftPanel: GiftPanelView2?,
        yyNormalImageView: YYNormalImageView?,
        yyNormalImageView1: YYNormalImageView, redDotView: ImageView
    ) {
        container = yyNormalImageView
        icon = yyNormalImageView1
        redDot = redDotView
        this.giftPanel = giftPanel;
        yyNormalImageView?.visibility = View.VISIBLE;
        yyNormalImageView1.setPlaceholder(R.drawable.aef);
        // Clicks on the icon go to ClickHandler6, which is given this holder and the value 2.
        yyNormalImageView1.setOnClickListener(ClickHandler6(this, 2));

        // The dot observes the flag only when an activity is found for the icon; otherwise it
        // keeps its initial visibility.
        FragmentUtils.findActivity(yyNormalImageView1)?.let {
            // The red dot follows whether a new valuable baggage award is waiting.
            NewValuableBaggageLiveData.INSTANCE.observe(it) { hasNew ->
                redDot.visibility = if (hasNew == true) View.VISIBLE else View.GONE
            }

        }

    }

}
