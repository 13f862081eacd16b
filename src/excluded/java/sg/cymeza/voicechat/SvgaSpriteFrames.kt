/*
 * Builds a sprite's per-frame render data from either a protobuf SpriteEntity or a JSON object.
 * Both constructors pass the image and matte keys through unchanged and turn the source frames
 * into SvgaSpriteEntity objects. The protobuf path fills in size, alpha, affine transform, clip
 * path and shapes itself, while the JSON path leaves parsing to SvgaSpriteEntity. Both paths apply
 * the same rule: a frame whose first shape is of type keep takes the previous frame's shapes.
 */
package sg.cymeza.voicechat

import android.graphics.Matrix
import com.opensource.svgaplayer.entities.SVGAVideoShapeEntity
import com.opensource.svgaplayer.proto.FrameEntity
import com.opensource.svgaplayer.proto.SpriteEntity
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds one entry in frames for each frame the source gives, except JSON elements that are not
 * objects, which are left out.
 */
class SvgaSpriteFrames(
    val imageKey: String?,
    val matteKey: String?,
    val frames: List<SvgaSpriteEntity>
) {
    companion object {
        private fun framesOf(frames: Iterable<FrameEntity>?): List<SvgaSpriteEntity> {
            if (frames == null) {
                return emptyList()
            }
            val task = ArrayList<SvgaSpriteEntity>(CollectionUtils.size2(frames))
            var lastTask: SvgaSpriteEntity? = null
            for (frame in frames) {
                // Each frame starts from defaults: size 0x0, an identity matrix, no shapes and
                // alpha 0 when the frame gives none.
                val task2 = SvgaSpriteEntity()
                task2.setSize(SvgaSize(0.0, 0.0))
                val matrix = Matrix()
                task2.setTransform(matrix)
                task2.setShapes(emptyList())
                task2.setAlpha(frame.alpha ?: 0.0f)
                frame.layout?.let { rect ->
                    val width = (rect.width ?: 0.0f).toDouble()
                    val height = (rect.height ?: 0.0f).toDouble()
                    task2.setSize(SvgaSize(width, height))
                }

                frame.transform?.let { transform ->
                    val matrixData = FloatArray(9).apply {
                        this[0] = transform.a ?: 1.0f
                        this[1] = transform.c ?: 0.0f
                        this[2] = transform.tx ?: 0.0f
                        this[3] = transform.b ?: 0.0f
                        this[4] = transform.d ?: 1.0f
                        this[5] = transform.ty ?: 0.0f
                        this[6] = 0.0f
                        this[7] = 0.0f
                        this[8] = 1.0f
                    }
                    matrix.setValues(matrixData)
                }
                frame.clipPath?.let { clipPathData ->
                    if (clipPathData.length > 0) {
                        task2.setClipPath(SvgaClipPath(clipPathData))
                    }
                }


                val shapes = frame.shapes
                val shapeEntities =
                    ArrayList<SVGAVideoShapeEntity>(CollectionUtils.size2(shapes))
                for (shape in shapes) {
                    shapeEntities.add(SVGAVideoShapeEntity(shape))
                }
                task2.setShapes(shapeEntities)
                if (shapeEntities.isNotEmpty()) {
                    val shape = ListUtils.first(task2.getShapes())
                    // lastTask's shapes may already be inherited, so with frames F0 (rect), F1
                    // (keep) and F2 (keep), both F1 and F2 end up with F0's shapes. A keep on the
                    // first frame stays as it is, because there is no earlier frame.
                    if (shape.type == SVGAVideoShapeEntity.Type.keep && lastTask != null) {
                        task2.setShapes(lastTask.getShapes())
                    }
                }

                task.add(task2)
                lastTask = task2
            }
            return task
        }

        fun jsonFramesOf(array: JSONArray?): List<SvgaSpriteEntity> {
            val result = ArrayList<SvgaSpriteEntity>()
            if (array != null) {
                val count = array.length()
                for (i in 0 until count) {
                    // optJSONObject gives null for missing or non-object elements, which are
                    // skipped, so "previous" below means the previous element kept, not the
                    // previous array index.
                    val element = array.optJSONObject(i)
                    if (element != null) {
                        val entity = SvgaSpriteEntity(element)
                        if (entity.getShapes().isNotEmpty()) {
                            val shape = ListUtils.first(entity.getShapes())
                            if (shape.type == SVGAVideoShapeEntity.Type.keep && result.size > 0) {
                                entity.setShapes(ListUtils.last(result).getShapes())
                            }
                        }
                        result.add(entity)
                    }
                }
            }
            return ListUtils.toImmutableList(result)
        }
    }

    constructor(obj: SpriteEntity) : this(
        obj.imageKey,
        obj.matteKey,
        framesOf(obj.frames)
    )

    /**
     * optString never returns null, so this path always gives non-null keys, even when the key is
     * missing, unlike the protobuf path.
     */
    constructor(obj: JSONObject) : this(
        obj.optString("imageKey"),
        obj.optString("matteKey"),
        jsonFramesOf(obj.optJSONArray("frames"))
    )
}
