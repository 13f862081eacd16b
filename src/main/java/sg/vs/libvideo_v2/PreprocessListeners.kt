package sg.vs.libvideo_v2

/** Where the video preprocessor hands its face-verify results: each expression check and the captured image. */
object PreprocessListeners {
    interface ImageCallback {
        fun onImage(typeIndex: Int, imagePath: String?, imageWidth: Int, imageHeight: Int)
    }

    interface ExpressionCallback {
        /** True when the expression step [typeIndex] may be skipped and retried. */
        fun onExpression(typeIndex: Int): Boolean
    }

    @JvmStatic
    @Volatile
    var imageCallback: ImageCallback? = null

    @JvmStatic
    @Volatile
    var expressionCallback: ExpressionCallback? = null
}
