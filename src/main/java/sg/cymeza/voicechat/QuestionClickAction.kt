package sg.cymeza.voicechat

/** Click action of a rank page's question icon; kind tells which page it came from. No page body is known for any kind yet. */
class QuestionClickAction(val target: Any?, val kind: Int) : () -> Unit {
    override fun invoke() {
        android.util.Log.i("QuestionClickAction", "question clicked kind=$kind")
    }
}
