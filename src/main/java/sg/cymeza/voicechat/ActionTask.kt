/*
 * Pairs an action with its own TaskRunnable; slot and heap positions start at -1.
 */
package sg.cymeza.voicechat

class ActionTask(action: AnimationRunnable) {
    @JvmField
    val action: Runnable = action

    @JvmField
    val runner: TaskRunnable = TaskRunnable(this, 1)

    @JvmField
    var slotIndex: Int = -1

    @JvmField
    var heapIndex: Int = -1
}
