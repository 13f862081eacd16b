package sg.cymeza.voicechat

class DefaultGuestPkConfig(
    inclusions: HtmlInclusionList,
    exclusions: HtmlExclusionList,
) : HtmlConfigBase(inclusions, exclusions) {
    companion object {
        /**
         * Shared instance built from the default inclusion and exclusion lists.
         */
        @JvmField
        val DEFAULT = DefaultGuestPkConfig(HtmlInclusionList.Default.instance, HtmlExclusionList.Default.instance)
    }
}
