/*
 * Shows a dialog's button area. ButtonDialogBuilder.addButton collects styled buttons with their
 * callbacks in insertion order, and applyBuilder copies that map into the area. initViews then
 * lays the buttons out in that order and wires each click through DialogButtonClickListener. With
 * no buttons, the button layout is hidden.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import sg.ixvalin.live.uidesign.button.UIDesignCommonButton
import sg.ixvalin.live.uidesign.dialog.base.around.ButtonLinearLayout
import sg.ixvalin.live.uidesign.dialog.base.around.builder.CommonBaseAreaViewBuilder

/**
 * *****************
 * ********
 * **
 * *
 *      Alert Dialog
 * *
 * **
 * ********
 * *****************
 */
class ButtonDialogArea(context: Context, builder: CommonBaseAreaViewBuilder) :
  BaseAreaView(context, builder) {
  var buttonMap: LinkedHashMap<View, Action3?>? = null
  private var buttonLayout: ButtonLinearLayout? = null

  override fun getLayoutId(): Int {
    return R.layout.or
  }

  override fun applyBuilder(builder: CommonBaseAreaViewBuilder) {
    // A builder of any other non-null type makes this cast throw. With no builder, or with a
    // wholeView set, the area keeps its current buttonMap.
    val dialogBuilder = builder as ButtonDialogBuilder?
    if (dialogBuilder == null || dialogBuilder.wholeView != null) {
      return
    }
    if (dialogBuilder.buttonMap != null) {
      buttonMap = dialogBuilder.buttonMap
    }
  }

  override fun initViews() {
    val views = ArrayList<View>()
    buttonLayout = getRootView()?.findViewById(R.id.alert_dialog_button_layout)
    if (ArrayUtils.isEmptyMap(buttonMap)) {
      buttonLayout?.setVisibility(View.GONE)
    } else {
      buttonLayout?.setVisibility(View.VISIBLE)
      // The !! relies on the empty check above having ruled out null. Each button fills the width
      // at 48dp high, with an 8dp gap below it.
      for (entry in buttonMap!!.entries) {
        val lp = LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(48f)
        )
        lp.bottomMargin = DimenUtils.dpToPx(8f)
        entry.key.setLayoutParams(lp)
        entry.key.setOnClickListener(DialogButtonClickListener(this, entry))
        views.add(entry.key)
      }
      buttonLayout?.addViews(views)
    }
  }

  class ButtonDialogBuilder : CommonBaseAreaViewBuilder() {
    val buttonMap: LinkedHashMap<View, Action3?>? = LinkedHashMap()
    fun build(context: Context): ButtonDialogArea {
      val area = ButtonDialogArea(context, this)
      area.buttonMap = LinkedHashMap()
      return area
    }

    /**
     * 添加按钮
     *
     * @param textColor      字体颜色
     * @param text           文本
     * @param dialogCallback 回调
     */
    fun addButton(
      context: Context?, textColor: Int, text: String?,
      dialogCallback: Action3?
    ) {
      // A missing context or text adds nothing, while a null callback is still stored with its
      // button.
      if (context == null || text == null) {
        return
      }
      val button = UIDesignCommonButton(context, textColor)
      button.setText(text)
      button.setPadding(
        DimenUtils.dpToPx(20f),
        0,
        DimenUtils.dpToPx(20f),
        0
      )
      buttonMap?.put(button, dialogCallback)
    }
  }
}
