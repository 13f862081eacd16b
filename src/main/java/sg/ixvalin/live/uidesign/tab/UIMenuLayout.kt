/*
 * A LinearLayout subclass with only the XML-inflation constructor, adding no behaviour of its own.
 */
package sg.ixvalin.live.uidesign.tab

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

//customMenuLayout : Linearlayout
class UIMenuLayout : LinearLayout{
    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    )

}
