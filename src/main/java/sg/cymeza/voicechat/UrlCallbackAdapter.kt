/*
 * Forwards a url and its checked state to the owner's current onCheckChanged callback, if one is
 * set.
 */
package sg.cymeza.voicechat

class UrlCallbackAdapter(val owner: PhotoAdapter2) : (String, Boolean) -> Unit {
    override fun invoke(url: String, checked: Boolean) {
        this.owner.onCheckChanged?.invoke(url, checked)
    }
}
