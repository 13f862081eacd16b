package sg.cymeza.voicechat

/**
 * A debug-settings row that becomes a ListPreference: labels and values match by index, the
 * current value is read from [summaryProvider], and a choice goes to [onValueChanged], then to
 * [onValueSaved].
 */
class CustomListPreference(
    title: String,
    summary: String? = null,
    val entries: Array<CharSequence>,
    val entryValues: Array<CharSequence>
) : PreferenceEntry(title, summary) {
    /** Title of the choice dialog; null leaves the list's own. */
    var dialogTitle: String? = null
    var onValueChanged: ((String) -> Unit)? = null
    var onValueSaved: ((String) -> Unit)? = null
    /** No stored value until a provider is set. */
    var summaryProvider: () -> String? = { null }
}
