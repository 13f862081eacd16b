/*
 * A clickable span that logs its keyword on each click and then runs the optional click action.
 */
package sg.cymeza.voicechat

import android.view.View

class KeywordClickableSpan(
    private val keyword: String,
    private val clickAction: ((View) -> Unit)?,
    normalColor: Int,
    pressedColor: Int
) : PressableClickSpan(normalColor, pressedColor) {
    override fun onClick(
        view: View
    ) {
        LogUtil.appendAndLog(StringBuilder("setColorText: onClick keyword="), keyword, "ImageTextView")
        if (clickAction != null) {
            // A null action makes the click log only.
            clickAction.invoke(view)
        }
    }
}
