/*
 * Merges album picks into the publish view model's cached picker list and emits the result back to
 * the same LiveData. Existing entries come first, then one ImageItem per selected URI string, then
 * an AddItem tile while the list is short.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.post.publish.component.PostPublishMediaComponent

class AlbumSelectListener(
    val postPublishMediaComponent: PostPublishMediaComponent
) : ResultCallback5<Any?> {

    override fun accept(result: Any?) {
        // Any result that is not a list throws ClassCastException here.
        val list = result as List<String>
        Logger2.info(
            "PostPublishMediaComponent",
            "select album size=${list.size}"
        )

        // 获取当前缓存
        val publishViewModel = postPublishMediaComponent
            .viewModel
            .value
        val cacheList = ArrayList<PickerItem>()

        val needAdd = publishViewModel.cacheLiveData
        val cached = needAdd.value
        if (cached != null) {
            val temp = ArrayList<PickerItem>()
            // Old AddItem entries are dropped so that the list keeps at most one, placed last.
            cached.forEach { item ->
                if (item !is PickerItem.AddItem) {
                    temp.add(item)
                }
            }
            cacheList.addAll(temp)
        }

        // 把新选中的图片转成 PickerItem
        val albumItems = ArrayList<PickerItem>(list.size)
        list.forEach { uriStr ->
            albumItems.add(PickerItem.ImageItem(uriStr))
        }
        cacheList.addAll(albumItems)

        // 如果不足 9 张，补上 AddItem
        if (cacheList.size < 9) {
            cacheList.add(PickerItem.AddItem)
        }

        // 推送到 LiveData
        LiveDataUtils.emit(needAdd, cacheList)
    }
}
