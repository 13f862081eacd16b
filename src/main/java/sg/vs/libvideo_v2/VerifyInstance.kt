/*
 * Runs a single-instance controller over a native video pipeline for human verification, reached
 * through VideoSystemJni: it sets up display and preprocessing, opens and closes the camera, and
 * binds a GLSurfaceView for rendering. initVerify and unInitVerify bracket the native session
 * under the mHadStartVerify flag. Model directories and the cache directory may be set before or
 * after initVerify, because each setter pushes its value straight to the preprocessor once the
 * session is running. Native preprocessing then calls onImage and onExpression, which forward
 * captured images to the FileListener and hand detected expressions to the verification flow.
 * Reports from the display and preprocess engines pass through one checking reporter before
 * reaching the one set with setReporter.
 */
package sg.vs.libvideo_v2

import android.content.Context
import android.opengl.GLSurfaceView
import android.text.TextUtils
import android.util.Pair
import android.util.Size

import com.prinevia.mobile.MobileAIService

import java.lang.ref.WeakReference
import java.util.regex.Pattern

import org.json.JSONException
import org.json.JSONObject

import sg.cymeza.voicechat.AppContext
import sg.cymeza.voicechat.BaseVerifyActivity
import sg.cymeza.voicechat.ClientInfoHelper2
import sg.cymeza.voicechat.EmptyTag
import sg.cymeza.voicechat.GlSurfaceSetup
import sg.cymeza.voicechat.HumanVerifyAction
import sg.cymeza.voicechat.Logger5
import sg.cymeza.voicechat.MainThreads
import sg.cymeza.voicechat.PlaybackControl
import sg.cymeza.voicechat.VerifyCallback
import sg.cymeza.voicechat.VideoSystemHolder
import sg.vs.libvideo_v2.cam.abs.HECameraScene
import sg.vs.libvideo_v2.invoke.DisplayGLSurfaceViewWrapper
import sg.vs.libvideo_v2.pipeline.IPreprocessReporter

@Suppress("MemberVisibilityCanBePrivate", "unused")
enum class VerifyInstance : PreprocessListeners.ImageCallback, PreprocessListeners.ExpressionCallback {

    Instance;

    private val TAG = "VerifyInstanceAPI"

    interface FileListener {
        /**
         * Receives each image reported through onImage, with the index already mapped to a
         * HumanVerifyType and data carrying the image path given by native code.
         */
        fun onHumanImage(type: HumanVerifyType?, data: String?, width: Int, height: Int)
    }

    /**
     * Carries no methods, but onExpression casts whatever is set here to VerifyCallback, so only a
     * VerifyCallback can usefully be passed to setHumanVerifyListener.
     */
    interface HumanVerifyListener

    enum class HumanVerifyType {
        None, Face, Wink, ShakingHead, OpenMouth;

        companion object {
            @JvmStatic
            fun getHumanVerify(i: Int): HumanVerifyType {
                val index: Int = i
                val values = values()
                return if (index >= 0 && index < values.size) {
                    values[index]
                } else {
                    None
                }
            }
        }
    }

    interface CameraListener {
        fun onError(errorType: Int, errorCode: Int, msg: String?)
        fun onClosed()
        fun onPreviewSize(width: Int, height: Int)
    }

    private lateinit var mWrapper: DisplayGLSurfaceViewWrapper
    private var mHadStartVerify = false
    @JvmField
    var mCameraListener: CameraListener? = null

    private val CAMERA_OUTPUT_TYPE: Int = 17

    private val CAMERA_FACING_FRONT: Boolean = true

    private var mShowView: GLSurfaceView? = null

    private val API: Int = 1
    private val DRIVE_MODE: Int = 1

    private var mScene: HECameraScene = HECameraScene.kSceneVideo_Front

    private var mModelDirs: Array<String>? = null
    private var mCacheDir: String? = null

    companion object {
        /**
         * These live in the companion, so they are read by onImage, onExpression and the report
         * forwarder without taking the instance lock.
         */
        private var mFileListener: FileListener? = null
        private var mHumanVerifyListener: HumanVerifyListener? = null
        private var mReporter: IPreprocessReporter? = null
    }

