/*
 * Runs the human-verification screen. onCreate binds the views by hand and inflates the
 * human-verification stub. It then empties a frame directory and points the VerifyInstance
 * listeners at a new VerifyProcessor. Next it makes sure a model is on disk or being downloaded,
 * and finally starts the presenter's state machine. The processor receives every listener callback
 * and also observes this activity's lifecycle, so it is created before those registrations. After
 * start-up, resume, pause and destroy are forwarded to the presenter's current state, and back
 * presses either finish at once while recording or show a cached exit dialog.
 */
package sg.dalvadex.live.ui

import android.opengl.GLSurfaceView
import android.os.Bundle
import android.view.ViewStub
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.yy.iheima.image.avatar.YYAvatar

import java.io.File

import sg.ixvalin.live.image.YYNormalImageView
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton
import sg.ixvalin.live.uidesign.dialog.alert.CommonAlertDialog
import sg.cymeza.voicechat.AbstractTaskHandler
import sg.cymeza.voicechat.AppContext2
import sg.cymeza.voicechat.BaseVerifyActivity
import sg.cymeza.voicechat.CommonAlertBuilder
import sg.cymeza.voicechat.DialogHostFragment
import sg.cymeza.voicechat.DispatchRunnable3
import sg.cymeza.voicechat.FileUtils4
import sg.cymeza.voicechat.HumanVerifyCallback
import sg.cymeza.voicechat.ModelDownloader
import sg.cymeza.voicechat.ProcessFinishCallback
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceHelper
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.SettingsStore
import sg.cymeza.voicechat.StateMachine
import sg.cymeza.voicechat.ThemeUtils
import sg.cymeza.voicechat.VerifyActionFactory
import sg.cymeza.voicechat.VerifyBackClickListener
import sg.cymeza.voicechat.VerifyBinding
import sg.cymeza.voicechat.VerifyCallback
import sg.cymeza.voicechat.VerifyLogListener
import sg.cymeza.voicechat.VerifyModelListener
import sg.cymeza.voicechat.VerifyProcessStep
import sg.cymeza.voicechat.VerifyViewHolder
import sg.cymeza.voicechat.ViewBindingHelper
import sg.cymeza.voicechat.ViewClickHelper
import sg.cymeza.voicechat.ViewUtils2
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.authentication.R as AuthR
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType
import sg.dalvadex.live.abconfig.RotyLiveSettings
import sg.dalvadex.live.process.VerifyProcessor
import sg.vs.libvideo_v2.VerifyInstance

/**
 * The class is open, but onCreate, onBackPressed and the three lifecycle callbacks are final, so a
 * subclass cannot replace this flow.
 */
open class VerifyProcessActivity : AbstractTaskHandler() {

  companion object {
    /** enter_from used when the starting intent gives none. */
    const val defaultEnterFrom = 0
  }

  /**
   * All three lateinit fields are assigned in onCreate: binding first, viewBinding after the stub
   * is inflated, and processor after both; reading any of them earlier throws
   * UninitializedPropertyAccessException.
   */
  lateinit var binding: VerifyBinding
  lateinit var viewBinding: VerifyViewHolder
  lateinit var processor: VerifyProcessor

  /** When set, the first step moves straight on to the camera permission step. */
  var shouldStop: Boolean = false

  /** The state machine is only built once presenter is read. */
  val lazyPresenterHolder = lazy(VerifyActionFactory(this))

  /**
   * Every read goes through the lazy holder, so the first read builds the state machine (at the
   * latest the start5 call ending onCreate) and later reads get that same instance.
   */
  @Suppress("UNCHECKED_CAST")
  val presenter: StateMachine<BaseVerifyActivity>
    get() = lazyPresenterHolder.value as StateMachine<BaseVerifyActivity>

