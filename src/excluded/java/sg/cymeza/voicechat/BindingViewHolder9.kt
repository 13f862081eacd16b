/*
 * A view holder that wraps a ComponentHost and uses the R.layout.gi layout resource.
 */
package sg.cymeza.voicechat

class BindingViewHolder9(val wrapper: ComponentHost) : AnimationHost(wrapper) {
    override val layoutId: Int
        get() = R.layout.gi
}
