package sg.cymeza.voicechat

/** A RecyclerView holder of a view binding, optionally tied to the coroutine scope of the list's owner. */
open class BindingViewHolder<T : ViewBinding3>(binding: T) : BindingViewHolder8<T>(binding) {
    var lifecycleScope: LifecycleScopeBase? = null
        private set

    constructor(lifecycleScope: LifecycleScopeBase, binding: T) : this(binding) {
        this.lifecycleScope = lifecycleScope
    }
}
