package sg.cymeza.voicechat

class DefaultConfig(
    inclusions: HtmlInclusionList,
    exclusions: HtmlExclusionList
) : HtmlConfigBase(inclusions, exclusions) {
    companion object {
        // 定义线程安全的单例实例
        @JvmField
        val defaultConfig: DefaultConfig = DefaultConfig(
            HtmlInclusionList.VideoMode6Key.instance,
            HtmlExclusionList.SizeTier6.DEFAULT
        )
    }
}
