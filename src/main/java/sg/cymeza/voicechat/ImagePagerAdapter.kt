/*
 * Pager adapter that shows album images with 12dp rounded corners. pagerItemViews and pagerItems
 * are parallel lists, and the page count comes from pagerItems alone.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.view.View
import android.view.ViewGroup
import sg.ixvalin.live.image.YYNormalImageView

class ImagePagerAdapter(val context: Context) : PageAdapter() {
    val pagerItemViews: MutableList<YYNormalImageView> = mutableListOf<YYNormalImageView>()
    val pagerItems = mutableListOf<AlbumItem>()

    override fun getCount(): Int = pagerItems.size

    override fun isViewFromObject(view: View, any: Any): Boolean {
        // The page key is the view itself, as returned by instantiateItem.
        return view == any
    }


    override fun getItemPosition(`object`: Any): Int {
        // -2: 视为页面已变化，需重新创建
        return -2
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The cast holds because instantiateItem returns the image view as the page object.
        container.removeView(`object` as YYNormalImageView)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // pagerItemViews must hold at least as many views as pagerItems has entries, or this index
        // goes out of bounds.
        val pagerItemView = pagerItemViews[position]
        pagerItemView.setCornerRadius(12.dpToPx())
        pagerItemView.setImageUrl(pagerItems[position].url)
        container.addView(pagerItemView)
        return pagerItemView
    }

}
