/*
 * Connects TagFlowLayout selection callbacks to SelectRoomTagDialog: selections overwrite the
 * dialog's selectedTags, unselections are only logged, and denied selections show a short toast.
 */
package sg.cymeza.voicechat

import android.widget.Toast
import sg.dalvadex.live.room.detail.SelectRoomTagDialog
import sg.dalvadex.live.room.prepare.tags.taglayout.TagFlowLayout
import java.util.HashSet

internal class TagChangeListener(private val dialog: SelectRoomTagDialog) : TagFlowLayout.OnSelectListener {

  override fun onSelected(selectPosSet: HashSet<Int>) {
    LogUtils.v(dialog.logTag, "onSelected $selectPosSet")
    dialog.selectedTags.apply {
      // Clearing first makes selectedTags mirror the complete reported selection instead of
      // accumulating earlier positions.
      clear()
      addAll(selectPosSet)
    }
  }

  override fun onUnSelected(unSelectPosSet: HashSet<Int>) {
    LogUtils.v(dialog.logTag, "onUnSelected $unSelectPosSet")
  }

  override fun onSelectDenied() {
    ToastUtils.showToast(
        Toast.LENGTH_SHORT, ResourceUtils.getString(R.string.afz)
    )
  }
}
