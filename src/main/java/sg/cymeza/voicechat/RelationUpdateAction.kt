/*
 * Applies a user's new relation to the search results. It rebuilds the result list with that
 * user's relation replaced and emits the list through the view model. It then reports the click.
 */
package sg.cymeza.voicechat

import kotlin.Unit
import kotlin.jvm.functions.Function2
import sg.dalvadex.live.search.fragment.SearchResultUserFragment

/**
 * relation update action
 */
class RelationUpdateAction(
    private val fragment: SearchResultUserFragment,
) : Function2<SearchUserItemData, Byte, Unit> {
    override fun invoke(item: SearchUserItemData, state: Byte) {
        // Only relation bytes 0 and 1 set the report flag passed to reportClick. Other values
        // still update the list.
        val needReport = state == 0.toByte() || state == 1.toByte()
        val viewModel = fragment.viewModel
        val uid = item.uid
        YYLog.info(
            "search>SearchResultUserViewModel",
            "refreshRelation uid: $uid, relation: $state"
        )
        val updatedData = arrayListOf<Any>()
        // A null current value leads to an empty list being emitted. Every item with the same uid
        // is replaced by a copy carrying the new relation, and all other items keep their place.
        viewModel.resultListLive.value?.forEach {
            if (it is SearchUserItemData && it.uid == uid) {
                updatedData.add(
                    SearchUserItemData(
                        uid = it.uid,
                        avatar = it.avatar,
                        nickName = it.nickName,
                        age = it.age,
                        gender = it.gender,
                        relation = state,
                        id = it.id
                    )
                )
            } else {
                updatedData.add(it)
            }
        }
        BaseViewModel.emitValue(viewModel.resultListLive, updatedData)
        fragment.reportClick(
            "2",
            fragment.viewModel.categoryId,
            item,
            needReport
        )
    }
}
