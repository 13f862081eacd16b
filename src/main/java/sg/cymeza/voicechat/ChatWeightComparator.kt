package sg.cymeza.voicechat

/**
 * Sorts higher weight first. Equal weights put the newer lastMsgTime first.
 */
class ChatWeightComparator : (ChatItemWeight, ChatItemWeight) -> Int {
    override fun invoke(c1: ChatItemWeight, c2: ChatItemWeight): Int {
        // 权值大的在前面
        return when (c2.weight.compareTo(c1.weight)) {
            0 -> {
                // 权值相同的，最后一条消息时间越新的排在前面
                c2.lastMsgTime.compareTo(c1.lastMsgTime)
            }
            else -> {
                c2.weight.compareTo(c1.weight)
            }
        }
    }
}
