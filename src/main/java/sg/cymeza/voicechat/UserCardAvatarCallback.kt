/*
 * Routes an async result by type. Types 0 to 3 pass the result unchanged to a target function. Any
 * other type treats target as a UserCardDialog and the result as a skin snapshot. It then plays
 * the card's skin animation, or downloads the files first if they are not on the device.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.component.usercard.UserCardDialog

class UserCardAvatarCallback(val target: Any, val type: Int) : Callback7<Any> {

    override fun onResult(result: Any?) {
        when (type) {
            0 -> {
                val function = target as (Any?) -> Unit
                function.invoke(result)
            }

            1 -> {
                val function = target as (Any?) -> Unit
                function.invoke(result)
            }

            2 -> {
                val function = target as (Any?) -> Unit
                function.invoke(result)
            }

            3 -> {
                val function = target as (Any?) -> Unit
                function.invoke(result)
            }

            else -> {
                val userCardDialog = target as UserCardDialog
                val data = result as ToolUsageSnapshot?
                val viewModel: UserCardViewModel = userCardDialog.viewModel ?: return
                if (data != null) {
                    val userCard = viewModel.userCard
                    // The snapshot applies only to the card now shown: the uid must be non-zero
                    // and equal to data.index, so a result for another user is dropped.
                    if (userCard != null && userCard.uid != 0 && userCard.uid == data.index) {
                        val value = data.summary.value
                        if (value != null) {
                            val mp4Url = value.mp4Url
                            // Both URLs are resolved to local files; if either file is missing,
                            // both are passed to downloadSkin and nothing is played.
                            val mp4File = ResourceLocator.locate(mp4Url)
                            val bigMp4Url = value.bigMp4Url
                            val bigMp4File = ResourceLocator.locate(bigMp4Url)
                            if (!mp4File.exists() || !bigMp4File.exists()) {
                                // 资源本地不存在，去下载
                                userCardDialog.skinViewModel.downloadSkin(mp4File, bigMp4File, mp4Url, bigMp4Url)
                                return
                            }
                            // The small file is stored on the dialog before the big file is played
                            // into bigMp4View with false as the last argument.
                            userCardDialog.skinMp4File = mp4File
                            userCardDialog.playSkinMp4ByVap(bigMp4File, userCardDialog.bigMp4View, false)
                        }
                    }
                }
            }
        }
    }

}
