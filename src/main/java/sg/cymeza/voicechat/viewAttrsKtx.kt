package sg.cymeza.voicechat

import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import androidx.annotation.StyleableRes
import sg.dalvadex.live.room.utils.StateMachine

/** View and state-machine helpers: styled attributes, gender/age badges, log tags and thread-tagged logs. */
fun View.withStyledAttrs(attrs: AttributeSet?, @StyleableRes styleable: IntArray, block: TypedArray.() -> Unit) {
    val typedArray = context.obtainStyledAttributes(attrs, styleable)
    try {
        typedArray.block()
    } finally {
        typedArray.recycle()
    }
}

fun View.applyCountBadge(age: Int, gender: String) = CountBadgeUtils.applyCountBadge(this, age, gender)

fun StateMachine.setLogTag(tag: String) {
    this.tag = tag
}

fun logWithThread(msg: String, tag: String = "BlastGiftHelper") {
    LogFacade.info(tag, "[${Thread.currentThread().name}] $msg")
}
