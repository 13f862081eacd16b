package sg.cymeza.voicechat

/** 麦位权限校验结果 */
data class JoinMicValidateResult(
    val canJoin: Boolean,
    val minLevel: Int = Int.MAX_VALUE,
)
