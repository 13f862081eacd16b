package sg.cymeza.voicechat

import sg.dalvadex.live.widget.ImageTextView

/** Shows [text] as given, spans included (room chat notice rows). */
fun ImageTextView.setRichText(text: CharSequence) {
    this.text = text
}

/**
 * Shows [text] with [highlightText] highlighted and, when [onClick] is given, clickable; an empty
 * highlight shows the plain text.
 */
fun ImageTextView.setHighlightText(text: String, highlightText: String = "", onClick: (() -> Unit)? = null) {
    setColorText(ori = text, keyword = highlightText, onClickListener = onClick?.let { click -> { _: String -> click() } })
}
