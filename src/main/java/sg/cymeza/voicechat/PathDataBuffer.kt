package sg.cymeza.voicechat

import android.graphics.Path
import android.opengl.GLES20
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.util.StringTokenizer
import java.util.WeakHashMap

/**
 * Which methods apply depends on the constructor: bindAttribute and upload need the no-argument
 * one, and toPath needs the String one; the casts throw otherwise.
 */
class PathDataBuffer {
    // Source of truth depending on the creation constructor:
    // * String: SVG path command string
    // * FloatArray: vertex data for rendering
    val source: Any

    // Cache for parsed Android Path (String constructor) or the FloatBuffer (no-argument constructor)
    var cache: Any? = null

    // Vertex buffer of eight floats
    constructor() {
        val bufferData = FloatArray(8)
        this.source = bufferData
        // A direct buffer in native byte order is used for the GL client-side array. 8 floats × 4
        // bytes = 32 bytes, which is four 2D vertices.
        val byteBuffer = ByteBuffer.allocateDirect(bufferData.size * 4)
            .order(ByteOrder.nativeOrder())
        // put leaves the position at 8, so later readers must rewind first.
        this.cache = byteBuffer.asFloatBuffer().put(bufferData)
    }

    // Constructor for SVG path command string
    constructor(originValue: String) {
        this.source = if (originValue.contains(",", false)) {
            // Commas become spaces so that arguments split on one delimiter later, e.g. "10,20"
            // becomes "10 20".
            originValue.replace(",", " ")
        } else {
            originValue
        }
    }

    /**
     * Binds the vertex data to the OpenGL program.
     * This assumes this object was created with the no-argument constructor.
     */
    fun bindAttribute(programHandler: Int) {
        // We assume 'cache' holds the FloatBuffer in this context
        val floatBuffer = cache as FloatBuffer
        // glVertexAttribPointer reads from the buffer's current position, so it has to be rewound
        // to 0 first.
        floatBuffer.position(0)

        // Set vertex attribute pointer (2 floats per vertex, float type)
        GLES20.glVertexAttribPointer(programHandler, 2, GLES20.GL_FLOAT, false, 0, floatBuffer)

        // Enable the vertex attribute array at the specified handle
        GLES20.glEnableVertexAttribArray(programHandler)
    }

    /**
     * Uploads new vertex data to the OpenGL buffer.
     * This assumes this object was created with the no-argument constructor.
     */
    fun upload(array: FloatArray) {
        val floatBuffer = cache as FloatBuffer
        floatBuffer.position(0)
        // More than 8 floats throws BufferOverflowException. Fewer leave the remaining old values
        // in place.
        floatBuffer.put(array)
    }

    /**
     * Converts the SVG path string to an Android Path.
     * This assumes this object was created with the String constructor.
     */
    fun toPath(toPath: Path) {
        // The parsed Path is cached, so the string is only parsed on the first call.
        if (cache != null) {
            toPath.set(cache as Path)
            return
        }

        val newPath = Path()
        // The source must be a String if cache is null in this method context
        val tokenizer = StringTokenizer(source as String, "MLHVCSQRAZmlhvcsqraz", true)

        // Numbers that come before any command are passed with an empty command, which matches no
        // branch and draws nothing.
        var currentCommand = ""

        while (tokenizer.hasMoreTokens()) {
            val nextToken = tokenizer.nextToken()
            if (nextToken.isEmpty()) continue

            if (SVGParser.commands.contains(nextToken)) {
                // We've encountered a command (e.g., "M", "L", "c")
                currentCommand = nextToken
                // 'Z' or 'z' closes the path without arguments
                if (nextToken == "Z" || nextToken == "z") {
                    // Z takes no arguments, so it gets an empty tokenizer and is closed as soon as
                    // the letter is read.
                    appendSegment(newPath, currentCommand, StringTokenizer("", ""))
                }
            } else {
                // We've encountered numbers/arguments for the last command
                appendSegment(newPath, currentCommand, StringTokenizer(nextToken, " "))
            }
        }

        cache = newPath
        toPath.set(newPath) // Also set the target once created
    }

    companion object {
        // Current point and subpath start of each path: x, y, startX, startY
        private val penPoints = WeakHashMap<Path, FloatArray>()

        /**
         * Parses the arguments of a single SVG path segment and appends it to the path.
         */
        @JvmStatic
        fun appendSegment(path: Path, command: String, tokenizer: StringTokenizer) {
            // Only the first six numbers of a segment are used, and any further ones are skipped.
            // Numbers that are missing stay 0, so a C given four numbers ends at (0,0) or at a
            // relative (0,0).
            var indexArg = 0
            var sx1 = 0.0f; var sy1 = 0.0f; var sx2 = 0.0f; var sy2 = 0.0f; var sx3 = 0.0f; var sy3 = 0.0f

            try {
                // Parse numbers (coordinates)
                while (tokenizer.hasMoreTokens()) {
                    val token = tokenizer.nextToken()
                    if (token.isEmpty()) continue

                    when (indexArg) {
                        0 -> sx1 = token.toFloat()
                        1 -> sy1 = token.toFloat()
                        2 -> sx2 = token.toFloat()
                        3 -> sy2 = token.toFloat()
                        4 -> sx3 = token.toFloat()
                        5 -> sy3 = token.toFloat()
                    }
                    indexArg++
                }
            } catch (ignored: Exception) {
                // Unparsable arguments leave the remaining values at zero
            }

            val pen = synchronized(penPoints) { penPoints.getOrPut(path) { FloatArray(4) } }

            // Point of a move command in this segment, otherwise the origin
            var size = FloatSize(0.0f, 0.0f)

            // Lowercase commands use the relative r* calls, and uppercase ones use absolute
            // coordinates.
            if (command == "M") {
                path.moveTo(sx1, sy1)
                size = FloatSize(sx1, sy1)
                pen[0] = sx1; pen[1] = sy1; pen[2] = sx1; pen[3] = sy1
            } else if (command == "m") {
                path.rMoveTo(sx1, sy1)
                size = FloatSize(0.0f + sx1, 0.0f + sy1)
                pen[0] += sx1; pen[1] += sy1; pen[2] = pen[0]; pen[3] = pen[1]
            }

            if (command == "L") {
                path.lineTo(sx1, sy1)
                pen[0] = sx1; pen[1] = sy1
            } else if (command == "l") {
                path.rLineTo(sx1, sy1)
                pen[0] += sx1; pen[1] += sy1
            }

            if (command == "C") {
                path.cubicTo(sx1, sy1, sx2, sy2, sx3, sy3)
                pen[0] = sx3; pen[1] = sy3
            } else if (command == "c") {
                path.rCubicTo(sx1, sy1, sx2, sy2, sx3, sy3)
                pen[0] += sx3; pen[1] += sy3
            }

            if (command == "Q") {
                path.quadTo(sx1, sy1, sx2, sy2)
                pen[0] = sx2; pen[1] = sy2
            } else if (command == "q") {
                path.rQuadTo(sx1, sy1, sx2, sy2)
                pen[0] += sx2; pen[1] += sy2
            }

            if (command == "H") {
                path.lineTo(sx1, pen[1])
                pen[0] = sx1
            } else if (command == "h") {
                path.rLineTo(sx1, 0f)
                pen[0] += sx1
            }

            if (command == "V") {
                path.lineTo(pen[0], sx1)
                pen[1] = sx1
            } else if (command == "v") {
                path.rLineTo(0f, sx1)
                pen[1] += sx1
            }

            if (command == "Z" || command == "z") {
                path.close()
                pen[0] = pen[2]; pen[1] = pen[3]
            }
        }
    }
}
