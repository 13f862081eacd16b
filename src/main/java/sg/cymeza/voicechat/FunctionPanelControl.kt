/*
 * Builds and refreshes a full-screen dialog that shows function buttons in groups taken from
 * FunctionBtnManager. The constructor creates the dialog through DialogHolder2, styles its
 * container and launches SyncSuspendAction in the parent activity's lifecycle scope. It also wires
 * refreshMorePanel to GameDataHolder.cachedData. createShowContent adds a title row or divider for
 * each group and the group's item views in rows of five, then sets the content height.
 * ensureContentView inflates the content layout and is called before each rebuild so contentLayout
 * exists.
 */
package sg.cymeza.voicechat

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import sg.dalvadex.live.LiveVideoBaseActivity
import sg.dalvadex.live.widget.MaxHeightFrameLayout

internal class FunctionPanelControl(
   mContext: LiveVideoBaseActivity,
   mActivityServiceWrapper: ActivityWrapper
) {
   private val context: Context = mContext
   private val activityService = mActivityServiceWrapper
   /**
    * Set once in init. refreshMorePanel reads its dialog and container, and puts the built content
    * into anchorView.
    */
   var dialogHolder: DialogHolder2? = null
   /**
    * Root of the inflated panel layout. It is resized and returned by every createShowContent
    * call.
    */
   private var contentView: View? = null
   /**
    * Stays null until ensureContentView finds ll_content, and a non-null value is what stops later
    * inflations.
    */
   @JvmField
   var contentLayout: LinearLayout? = null
   @JvmField
   val dismissCallback: () -> Any? = StartupTaskFunction(3)

   init {
      dialogHolder = DialogHolder2().apply {
         key = "owner_live_video_moreop_panel"
         dialog = Dialog(mContext, R.style.fm)
         DialogUtils.applyImmersiveMode(dialog!!)
         val content = View.inflate(mContext, R.layout.bf, null)
         container = content.findViewById<MaxHeightFrameLayout>(R.id.bottom_content_container)
         content.findViewById<View>(R.id.view_outside)
         dialog?.setContentView(content)
         // The window is forced to match the parent in both directions. The non-null assertions
         // throw if the dialog has no window.
         val window = dialog!!.window!!
         val layoutParams = window.attributes
         layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
         layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
         window.attributes = layoutParams
         window.setWindowAnimations(R.style.fq)
         dialog!!.setCancelable(true)
         dialog!!.setCanceledOnTouchOutside(true)
      }
      // Inflates the panel content up front, so the close button is wired and contentLayout exists
      // before any refresh.
      ensureContentView()
      (dialogHolder!!.dialog)?.setOnKeyListener(BackKeyDismissListener(dialogHolder))
      (dialogHolder!!.dialog)?.setOnDismissListener(DialogDismissListener2(this))
      // 0.75 already lies in 0..1, so coerceIn leaves it at 0.75. The limit flag is then switched
      // off on the next line.
      val maxHeightRatio =
         0.75f.coerceIn(0.0f, 1.0f)
      dialogHolder!!.container!!.maxHeightRatio = maxHeightRatio
      dialogHolder!!.container!!.heightLimitEnabled = false
      // Shape 0 with 24 dp top and bottom radii and 0 dp start and end radii, filled with colour
      // a3g, becomes the container's background.
      val gDrawable = GradientBackgroundConfig()
      gDrawable.shape = 0
      gDrawable.topCornerRadius = DimenUtils.dpToPxSystem(24.0f)
      gDrawable.bottomCornerRadius = DimenUtils.dpToPxSystem(24.0f)
      gDrawable.endCornerRadius = DimenUtils.dpToPxSystem(0.0f)
      gDrawable.startCornerRadius = DimenUtils.dpToPxSystem(0.0f)
      gDrawable.solidColor = NewResourceUtils.getColorSafe(R.color.a3g)
      val drawable = gDrawable.createDrawable()
      dialogHolder!!.container!!.background = drawable
      val parentActivity = mActivityServiceWrapper.parentActivity
      // Starts SyncSuspendAction in the scope that AppUtils returns for the parent activity. The
      // remaining arguments are passed through as given.
      CoroutineBuilders.launchWithDefaults(
         AppUtils.getLifecycleScope(parentActivity),
         null,
         null,
         SyncSuspendAction(),
         3
      )
      val liveData = GameDataHolder.cachedData
      // New game entries rebuild the open panel. The observer is bound to parentActivity, so
      // LiveData drops it when that activity is destroyed.
      liveData.observe(mActivityServiceWrapper.parentActivity) { refreshMorePanel() }
   }

   /**
    * Does nothing while the dialog is hidden. holder.dialog!! throws if the holder has no dialog.
    */
   fun refreshMorePanel() {
      LogFacade.info("FunctionPanelControl", "refreshMorePanel")
      val holder = dialogHolder
      if (holder != null && holder.dialog!!.isShowing) {
         holder.anchorView = createShowContent()
         if (holder.anchorView != null) {
            // createShowContent returns the same contentView each time, so it must be detached
            // here first, because addView throws for a view that still has a parent.
            holder.container!!.removeAllViews()
            holder.container!!.addView(holder.anchorView)
         }
      }
   }

   /**
    * If ll_content is missing from R.layout.kr, contentLayout stays null and every call inflates
    * the layout again.
    */
   fun ensureContentView() {
      if (contentLayout == null) {
         contentView =
            LayoutInflater.from(context).inflate(R.layout.kr, null)
         contentLayout =
            contentView?.findViewById(R.id.ll_content)
         contentView?.findViewById<ScrollView>(R.id.sv_content)
            ?.isVerticalScrollBarEnabled = false
         contentView?.findViewById<View>(R.id.iv_close)?.setOnClickListener(
            ClickHandler9(this, 2)
         )
      }
   }

   /**
    * Rebuilds the content from scratch on each call, then clamps the content view's height and
    * returns that view, not a new one.
    */
   fun createShowContent(): View? {
      ensureContentView()
      // Clearing first keeps repeated refreshes from stacking duplicate rows.
      contentLayout?.removeAllViews()
      val groups = FunctionBtnManager.buildMenuGroups(activityService)
      var groupIndex = 0
      for (group in groups) {
         groupIndex++
         val _context = context
         // A named group gets a bold 12 sp title row with 15 dp side padding, and an unnamed group
         // gets a divider instead.
         if (group.groupName != "") {
            val layout = LinearLayout(_context)
            layout.orientation = LinearLayout.HORIZONTAL
            layout.layoutParams =
               LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val txtTitle = TextView(_context)
            txtTitle.text = group.groupName
            val horizontalPadding = DimenUtils.dpToPx(15)
            txtTitle.setPadding(
               horizontalPadding,
               DimenUtils.dpToPx(10f),
               horizontalPadding,
               DimenUtils.dpToPx(3f)
            )
            txtTitle.setTextColor(ResourceHelper.getColor(R.color.a3u))
            txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            txtTitle.typeface = Typeface.DEFAULT_BOLD
            layout.addView(txtTitle)

            contentLayout?.addView(layout)
         } else if (groupIndex != 1) {
            val line = View(_context)
            line.setBackgroundColor(ResourceHelper.getColor(R.color.a3i))
            val layoutParamsLine = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(0.5f))
            layoutParamsLine.applyMargins(
               DimenUtils.dpToPx(15f), DimenUtils.dpToPx(5f),
               DimenUtils.dpToPx(15f), DimenUtils.dpToPx(3f)
            )
            line.layoutParams = layoutParamsLine
            contentLayout?.addView(line)
         }
         var layoutTempl: LinearLayout? = null

         // Items are laid out in rows of five; the last row is padded with invisible cells.
         var itemIndex = 0
         for (item in group.itemList) {
            itemIndex++
            val rem = (itemIndex - 1) % 5
            if (rem == 0) {
               layoutTempl = LinearLayout(_context)
               layoutTempl.orientation = LinearLayout.HORIZONTAL
               val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
               params.leftMargin = DimenUtils.dpToPx(7f)
               params.rightMargin = DimenUtils.dpToPx(7f)
               layoutTempl.layoutParams = params
            }

            val view = item.getPointView()
            // Item views are reused across rebuilds and may still sit in an old row, so they are
            // detached before adding.
            if (view?.parent is ViewGroup) {
               (view.parent as ViewGroup).removeView(view)
            }
            layoutTempl?.addView(view)

            // A row is closed on its fifth item or on the group's last item.
            if (rem == 4 || itemIndex == group.itemList.size) {
               if (itemIndex == group.itemList.size) {
                  // With 7 items, 7 % 5 = 2, so the loop over 2..4 adds 3 invisible cells and the
                  // last row still has five. With 10 items, nothing is added.
                  if (group.itemList.size % 5 != 0) {
                     for (i in group.itemList.size % 5..4) {
                        if (layoutTempl != null) {
                           val wo = RelationListHolder(activityService)
                           // Uses the last item's itemWidth if it is a LiveRoomItemView, otherwise
                           // the screen width less the two 7 dp row margins, split five ways; at 3
                           // px per dp on 1080 px this is (1080 − 42) / 5 = 207.
                           val d: Int =
                              if (item is LiveRoomItemView) item.itemWidth else ((ResourceUtils.getDisplayMetrics2()!!.widthPixels - DimenUtils.dpToPx(
                                 7
                              ) * 2) / 5)
                           // ItemHiddenGridItem hides its view when bound, so the filler takes
                           // space but shows nothing.
                           val spaceView = ItemHiddenGridItem(wo, d)
                           layoutTempl.addView(spaceView.getPointView())
                        }
                     }
                  }
               }
               layoutTempl?.let {
                  contentLayout?.addView(it)
               }
               layoutTempl = null
            }
         }
      }
      // Measures the content with its height unspecified to get its natural height, then adds 62
      // dp for the rest of the panel.
      contentLayout?.also { layout ->
         contentView?.also { cv ->
            layout.measure(
               View.MeasureSpec.makeMeasureSpec(-1, View.MeasureSpec.EXACTLY),
               View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            val h = layout.measuredHeight + DimenUtils.dpToPx(62)
            val max = DimenUtils.dpToPx(420)
            val min = DimenUtils.dpToPx(158)
            // Clamped to 158..420 dp. At 3 px per dp that is 474..1260 px, so a measured 300 px
            // becomes 486 px and stays, while 1500 px becomes 1686 px and is cut to 1260 px.
            val targetDialogH = when {
               h > max -> max
               h < min -> min
               else -> h
            }
            LogFacade.info(
               "FunctionPanelControl",
               "createShowContent: targetDialogH=$targetDialogH h=$h max=$max min=$min"
            )
            // Before the content view has layout params of its own, a match-parent, wrap-content
            // set is created to carry the height.
            val layoutParamsContent = contentView?.layoutParams ?: ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParamsContent.height = targetDialogH
            cv.layoutParams = layoutParamsContent
         }
      }
      return contentView
   }
}
