package sg.cymeza.voicechat

import androidx.recyclerview.widget.GridLayoutManager

class GridSpanSizeLookup(@JvmField val itemCount: Int) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        // Any count other than six gives every item one span.
        if (itemCount != 6) {
            return 1
        }
        // With six items the first two take three spans each, the rest two spans each
        return if (position < 2) 3 else 2
    }

}
