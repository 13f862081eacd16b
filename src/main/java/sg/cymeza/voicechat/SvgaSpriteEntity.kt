/*
 * Parses one sprite from an SVGA JSON object into drawable values: opacity, size, an affine
 * transform, an optional clip path and shapes. Each property starts with a default and is replaced
 * only when the matching key is present. A sparse object therefore yields alpha 0, size 0 by 0, an
 * identity matrix, no clip and no shapes.
 */
package sg.cymeza.voicechat

import android.graphics.Matrix
import com.opensource.svgaplayer.entities.SVGAVideoShapeEntity
import org.json.JSONException
import org.json.JSONObject

class SvgaSpriteEntity @Throws(JSONException::class) constructor(obj: JSONObject) {
    var alpha = 0.0
    var shapes = listOf<SVGAVideoShapeEntity>()
    var transform = Matrix()
    var clipPath: PathDataBuffer? = null
    var size = SvgaSize(0.0, 0.0)

    init {
        // Missing alpha defaults to 0.0, so such a sprite is fully transparent.
        alpha = obj.optDouble("alpha", 0.0)

        obj.optJSONObject("layout")?.let {
            val x = it.optDouble("x", 0.0)
            val y = it.optDouble("y", 0.0)
            val width = it.optDouble("width", 0.0)
            val height = it.optDouble("height", 0.0)
            size = SvgaSize(width, height)
        }

        obj.optJSONObject("transform")?.let {
            // Defaults a=1, d=1 and the rest 0 form the identity, so a missing key leaves that
            // part untransformed.
            val a = it.optDouble("a", 1.0)
            val b = it.optDouble("b", 0.0)
            val c = it.optDouble("c", 0.0)
            val d = it.optDouble("d", 1.0)
            val tx = it.optDouble("tx", 0.0)
            val ty = it.optDouble("ty", 0.0)

            // Matrix takes values row by row, giving [a c tx; b d ty; 0 0 1]; for example a=2, d=2
            // doubles both axes.
            transform.setValues(
                floatArrayOf(
                    a.toFloat(),
                    c.toFloat(),
                    tx.toFloat(),
                    b.toFloat(),
                    d.toFloat(),
                    ty.toFloat(),
                    0.0f,
                    0.0f,
                    1.0f
                )
            )
        }

        // org.json's optString returns an empty string for a missing key, which the check below
        // turns into no clip path.
        obj.optString("clipPath")?.let {
            if (it.isNotEmpty()) {
                clipPath = PathDataBuffer(it)
            }
        }

        obj.optJSONArray("shapes")?.let {
            val shapes = arrayListOf<SVGAVideoShapeEntity>()
            for (i in 0 until it.length()) {
                // Entries that are not JSON objects are skipped instead of failing the parse.
                it.optJSONObject(i)?.let { shapeObject ->
                    shapes.add(SVGAVideoShapeEntity(shapeObject))
                }
            }
            // Replaces the default empty list with a read-only copy of the parsed shapes.
            this.shapes = shapes.toList()
        }
    }
}
