/*
 * Wraps a Material TabLayout, inflated from TabLayoutBinding into this LinearLayout, and
 * configures it from XML attributes read once in the constructor. The constructor also registers a
 * listener that bolds the TextView with id selectedTabTextId inside the selected tab's custom view
 * and restores normal weight on deselection. That id must be set before tabs change for the
 * styling to take effect. onFinishInflate applies the height and vertical offset read from the
 * attributes. setupWithPager links the tabs to an RtlViewPager and posts the remaining tab setup
 * to the view's message queue.
 */
package sg.ixvalin.live.uidesign.tab

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import sg.cymeza.voicechat.AttributeStyleable
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.TabLayoutBinding
import sg.cymeza.voicechat.TabViewInitRunnable
import sg.cymeza.voicechat.ViewPagerHolder2
import sg.cymeza.voicechat.setTabMargins
import sg.dalvadex.live.widget.RtlViewPager

class UITabLayoutAndMenuLayout : LinearLayout {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    val binding: TabLayoutBinding
    val tabLayout: TabLayout

    private var backgroundType: Int? = 0
    private var tabMode: Int = 1      // 默认固定模式
    private var tabHeight: Int = -1  // 默认不设置，使用XML中的固定值
    private var tabTopOffset: Int = 0 // 默认不偏移
    var selectedTabTextId: Int? = null  // 要加粗的Tab文字TextView的ID
    private var backgroundResId: Int = 0
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // 1. 使用ViewBinding加载布局
        binding = TabLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        // 2. 通过binding获取Tab容器
        tabLayout = binding.customTabLayout
        // 添加TabLayout切换监听，动态设置选中/未选中的字体粗细
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(v1: TabLayout.Tab?) {
            }

            override fun onTabUnselected(v1: TabLayout.Tab) {
                // Tab取消选中：恢复普通字体
                if (selectedTabTextId != null) {
                    v1.customView?.findViewById<TextView>(selectedTabTextId!!)?.typeface =
                        Typeface.defaultFromStyle(Typeface.NORMAL)
                }
            }

            override fun onTabSelected(v1: TabLayout.Tab?) {
                // Tab选中：设置为粗体
                if (selectedTabTextId != null) {
                    v1?.customView?.findViewById<TextView>(selectedTabTextId!!)?.typeface =
                        Typeface.defaultFromStyle(Typeface.BOLD)
                }
            }
        })
        var backgroundTransparent = false
        if (attrs != null) {
            // Attributes are read by index: 0 is the transparent flag, 1 the background type, 2
            // the background resource, 3 the tab height, 4 the tab mode and 5 the top offset.
            val a = context.obtainStyledAttributes(attrs, AttributeStyleable.UITabLayoutAndMenuLayout)
            // With attributes present the background type defaults to 1; without them the field
            // keeps 0 and no preset background applies.
            backgroundType = a.getInt(1, 1)
            tabMode = a.getInt(4, 1)
            tabHeight = a.getDimensionPixelSize(3, -1)
            tabTopOffset = a.getDimensionPixelSize(5, 0)
            backgroundResId = a.getResourceId(2, 0)
            backgroundTransparent = a.getBoolean(0, false)
            a.recycle()
            if(backgroundTransparent==true){
                setBackgroundResource(0)
                binding.root.setBackgroundResource(0)
                tabLayout.setBackgroundResource(0)
            }
        }
        if (!backgroundTransparent) {
            // Types 1 and 2 pick preset backgrounds and other values set none. A positive
            // backgroundResId is applied afterwards and replaces either, so type 2 plus a resource
            // id ends with that resource.
            when(backgroundType){
                1-> setBackgroundResource(R.color.a3b)
                2-> setBackgroundResource(R.drawable.ah3)
            }
            if(backgroundResId>0){
                setBackgroundResource(backgroundResId)
            }
        }
        // 根据tabMode切换模式
        if (tabMode == TabLayout.MODE_FIXED || tabMode == TabLayout.MODE_SCROLLABLE) {
            // MODE_SCROLLABLE is 0 and MODE_FIXED is 1. Any other value, such as MODE_AUTO (2),
            // leaves the layout's mode unchanged while still taking the zero-margin branch below.
            if (tabMode != tabLayout.tabMode) {
                tabLayout.tabMode = tabMode
            }
        }
        if(tabMode == TabLayout.MODE_SCROLLABLE){
            tabLayout.setTabMargins(ScreenUtils.dpToPx(8f))
        }else{
            tabLayout.setTabMargins(0)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removes every tab-selected listener on the layout, including the bolding listener added
        // in the constructor.
        tabLayout.clearOnTabSelectedListeners()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // 应用布局参数（如高度、Y轴位置）到根布局（Tab容器）
        findViewById<View>(R.id.custom_tablayout_root)?.let { tablayoutRoot ->
            // 1. 设置Tab高度
            if (tabHeight > 0) {
                // When the root has no layout params yet, new LinearLayout params with full width
                // are created before the height is applied.
                val params = tablayoutRoot.layoutParams ?: LayoutParams(
                    LayoutParams.MATCH_PARENT, tabHeight
                )
                params.height = tabHeight
                tablayoutRoot.layoutParams = params
            }
            // 2. 设置Y轴偏移
            if (tabTopOffset != 0) {
                // setY works through the view's translation, so the offset moves the drawn tabs
                // without changing the space the layout reserves.
                tablayoutRoot.y = tabTopOffset.toFloat()
            }
        }
    }

    /**
     * 将Tab与ViewPager绑定，随后通过post完成剩余的Tab初始化。
     */
    fun setupWithPager(pager: RtlViewPager, position: Int) {

        val customViewPagerAdapter = ViewPagerHolder2(pager)

        // 步骤1：Tab与ViewPager绑定
        val tabLayout = binding.customTabLayout
        // Passing false for autoRefresh means the tabs are not rebuilt automatically when the
        // pager adapter's content changes.
        tabLayout.setupWithViewPager(pager, false)
        // The rest of the setup runs from the view's message queue after this call returns, when
        // the tabs created by setupWithViewPager already exist.
        post(TabViewInitRunnable(this, position, customViewPagerAdapter))
    }


}
