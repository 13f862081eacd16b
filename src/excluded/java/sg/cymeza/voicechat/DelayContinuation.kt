/*
 * Resumes PostDetailViewModel.fetchPostInfo after a suspension, keeping the resumed value and a
 * step counter between calls.
 */
package sg.cymeza.voicechat

class DelayContinuation(
    val owner: PostDetailViewModel,
    continuation: CoroutineCallback<in DelayContinuation>
) : CoroutineContinuation(continuation) {
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Sets the sign bit of label and keeps its lower bits unchanged.
        this.label = this.label or Int.MIN_VALUE
        return PostDetailViewModel.fetchPostInfo(this.owner, 0L, this)
    }
}
