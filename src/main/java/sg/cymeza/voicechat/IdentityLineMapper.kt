/*
 * Line mapper that returns each string unchanged.
 */
package sg.cymeza.voicechat

private object IdentityLineMapper : (String) -> String {
    override fun invoke(line: String): String {
        return line
    }
}
