/*
 * View holder that wraps a ComponentHost and reports R.layout.gj as its layout id.
 */
package sg.cymeza.voicechat

internal class LayoutWrapperItem(
    private val wrapper: ComponentHost
) : BaseViewHolder2<ComponentHost>(wrapper) {
    override fun getLayoutId() = R.layout.gj
}
