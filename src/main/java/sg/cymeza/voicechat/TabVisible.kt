/*
 * Holds a tab's self, parent and lifecycle visibility flags. It compares them with the TabVisible
 * held in parent to decide whether a callback block should run.
 */
package sg.cymeza.voicechat

data class TabVisible(
    val selfVisible: Boolean = false,
    val parentVisible: Boolean = false,
    val lifecycleVisible: Boolean = false

) {
    var parent: TabVisible? = null

     fun runIfVisible(block: (visible: TabVisible) -> Unit) {
        if (hasVisibilityChanged()) {
            block(this)
        }
    }

    /*
     * selfVisible和parentVisible的可见状态发生变化
     */
     fun notifyVisibilityChange(block: (visible: TabVisible) -> Unit) {
        val endVisible = isSelfAndParentVisible()
        var shouldRun = false
        if(endVisible) {
            // tab和fragment同时可见时，检查自身与parent的lifecycle可见性是否不同
            val lifecycleOfSelfVisible = lifecycleVisible
            val lifecycleOfParentVisible = parent?.lifecycleVisible
            if (lifecycleOfParentVisible != null && lifecycleOfSelfVisible != lifecycleOfParentVisible) {
                shouldRun = true
            }
        }
        // selfVisible和parentVisible的可见状态是否发生了变化
        if(lifecycleVisible) {
            shouldRun = shouldRun || hasVisibilityChanged()
        }
        if(shouldRun) {
            block(this)
        }
    }

    /**
     * Example: with a null parent the result is false. When selfVisible is true and
     * parent.selfVisible is false, the result is true. When selfVisible is false on both, a
     * differing parentVisible still gives false.
     */
    fun hasVisibilityChanged(): Boolean {
        val parent = this.parent
        var ret = parent != null
            && this.selfVisible != parent.selfVisible  // tab可见性发生变化
        ret = ret || selfVisible // 如果tab不可见，不需要检查parentVisible
            && parent != null
            && this.parentVisible != parent.parentVisible // tab可见，且parentVisible也变化了
        return ret
    }

    fun isSelfAndParentVisible() = selfVisible && parentVisible

    fun isFullyVisible() = selfVisible && parentVisible && lifecycleVisible

}
