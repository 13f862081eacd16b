/*
 * Shows settings entries as rows of key, description, owner, an editable value and a check box,
 * and passes user changes back through itemChangeAction. onCreateViewHolder inflates the same
 * layout for every row, and onBindViewHolder fills it from showList. Binding enables or disables
 * all five controls according to SettingsStorage.isEditable(). Because holders are recycled,
 * binding detaches the listeners left by the previous binding before writing new values. It then
 * attaches a fresh TagTextWatcher and TabCheckedListener, each given the holder, this adapter and
 * the callback.
 */
package sg.cymeza.voicechat

import android.graphics.Color
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.settings.ui.adapter.CustomEditView

class SettingAdapter(showList: ArrayList<SettingData>, itemChangeAction: (SettingData) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val showList: List<SettingData>
    val itemChangeAction: (SettingData) -> Unit

    init {
        this.showList = showList
        this.itemChangeAction = itemChangeAction
    }

    /**
     * viewType is ignored because every row uses the g3 layout. attachToRoot is false because
     * RecyclerView adds the view itself.
     */
    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingViewHolder {
        val view = LayoutInflater.from(parent.getContext()).inflate(R.layout.g3, parent, false)
        return SettingViewHolder(view)
    }

    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as SettingViewHolder
        val data = showList.get(position)

        val keyView = viewHolder.keyView
        keyView.setEnabled(SettingsStorage.isEditable())
        val descView = viewHolder.descView
        descView.setEnabled(SettingsStorage.isEditable())
        val ownerView = viewHolder.ownerView
        ownerView.setEnabled(SettingsStorage.isEditable())

        val valueEdit = viewHolder.valueEdit
        valueEdit.setEnabled(SettingsStorage.isEditable())
        val checkBox = viewHolder.checkBox
        checkBox.setEnabled(SettingsStorage.isEditable())

        // Only the key text colour follows the enabled state: black when editable, light grey
        // otherwise.
        if (keyView.isEnabled()) {
            keyView.setTextColor(Color.BLACK)
        } else {
            keyView.setTextColor(Color.LTGRAY)
        }

        // Both input views are tagged with the realKey of the row being bound, which replaces any
        // tag left from an earlier binding of this holder.
        valueEdit.setTag(data.realKey)
        checkBox.setTag(data.realKey)

        keyView.setText(data.key)
        val desc = data.desc
        descView.setText(desc)
        val owner = data.owner
        ownerView.setText(owner)

        // Description and owner text turn red only when they equal the fixed notice string and the
        // views are enabled. In every other case they stay light grey.
        if ("注意：修改这个值之后需要重启APP后才能生效" == desc) {
            if (descView.isEnabled()) {
                descView.setTextColor(Color.RED)
            } else {
                descView.setTextColor(Color.LTGRAY)
            }
        } else {
            descView.setTextColor(Color.LTGRAY)
        }
        if ("注意：修改这个值之后需要重启APP后才能生效" == owner) {
            if (descView.isEnabled()) {
                ownerView.setTextColor(Color.RED)
            } else {
                ownerView.setTextColor(Color.LTGRAY)
            }
        } else {
            ownerView.setTextColor(Color.LTGRAY)
        }

        // A null value is shown as an empty field.
        val value: String = data.value?.toString() ?: ""
        // Removing the old watchers first keeps the setText call below from triggering a watcher
        // added by an earlier binding of this holder. Any exception raised while doing so is
        // swallowed, and binding carries on.
        try {
            val listeners = valueEdit.textWatchers
            for (textWatcher in listeners) {
                valueEdit.removeTextChangedListener(textWatcher)
            }
        } catch (_: Exception) {
        }

        valueEdit.setText(value)
        // Places the cursor after the last character.
        valueEdit.setSelection(value.length)
        // Clears only the multi-line flag. For example, an input type of text class plus the
        // multi-line flag, 0x20001, becomes 0x1, so the raw input type is plain single-line text.
        valueEdit.setRawInputType(valueEdit.getInputType() and InputType.TYPE_TEXT_FLAG_MULTI_LINE.inv())
        valueEdit.addTextChangedListener(TagTextWatcher(viewHolder, this, itemChangeAction))

        // Clearing the listener before setChecked keeps the programmatic check change from firing
        // the listener left by the previous binding.
        checkBox.setOnCheckedChangeListener(null)
        checkBox.setChecked(data.selected)
        checkBox.setOnCheckedChangeListener(TabCheckedListener(viewHolder, this, itemChangeAction))
    }

    public override fun getItemCount(): Int {
        return showList.size
    }

    /**
     * Looks up the five row views once for each inflated layout, so later bindings reuse them
     * without searching the view hierarchy again.
     */
    inner class SettingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val keyView: TextView
        val descView: TextView
        val ownerView: TextView
        val valueEdit: CustomEditView
        val checkBox: CheckBox

        init {
            keyView = view.findViewById<TextView>(R.id.tv_item_setting_key)
            descView = view.findViewById<TextView>(R.id.tv_item_setting_desc)
            ownerView = view.findViewById<TextView>(R.id.tv_item_setting_owner)
            valueEdit = view.findViewById<CustomEditView>(R.id.edt_item_setting_value)
            checkBox = view.findViewById<CheckBox>(R.id.cb_item_setting)
        }
    }
}
