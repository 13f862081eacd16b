package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.payment.UserToolInfo

class ToolUsageSnapshot(val index: Int, usingMap: Map<Int, List<UserToolInfo>>) {
    val usingTools: Map<Int, List<UserToolInfo>> = usingMap

    /**
     * Computed once on first access; callers read summary.value.
     */
    val summary = lazy {
        usingTools
            .toList()
            .filter { it.second.isNotEmpty() }
            .filterNot { it.first == ToolType.Gift.type && index != 1 }
            .sortedBy { it.first }
            .joinToString("-") { (_, tools) ->
                tools.sortedWith { a, b -> b.priority - a.priority }
                    .filter { it.isUsing }
                    .joinToString("＋") {
                        // A count of 0 prints the name without a multiplier.
                        if (it.count == 0) {
                            it.name
                        } else {
                            "${it.name}x${it.count}"
                        }
                    }
            }
    }
}