    /**
     * Runs once, when Instance is first accessed, so the native library is requested before any
     * VideoSystemJni call made through this object; an Exception from loading is swallowed.
     */
    init {
        try {
            ClientInfoHelper2.loadNativeLibrary("VideoSystem")
        } catch (ignored: Exception) {}
    }

    /**
     * Registered with the camera in openCamera; it implements only the EmptyTag type and adds no
     * behaviour.
     */
    private val cameraSystemListener = object : EmptyTag {}

    private val mPreprocessReporter = object : IPreprocessReporter {
        override fun onReport(keys: Array<Any?>?, values: Array<Any?>?) {
            // A report is forwarded only when both arrays exist, are non-empty and have the same
            // length; for example 3 keys with 2 values is logged as "key:3;value:2" and dropped.
            if (keys != null && values != null && keys.isNotEmpty() && values.isNotEmpty() && keys.size == values.size) {
                // Valid reports go to the reporter set with setReporter, if any.
                mReporter?.onReport(keys, values)
            } else {
                Logger5.log(
                    TAG,
                    "onReport error, key:" + (keys?.size?.toString() ?: "null") + ";" + "value:" + (values?.size?.toString() ?: "null")
                )
            }
        }

        override fun onReportMap(reportMsg: Any?) {
            // Anything that is not a Map, including null, is logged and not forwarded.
            if (reportMsg is Map<*, *>) {
                mReporter?.onReportMap(reportMsg)
            } else {
                Logger5.log(TAG, "onReportMap error: reportMsg is not Map type")
            }
        }
    }

    private fun initDisplay() {
        // Prepares the room and display engines, attaches the shared reporter to the display
        // engine and starts with video muted; unInitDisplay releases the same engines.
        VideoSystemJni.roomNative().setNewRoomProcess(true)
        VideoSystemJni.displayNative().initDisplayEngine()
        VideoSystemJni.displayNative().setReporter(mPreprocessReporter)
        VideoSystemJni.roomNative().init(true)
        VideoSystemJni.roomNative().setVideoMuted(true)
    }

    private fun initPreprocess() {

        VideoSystemJni.preprocess().apply {
            startVerifyPreprocess()

            // Model paths and the cache directory are applied only when present; setModelDirs and
            // setFileListener push later values once mHadStartVerify is true.
            if ((mModelDirs != null) && mModelDirs!!.isNotEmpty()) {
                addModelPath(mModelDirs)
            }

            if (!TextUtils.isEmpty(mCacheDir)) {
                enableVerify(true, mCacheDir)
            }

            setReporter(mPreprocessReporter)
            setCameraFacing(CAMERA_FACING_FRONT)
            setSrcColorMatrix(1, 601)
            setDstColorMatrix(0, 709)
        }
        // The camera source is set after the preprocess settings above, each time the session is
        // initialised.
        setCameraSource()
    }

