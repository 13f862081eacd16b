/*
 * Holds the address and tag for a web dialog, with defaults for the rule dialog.
 */
package sg.cymeza.voicechat

data class WebDialogInfo(
    val url: String = "https://web.example/live/pages/other/act-84385-Tb2bpK/index.html",
    val tag: String = "pkRuleDialog"
)
