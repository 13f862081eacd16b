/*
 * Shared sentinels: a three-argument function that always returns null, and TaggedValue markers
 * for task states, each built from its own name and 0.
 */
package sg.cymeza.voicechat

object TaskStates {
    // 接收三个参数并始终返回 null 的函数
    @JvmField
    val NULL_FUNCTION: (Any?, Any?, Any?) -> Any? = { _: Any?, _: Any?, _: Any? -> null }

    // 注册中
    @JvmField
    val STATE_REG: TaggedValue =
        TaggedValue("STATE_REG", 0)

    // 任务完成
    @JvmField
    val STATE_COMPLETED: TaggedValue =
        TaggedValue("STATE_COMPLETED", 0)

    // 任务取消
    @JvmField
    val STATE_CANCELLED: TaggedValue =
        TaggedValue("STATE_CANCELLED", 0)

    @JvmField
    val NO_RESULT: TaggedValue =
        TaggedValue("NO_RESULT", 0)

    @JvmField
    val PARAM_CLAUSE_0: TaggedValue =
        TaggedValue("PARAM_CLAUSE_0", 0)
}
