/*
 * Returns one of two values picked by the type code fixed at construction.
 */
package sg.cymeza.voicechat

class DefaultAvatarProvider(private val type: Int) : kotlin.jvm.functions.Function0<Any?> {
    override fun invoke(): Any {
        return if (type != 0) {
            var cpuModel = SettingsStore.cpuModel
            // When no model is stored yet, the value is read from ValueHolder4 and saved, so later
            // calls read the stored copy. Any nonzero type returns this string; type 0 returns the
            // fixed list of id-to-theme-resource pairs below.
            if (cpuModel.isEmpty()) {
                cpuModel = ValueHolder4.value.value as String
                SettingsStore.cpuModel = cpuModel
            }
            cpuModel
        } else listOf<Pair<Int, MultiRoomThemeResource>>(
            Pair(0, MultiRoomThemeResource("https://static.example/res/12_2.png")),
            Pair(0, MultiRoomThemeResource("https://static.example/res/12_2.png")),
            Pair(100001, MultiRoomThemeResource("https://static.example/res/12_1.png")),
            Pair(100004, MultiRoomThemeResource("https://static.example/res/12_1.png")),
            Pair(100003, MultiRoomThemeResource("https://cdn.example/live/image_1.png"))
        )
    }
}
