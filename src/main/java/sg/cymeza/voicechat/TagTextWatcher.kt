package sg.cymeza.voicechat

import android.text.Editable
import android.text.TextWatcher

/** Copies the edited value into every row whose realKey matches the edit view's tag, and reports it. */
class TagTextWatcher(
    @JvmField val holder: SettingAdapter.SettingViewHolder,
    @JvmField val adapter: SettingAdapter,
    @JvmField val itemChangeAction: (SettingData) -> Unit
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        val realKey = holder.valueEdit.tag.toString()
        for (item in adapter.showList) {
            if (item.realKey == realKey) {
                item.value = s?.toString()
                itemChangeAction(item)
            }
        }
    }
}
