/*
 * Parses a JSON frame list. A sequence number comes from "i", and each entry of the "obj" array
 * becomes a PendingState. For each entry, srcId becomes name, z becomes index, "frame" and
 * "mFrame" become FrameRects, and mt becomes count. Any missing key or wrong type throws
 * JSONException out of the constructor. The parsed items are then ordered by index.
 */
package sg.cymeza.voicechat

import org.json.JSONException
import org.json.JSONObject

/**
 * The whole list is parsed here, at construction; after that the object only exposes the results.
 */
class SrcFrameList @Throws(JSONException::class) constructor(json: JSONObject) {
    val sequenceNo: Int
        get() {
            return this.i
        }

    val items: ArrayList<PendingState>
        get() {
            return this.obj
        }

    private val obj: ArrayList<PendingState> = ArrayList()
    private val i: Int

    init {
        this.i = json.getInt("i")
        val jsonArray = json.getJSONArray("obj")
        var i = 0
        val length = jsonArray.length()
        while (i < length) {
            val jsonObject = jsonArray.getJSONObject(i)
            if (jsonObject != null) {
                val nl = PendingState()
                nl.name = ""
                nl.name = jsonObject.getString("srcId")
                nl.index = jsonObject.getInt("z")
                val jsonArray1 = jsonObject.getJSONArray("frame")
                // Each frame array must hold at least four ints, in the order passed to FrameRect.
                nl.second = FrameRect(
                        jsonArray1.getInt(0), jsonArray1.getInt(1),
                        jsonArray1.getInt(2), jsonArray1.getInt(3)
                )
                val jsonArray2 = jsonObject.getJSONArray("mFrame")
                nl.first = FrameRect(
                        jsonArray2.getInt(0), jsonArray2.getInt(1),
                        jsonArray2.getInt(2), jsonArray2.getInt(3)
                )
                nl.count = jsonObject.getInt("mt")
                obj.add(nl)
            }
            ++i
        }
        // The list is sorted only when it holds two or more items.
        if (obj.size > 1) {
            ListSorter.sort(obj, NodeIndexComparator( ))
        }
    }

    class NodeIndexComparator(
    ) : Comparator<PendingState> {
        override fun compare(
            nl1: PendingState,

            nl2: PendingState
        ): Int {
            // Items are ordered by their z index only.
            return StringCompare.compare(nl1.index, nl2.index)
        }
    }
}
