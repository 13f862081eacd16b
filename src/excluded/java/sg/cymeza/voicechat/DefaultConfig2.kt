package sg.cymeza.voicechat

class DefaultConfig2(
    inclusionList: HtmlInclusionList,
    exclusionList: HtmlExclusionList
) : HtmlConfigBase(inclusionList, exclusionList) {
    companion object {
        /**
         * Shared instance built from the default inclusion and exclusion lists.
         */
        @JvmField
        public val DEFAULT = DefaultConfig2(
                HtmlInclusionList.DEFAULT,
                HtmlExclusionList.DEFAULT
        )
    }
}