    /**
     * Turns a report string into key/value pairs: if pattern matches the whole string, it is
     * wrapped in braces and read as a JSON object. For example, "a":1,"b":"x" yields (a,1) and
     * (b,x). A JSON error or zero keys falls back to a single ("field", reportVal) pair, and an
     * empty or null string gives ("field", ""). A null pattern with a non-empty string is not
     * caught here, since only JSONException is handled.
     */
    private fun parseReportValue(pattern: Pattern?, reportVal: String): List<Pair<String, String>?> {
        val list = ArrayList<Pair<String, String>?>()

        if (!TextUtils.isEmpty(reportVal)) {
            try {
                if (pattern!!.matcher(reportVal).matches()) {
                    var jsonObject = JSONObject("{$reportVal}")
                    val keys = jsonObject.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        Logger5.log(TAG, "$key : ${jsonObject.optString(key)}")
                        list.add(Pair(key, jsonObject.optString(key)))
                    }
                }
            } catch (e: JSONException) {
            }
            if (list.isNotEmpty()) {
                return list
            }
            Logger5.log(TAG, "field : $reportVal")
            list.add(Pair("field", reportVal))
        } else {
            list.add(Pair("field", ""))
        }
        return list
    }

    fun setCameraSource() {
        VideoSystemJni.preprocess().setCameraSource(1)
    }

    private fun unInitDisplay() {
        VideoSystemJni.displayNative().releaseDisplayEngine()
        VideoSystemJni.roomNative().unInit(true);
    }

    private fun unInitPreprocess() {
        VideoSystemJni.preprocess().stopPreprocess();
    }

    @Synchronized
    fun closeCamera(): Int {
        Logger5.log(TAG, "closeCamera")
        return VideoSystemJni.camera().releaseCamera()
    }

    @Synchronized
    fun initVerify(): Int {
        Logger5.log(TAG, "initVerify, mHadStartProcess:$mHadStartVerify")
        // A second call without unInitVerify in between returns -1 and leaves the running session
        // untouched.
        if (mHadStartVerify) {
            return -1
        }
        mHadStartVerify = true

        initDisplay()
        initPreprocess()
        // The callbacks are registered only after native display and preprocessing are set up;
        // unInitVerify does not clear them.
        PreprocessListeners.imageCallback = this
        PreprocessListeners.expressionCallback = this
        return 0
    }

    /**
     * Returns false when no listener is set or the activity's exit dialog is showing. When the
     * current presenter step should skip verification for this type, it returns true if a retry is
     * allowed, and otherwise posts a HumanVerifyAction to the main thread and returns false.
     */
    override fun onExpression(typeIndex: Int): Boolean {
        val type = HumanVerifyType.getHumanVerify(typeIndex)
        mHumanVerifyListener?.let {
            val verifyProcessor = (it as VerifyCallback).processor

            verifyProcessor.activity.exitDialog?.apply {
                if (isShow()) {
                    return false
                }
            }

            if (verifyProcessor.activity.presenter.getCurrent().shouldSkipVerify(type)) {

                if (verifyProcessor.activity.presenter.getCurrent().canRetryVerify()) {
                    return true
                }
                MainThreads.runOnMainThread(HumanVerifyAction(verifyProcessor, type))
            }
            return false
        }
        return false
    }

    /**
     * Not synchronized: it uses whatever FileListener is set at the moment native code reports an
     * image.
     */
    override fun onImage(typeIndex: Int, imagePath: String?, imageWidth: Int, imageHeight: Int) {
        val type: HumanVerifyType = HumanVerifyType.getHumanVerify(typeIndex)
        mFileListener?.let {
            it.onHumanImage(type, imagePath, imageWidth, imageHeight)
        }
    }

    @Synchronized
    fun openCamera(facing: HECameraScene, width: Int, height: Int, listener: CameraListener?): Int {
        // odd sizes are rounded up to the next even value
        val expectedW = width + (width % 2)
        val expectedH = height + (height % 2)
        Logger5.log(
            TAG,
            "openCamera, scene:$facing, width:$expectedW, height:$expectedH, listener:$listener",
        )
        mCameraListener = listener
        mPreferSize = Size(expectedW, expectedH)

        mScene = facing

        VideoSystemHolder.videoSystem.run {
            setConfigSize(expectedW, expectedH)

            VideoSystemJni.camera().setSystemListener(cameraSystemListener)
            setConfigSize(expectedW, expectedH)

            return VideoSystemJni.camera().openCamera(facing.sceneId, CAMERA_OUTPUT_TYPE, API, DRIVE_MODE)
        }
    }

    @Synchronized
    fun setContext(context: Context?) {
        AppContext.context = context
    }

    @Synchronized
    fun setFileListener(cacheDir: String?, fileListener: FileListener?) {
        // Stores the listener and cache directory; if verification is already running the
        // directory is sent to the preprocessor now, otherwise initPreprocess applies it.
        Logger5.log(TAG, "setFileListener:" + fileListener + ",cacheDir=" + cacheDir)
        mFileListener = fileListener
        mCacheDir = cacheDir
        if (mHadStartVerify) {
            VideoSystemJni.preprocess().enableVerify(true, mCacheDir)
        }
    }

    @Synchronized
    fun setHumanVerifyListener(listener: HumanVerifyListener?) {
        Logger5.log(TAG, "setExpressionListener:$listener")
        mHumanVerifyListener = listener
    }

    @Synchronized
    fun setLogListener(listener: VSLog.LogListener?) {
        VideoSystemJni.camera().setLogListener(listener)

    }

    @Synchronized
    fun setModelDirs(modelDirs: Array<String>?) {
        // A null or empty array is only logged and keeps the previous directories.
        if (modelDirs != null && modelDirs.isNotEmpty()) {
            // Arrays of the same length are compared element by element with TextUtils.equals,
            // which also treats two nulls as equal; an identical list returns early so paths are
            // not added again.
            if (mModelDirs != null && modelDirs.size == mModelDirs!!.size) {
                var isEquals = true
                for (i in modelDirs.indices) {
                    /** check whether file path is different. */
                    if (!TextUtils.equals(modelDirs[i], mModelDirs!![i])) {
                        isEquals = false
                        break
                    }
                }
                if (isEquals) {
                    Logger5.log(TAG, "setModelDirs equals Old")
                    return
                }
            }

            // For example, an old ["a","b"] and a new ["a","c"] differ at index 1, so the new
            // array is stored and, if verification is running, added to the preprocessor.
            mModelDirs = modelDirs

            for (str in mModelDirs!!) {
                Logger5.log(TAG, "setModelDirs:$str")
            }
            if (mHadStartVerify) {
                VideoSystemJni.preprocess().addModelPath(mModelDirs)
            }

        } else {
            Logger5.log(TAG, "setModelDirs:" + if (modelDirs == null) "null" else "0")
        }
    }

    @Synchronized
    fun setReporter(reporter: IPreprocessReporter?) {
        mReporter = reporter
    }

    @JvmField
    var mPreferSize: Size? = null

    @Synchronized
    fun setShowView(showView: GLSurfaceView?) {
        Logger5.log(TAG, "setShowView:$showView when mShowView=$mShowView")

        // Gives the setup a PlaybackControl that reaches the wrapper only through a weak
        // reference, so the callback does not keep the wrapper alive.
        fun initEaseDoUnAvailable(setup: GlSurfaceSetup) {
            setup.setPlaybackCallback(object : PlaybackControl {
                val wrapperRef = WeakReference(mWrapper)

                override fun stop() {
                    Logger5.log(TAG, "TestDisplay onContextCreated wrapper: $wrapperRef")
                    val wrapper = wrapperRef.get()
                    wrapper?.contextCreate()
                }

                override fun start() {
                    val wrapper = wrapperRef.get()
                    wrapper?.contextDestroy()
                    Logger5.log(TAG, "TestDisplay onContextDestory wrapper: $wrapperRef, displayWrapper:$wrapper");
                }
            });
        }

        // Full GL wiring happens only for a new, non-null view; passing null or the same view
        // falls through and just stores it.
        if (showView != null && mShowView != showView) {
            mShowView = showView

            setContext(mShowView!!.context)
            MobileAIService.checkPermission(AppContext.context)
            val setup = GlSurfaceSetup()
            setup.prepare()

            // The EGL context factory comes from the prepared setup and is installed before the
            // view is handed to the wrapper.
            mShowView!!.setEGLConfigChooser(null)
            mShowView!!.setEGLContextFactory(setup.contextFactory())
            setup.finishSetup()
            mShowView!!.setEGLWindowSurfaceFactory(null)
            // mWrapper must be assigned here before initEaseDoUnAvailable runs, because that
            // helper reads this lateinit property.
            mWrapper = DisplayGLSurfaceViewWrapper(
                setup
            )

            initEaseDoUnAvailable(setup)

            mWrapper.setView(mShowView!!, false)

            VideoSystemJni.displayNative().run {
                setPrintDetailLog(false)
                // The display engine returns a handle for the wrapper, which is stored on the
                // wrapper itself.
                val scenePtr = setNormalView(mWrapper)
                mWrapper.setPtr(scenePtr)
            }

            return;
        }

        mShowView = showView
    }

    @Synchronized
    fun unInitVerify(): Int {
        Logger5.log(TAG, "unInitVerify, mHadStartProcess:$mHadStartVerify")
        // Calling this without a running session returns -1; otherwise preprocessing is stopped
        // before the display engine is released, reversing initVerify.
        if (!mHadStartVerify) {
            return -1
        }
        mHadStartVerify = false
        unInitPreprocess()
        unInitDisplay()
        return 0
    }

    @Synchronized
    fun openCamera(facing: HECameraScene, listener: CameraListener?): Int {
        // The first call with no stored size uses 720x720; after an earlier openCamera with
        // 1280x721 it reuses 1280x722.
        if (mPreferSize == null) {
            mPreferSize = Size(720, 720)
        }
        return openCamera(facing, mPreferSize!!.width, mPreferSize!!.height, listener)
    }
}