  final override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    intent?.getIntExtra("enter_from", 0)
    // The layout is inflated without a parent; it joins the window only at the setContentView call
    // below.
    val rootView = layoutInflater.inflate(AuthR.layout.qt, null, false)
    // Each required view is looked up in the inflated tree; a missing id throws a
    // NullPointerException naming the resource, and a view of another type fails the cast with
    // ClassCastException.
    val holderView = ViewBindingHelper.findChildViewById(AuthR.id.holder, rootView) as Space?
        ?: run {
          val missingId = rootView.getResources().getResourceName(AuthR.id.holder)
          throw NullPointerException("Missing required view with ID: $missingId")
        }
    val backButton = ViewBindingHelper.findChildViewById(AuthR.id.iv_back, rootView) as ImageView?
        ?: run {
          val missingId = rootView.getResources().getResourceName(AuthR.id.iv_back)
          throw NullPointerException("Missing required view with ID: $missingId")
        }
    val failureView = ViewBindingHelper.findChildViewById(AuthR.id.layout_verify_avatar_failure, rootView) as ViewStub?
        ?: run {
          val missingId = rootView.getResources().getResourceName(AuthR.id.layout_verify_avatar_failure)
          throw NullPointerException("Missing required view with ID: $missingId")
        }
    val successView = ViewBindingHelper.findChildViewById(AuthR.id.layout_verify_avatar_success, rootView) as ViewStub?
        ?: run {
          val missingId = rootView.getResources().getResourceName(AuthR.id.layout_verify_avatar_success)
          throw NullPointerException("Missing required view with ID: $missingId")
        }
    val humanView = ViewBindingHelper.findChildViewById(AuthR.id.layout_verify_human, rootView) as ViewStub?
        ?: run {
          val missingId = rootView.getResources().getResourceName(AuthR.id.layout_verify_human)
          throw NullPointerException("Missing required view with ID: $missingId")
        }
    val titleView = ViewBindingHelper.findChildViewById(AuthR.id.tv_title, rootView) as TextView?
        ?: run {
          val missingId = rootView.getResources().getResourceName(AuthR.id.tv_title)
          throw NullPointerException("Missing required view with ID: $missingId")
        }
    // The root must be a ConstraintLayout or this cast throws; the two avatar stubs are stored
    // uninflated, and only the human stub is inflated next.
    binding = VerifyBinding(rootView as ConstraintLayout, holderView, backButton, failureView, successView, humanView, titleView)
    // ViewStub.inflate swaps the stub for its layout and returns that layout's root; a second call
    // on the same stub throws IllegalStateException.
    val behaviorRoot = binding.layoutVerifyHuman.inflate()
    // The same required-view lookups are repeated against the inflated behavior layout rather than
    // the activity root.
    val subTitle = ViewBindingHelper.findChildViewById(AuthR.id.behavior_subTitle, behaviorRoot) as TextView?
        ?: run {
          val missingId = behaviorRoot.getResources().getResourceName(AuthR.id.behavior_subTitle)
          throw NullPointerException("Missing required view with ID: $missingId")
        }
    val behaviorTitle = ViewBindingHelper.findChildViewById(AuthR.id.behavior_title, behaviorRoot) as TextView?
        ?: run {
          val missingId = behaviorRoot.getResources().getResourceName(AuthR.id.behavior_title)
          throw NullPointerException("Missing required view with ID: $missingId")
        }
    val actionButton = ViewBindingHelper.findChildViewById(AuthR.id.button, behaviorRoot) as UIDesignCommonButton?
        ?: run {
          val missingId = behaviorRoot.getResources().getResourceName(AuthR.id.button)
          throw NullPointerException("Missing required view with ID: $missingId")
        }
    val commonSubTitle = ViewBindingHelper.findChildViewById(AuthR.id.common_subTitle, behaviorRoot) as TextView?
        ?: run {
          val missingId = behaviorRoot.getResources().getResourceName(AuthR.id.common_subTitle)
          throw NullPointerException("Missing required view with ID: $missingId")
        }
    val commonTitle = ViewBindingHelper.findChildViewById(AuthR.id.common_title, behaviorRoot) as TextView?
        ?: run {
          val missingId = behaviorRoot.getResources().getResourceName(AuthR.id.common_title)
          throw NullPointerException("Missing required view with ID: $missingId")
        }
    val previewView = ViewBindingHelper.findChildViewById(AuthR.id.preview, behaviorRoot) as GLSurfaceView?
        ?: run {
          val missingId = behaviorRoot.getResources().getResourceName(AuthR.id.preview)
          throw NullPointerException("Missing required view with ID: $missingId")
        }
    val previewAvatar = ViewBindingHelper.findChildViewById(AuthR.id.preview_img, behaviorRoot) as YYAvatar?
        ?: run {
          val missingId = behaviorRoot.getResources().getResourceName(AuthR.id.preview_img)
          throw NullPointerException("Missing required view with ID: $missingId")
        }
    val progressView = ViewBindingHelper.findChildViewById(AuthR.id.progressView, behaviorRoot) as VerifyProgressView?
        ?: run {
          val missingId = behaviorRoot.getResources().getResourceName(AuthR.id.progressView)
          throw NullPointerException("Missing required view with ID: $missingId")
        }
    val verifyBehavior = ViewBindingHelper.findChildViewById(AuthR.id.verify_behavior, behaviorRoot) as YYNormalImageView?
        ?: run {
          val missingId = behaviorRoot.getResources().getResourceName(AuthR.id.verify_behavior)
          throw NullPointerException("Missing required view with ID: $missingId")
        }
    // This must be assigned before the setShowView call below, which reaches the view holder
    // through the processor's activity.
    viewBinding = VerifyViewHolder(behaviorRoot as ConstraintLayout, subTitle, behaviorTitle, actionButton, commonSubTitle, commonTitle, previewView, previewAvatar, progressView, verifyBehavior)
    setContentView(binding.root)
    val statusSpace = binding.holder
    // The holder Space is sized to the status bar height so the rest of the layout starts below
    // it.
    ViewUtils2.setHeight(
        ScreenUtils.getWindowStatusBarHeight(getWindow()),
        statusSpace
    )
    ViewClickHelper.setDebouncedClickListener(binding.ivBack, VerifyBackClickListener(this))
    // The background follows the theme flag read at this moment; the progress view makes the same
    // choice when it draws.
    if (ThemeUtils.IS_DARK) {
      binding.root.setBackgroundColor(ResourceHelper.getColor(R.color.ef))
    } else {
      binding.root.setBackgroundColor(ResourceHelper.getColor(R.color.f6))
    }
    processor = VerifyProcessor(this)
    val processor = processor
    // Frames kept from an earlier run are cleared before the directory itself is reset.
    processor.bestFrames.clear()
    var frameDirectory = processor.frameDirectory
    val frameDirName = processor.bestFrameDirName
    // If the processor has no directory yet, one named bestFrameDirName is created under the app's
    // files directory and stored on the processor so later reads reuse it.
    if (frameDirectory == null) {
      frameDirectory = File(AppContext2.getContext().getFilesDir(), frameDirName)
      frameDirectory.mkdirs()
      processor.frameDirectory = frameDirectory
    }
    // Deleting and recreating the directory means each onCreate starts with no frame files,
    // whether the directory is new or reused.
    FileUtils4.deleteRecursively(frameDirectory)
    frameDirectory.mkdirs()
    // The human-verify, file and log listeners and the context are all set on the shared instance
    // before initVerify is called.
    VerifyInstance.Instance.setHumanVerifyListener(VerifyCallback(processor))
    val verifyInstance = VerifyInstance.Instance
    // The same fallback runs again so the path handed to setFileListener always comes from a
    // non-null directory.
    var nextFrameDirectory = processor.frameDirectory
    if (nextFrameDirectory == null) {
      nextFrameDirectory = File(AppContext2.getContext().getFilesDir(), frameDirName)
      nextFrameDirectory.mkdirs()
      processor.frameDirectory = nextFrameDirectory
    }
    verifyInstance.setFileListener(
        nextFrameDirectory.getAbsolutePath(),
        HumanVerifyCallback(processor)
    )
    verifyInstance.setLogListener(VerifyLogListener())
    verifyInstance.setContext(AppContext2.getContext())
    // The result of initVerify is only logged; start-up continues whatever it returns.
    verifyInstance.initVerify().also { result ->
      YYLog.error("VerifyProcessor", "initVerify $result")
    }
    verifyInstance.setShowView(processor.activity.viewBinding.surfaceView)
    // From here the processor receives this activity's lifecycle events.
    lifecycle.addObserver(processor)
    val modelDir = ModelDownloader.modelDirProvider
    val callback = VerifyModelListener()
    val currentUrl = RotyLiveSettings.getBvtModelUrl()
    YYLog.warn("BvtModelMgr", "BvtModel is $currentUrl")
    val target = File(modelDir.value as String)
    // listFiles returns null when the path is missing or is not a directory, so that case and an
    // empty directory both lead to a download on the IO executor.
    val files = target.listFiles()
    if (files.isNullOrEmpty()) {
      AppExecutors.get().execute(TaskType.IO, DispatchRunnable3(currentUrl, callback))
    } else {
      // A model already on disk is reused only when it came from the current URL.
      if (SettingsStore.cachedBvtModelUrl == currentUrl) {
        YYLog.error("BvtModelMgr", "downloadModel: cache valid: ${modelDir.value} from ${SettingsStore.cachedBvtModelUrl}")
        // On a cache hit the listener is called right away on the main thread with the existing
        // directory, and nothing is downloaded.
        callback.onModelDirReady(File(modelDir.value as String))
      } else {
        YYLog.error("BvtModelMgr", "downloadModel: cache invalid old:${SettingsStore.cachedBvtModelUrl} new:${currentUrl}")
        AppExecutors.get().execute(TaskType.IO, DispatchRunnable3(currentUrl, callback))
      }
    }
    // The state machine is started last, once the views, processor, listeners and model loading
    // are in place.
    StateMachine.start5(presenter, DialogHostFragment::class.java)
  }

  /**
   * While recording, back finishes immediately; otherwise the exit dialog is built on first use,
   * kept in exitDialog and shown again on later presses.
   */
  final override fun onBackPressed() {
    if (processor.isRecording) {
      finish()
    } else {
      var dialog = exitDialog
      if (dialog == null) {
        val builder = CommonAlertBuilder()
        builder.setDescription(getString(R.string.ak5))
        builder.setDescription(getString(R.string.ak5))
        builder.addButton(this, 1, getString(R.string.a8i), VerifyProcessStep())
        builder.addButton(this, 2, getString(R.string.ak4), ProcessFinishCallback(this))
        dialog = builder.build()
        exitDialog = dialog
      }
      exitDialog?.show(supportFragmentManager)
    }
  }

  /**
   * This stays null until the first back press made while not recording; after that the same
   * dialog is reused.
   */
  var exitDialog: CommonAlertDialog? = null

  /**
   * Each lifecycle callback runs after the super call and forwards to whichever state the
   * presenter currently holds: a state's onVerifyStop is its resume step (the permission step's
   * ON_RESUME check), onVerifyResume its pause and onVerifyStart its teardown.
   */
  final override fun onResume() {
    super.onResume()
    val current = presenter.getCurrent()
    current.onVerifyStop()
  }

  final override fun onPause() {
    super.onPause()
    val current = presenter.getCurrent()
    current.onVerifyResume()
  }

  final override fun onDestroy() {
    super.onDestroy()
    val current = presenter.getCurrent()
    current.onVerifyStart()
  }
}
