/*
 * Stores the selected room tags as JSON in RoomPreferences each time the selection changes. It
 * also logs unselections and shows a toast when a selection fails.
 */
package sg.cymeza.voicechat

import android.widget.Toast
import sg.dalvadex.live.room.prepare.LiveVideoPrepareFragment
import sg.dalvadex.live.room.prepare.tags.taglayout.TagFlowLayout

/**
 * Provides the impl of TagFlowLayout's SelectListener for the room tags of LiveVideoPrepareFragment.
 */
class TagSelectionListener(
    private val fragment: LiveVideoPrepareFragment,
    private val tagLayout: TagFlowLayout
) : TagFlowLayout.SelectListener {

    override fun onUnselected(unSelectPosSet: HashSet<Number>) {
        LogFacade.info(LiveVideoPrepareFragment.TAG, "unselect tag $unSelectPosSet")
    }

    override fun onSelected(selectPosSet: HashSet<Number>) {
        LogFacade.info(LiveVideoPrepareFragment.TAG, "select tag $selectPosSet")

        with(fragment.viewModel) {
            // A null tag list also enters this branch, but it yields no ids. An empty selection or
            // an empty tag list stores an empty string.
            val result = if (selectPosSet.isNotEmpty()
                && roomTags.value?.isEmpty() != true) {
                val tagIds = ArrayList<String>()

                selectPosSet.forEach {
                    val index = it.toInt()
                    // A position whose tag or id is null is skipped, so the JSON may hold fewer
                    // ids than there are selected positions.
                    roomTags.value?.get(index)?.id?.let { tagId -> tagIds.add(tagId) }
                }

                RoomAttrUtils.tagsToJson(tagIds)
            } else {
                ""
            }
            LogFacade.info("RoomDetailVM", "cacheRoomTags $selectPosSet str $result")
            // Overwrites the previous cached value on every selection change.
            RoomPreferences.roomTags = result
        }
    }

    override fun onSelectFailed() {
        ToastUtils.showToast(Toast.LENGTH_SHORT, tagLayout.resources.getString(R.string.afz))
    }

}
