/*
 * Propagates a switch toggle to every SettingData in the adapter's shown list whose realKey
 * matches the tag on the holder's value edit. For each match it sets selected and invokes the
 * change action.
 */
package sg.cymeza.voicechat

import android.widget.CompoundButton

class TabCheckedListener(
    @JvmField val holder: SettingAdapter.SettingViewHolder,
    @JvmField val adapter: SettingAdapter,
    @JvmField val itemChangeAction: (SettingData) -> Unit
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        val realKey = holder.valueEdit.tag.toString()
        adapter.showList.forEachIndexed { _, item ->
            item as SettingData

            // With duplicate keys, every match is updated and the action runs once per match.
            if (item.realKey == realKey) {
                item.selected = isChecked
                itemChangeAction(item)
            }
        }
    }
}
