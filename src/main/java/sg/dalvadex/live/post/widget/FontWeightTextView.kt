/*
 * A text view that reads an integer weight from the first, or failing that the second, of
 * ThemeAttrs.attrIds. When a weight is found, it builds its typeface again at that weight and
 * keeps the italic flag of the current typeface.
 */
package sg.dalvadex.live.post.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import sg.cymeza.voicechat.Preconditions2
import sg.cymeza.voicechat.ThemeAttrs
import androidx.core.graphics.TypefaceCompat

open class FontWeightTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    /**
     * -1 means that no weight was configured, and in that case the typeface is left as it is.
     */
    private var weight = -1

    init {
        val array = context.obtainStyledAttributes(attrs, ThemeAttrs.attrIds)
        // Index 0 wins when both attributes are set; index 1 is read only when index 0 has no
        // value.
        if (array.hasValue(0)) {
            weight = array.getInt(0, -1)
        }else if(array.hasValue(1)){
            weight = array.getInt(1, -1)
        }
        // The typed array is recycled before the range check, so it is released even if that check
        // rejects the weight.
        array.recycle()
        if(weight != -1){
            // Rebuild the current typeface with the configured weight, keeping its italic style
            val viewContext: Context? = this.context
            val currentTypeface: Typeface? = typeface
            // A null typeface counts as upright and is replaced by Typeface.DEFAULT when the new
            // typeface is built.
            val italic = currentTypeface?.isItalic ?: false
            if (viewContext == null) {
                throw IllegalArgumentException("Context cannot be null")
            }
            Preconditions2.checkArgumentInRange(weight, 1, "weight", 1000)
            setTypeface(TypefaceCompat.create(viewContext, currentTypeface ?: Typeface.DEFAULT, weight, italic))
        }
    }
}
