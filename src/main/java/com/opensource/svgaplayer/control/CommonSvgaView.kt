/*
 * An SVGA image view that hands its content to a PlaybackController. loadAsset and loadUrl build
 * an SvgaController through SvgaControllerFactory and pass it to applyRequest, which calls
 * setRequest. The window attach/detach and visibility callbacks set the controller's attached and
 * visible flags and then call updatePlayback, so the request runs only while the view is attached
 * and, when visibilityAware is on, visible. Setting a bitmap, drawable, resource or URI directly
 * clears the request. The three-argument constructor does not create the controller itself, so
 * anything that uses controller!! needs initController to have run first.
 */
package com.opensource.svgaplayer.control

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import com.opensource.svgaplayer.SVGAImageView
import sg.cymeza.voicechat.CacheStrategy
import sg.cymeza.voicechat.SvgaContainer
import sg.cymeza.voicechat.SvgaControllerFactory
import sg.cymeza.voicechat.SvgaLoadListener
import sg.cymeza.voicechat.SvgaSdkHelper
import sg.cymeza.voicechat.SvgaSourceDescriptor
import sg.cymeza.voicechat.ValueSupplier

open class CommonSvgaView : SVGAImageView, SvgaContainer {
  /**
   * Set only by initController; every controller!! below throws while this is still null.
   */
  var controller: PlaybackController? = null
  var initialized : kotlin.Boolean = false
  /**
   * When true, setFinalDrawable calls v() after a non-null drawable; the two-argument constructor
   * sets it and w reads it from attribute index 1 (default true).
   */
  var autoPlay : kotlin.Boolean = false

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    autoPlay = true
    initController()
  }

  constructor(
    context: Context?,
    attrs: AttributeSet?,
    defStyleAttr: Int
  ) : super(context, attrs, defStyleAttr)

  /**
   * Idempotent: repeated calls, such as those from each setImage* override, keep the first
   * PlaybackController.
   */
  fun initController() {
    if (initialized) {
      return
    }
    initialized = true
    controller = PlaybackController(this)
  }

  /**
   * A null or empty name gives a null descriptor, so the factory gets no request; "gift.svga"
   * becomes a Uri with scheme "asset" and path "gift.svga".
   */
  fun loadAsset(assetName: String?) {
    val descriptor = assetName?.let {
      if (TextUtils.isEmpty(assetName))
        null
      else
        Uri.Builder().scheme("asset")
          .path(assetName).build().let { uri ->
            SvgaSourceDescriptor(uri)
          }
    }

    // The cache strategy and callback are left null, the controller's current request is passed as
    // cachedController, and the view's hashCode goes to createController.
    applyRequest(
      context.let {
        SvgaControllerFactory().apply {
          context = it
          request = descriptor
          cacheStrategy = null
          callback = null
          cachedController = controller!!.request
        }
      }.createController(hashCode())
    )
  }

  /**
   * setRequest detaches and re-attaches around the swap when the controller is running.
   */
  fun applyRequest(request: SvgaController?) {
    controller!!.setRequest(request)
  }

  /**
   * Acts only on a real change; turning awareness off forces visible to true so visibility no
   * longer stops playback, and turning it on takes the view's current visibility.
   */
  fun setVisibilityAware(visibilityAware: kotlin.Boolean) {
    val isVisible = visibility == View.VISIBLE
    controller!!.apply {
      if (this.visibilityAware != visibilityAware) {
        this.visibilityAware = visibilityAware
        visible = if (visibilityAware) isVisible else true
        updatePlayback()
      }
    }
  }

  /**
   * Same flow as loadAsset, but the string is parsed as a URI and the caller's listener supplier
   * and cache strategy are passed on; a null or empty string gives a null request.
   */
  fun loadUrl(
    urlString: String?,
    listenerSupplier: ValueSupplier<SvgaLoadListener?>?,
    cacheStrategy: CacheStrategy?
  ) {
    applyRequest(
      SvgaControllerFactory().apply {
        request = urlString?.let { str ->
          if (TextUtils.isEmpty(str)) {
            null
          } else {
            Uri.parse(str)
          }?.let {
            SvgaSourceDescriptor(it)
          }
        }
        this.cacheStrategy = cacheStrategy
        callback = listenerSupplier
        cachedController = controller!!.request
      }.createController(hashCode())
    )
  }

  /**
   * Attach and detach only flip the attached flag; updatePlayback decides whether to start or
   * release.
   */
  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    controller!!.apply {
      attached = true
      updatePlayback()
    }
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    controller!!.apply {
      attached = false
      updatePlayback()
    }
  }

  /**
   * A temporary detach is treated exactly like a full detach, and its end like a re-attach.
   */
  override fun onFinishTemporaryDetach() {
    super.onFinishTemporaryDetach()
    controller!!.apply {
      attached = true
      updatePlayback()
    }
  }

  override fun onStartTemporaryDetach() {
    super.onStartTemporaryDetach()
    controller!!.apply {
      attached = false
      updatePlayback()
    }
  }

  override fun onVisibilityChanged(changedView: View, visibility: Int) {
    super.onVisibilityChanged(changedView, visibility)
    // The controller may still be null here, so it is checked instead of using !! first.
    if (controller != null) {
      // Both visibilities must be VISIBLE: an ancestor change to VISIBLE while this view is GONE
      // still gives false.
      val visible = (visibility == View.VISIBLE && super.getVisibility() == View.VISIBLE)
      controller!!.apply {
        if (visibilityAware && this.visible != visible) {
          this.visible = visible
          updatePlayback()
        }
      }
    }
  }

  /**
   * The SVGA request is dropped before the plain image is shown; initController runs first so
   * controller!! cannot fail.
   */
  override fun setImageBitmap(bm: Bitmap) {
    initController()
    controller!!.setRequest(null)
    super.setImageBitmap(bm)
  }

  override fun setImageDrawable(drawable: Drawable?) {
    initController()
    controller!!.setRequest(null)
    super.setImageDrawable(drawable)
  }

  override fun setImageResource(resId: Int) {
    initController()
    controller!!.setRequest(null)
    super.setImageResource(resId)
  }

  override fun setImageURI(uri: Uri?) {
    initController()
    controller!!.setRequest(null)
    super.setImageURI(uri)
  }

  /**
   * initController runs before setVisibilityAware, which needs the controller; attribute 5
   * defaults to config.quickRecycled, or true when there is no config.
   */
  override fun w(context: Context, typedArray: TypedArray) {
    initController()
    autoPlay = typedArray.getBoolean(1, true)
    SvgaSourceRegistry.config.let {
      setVisibilityAware(typedArray.getBoolean(5,
        it?.quickRecycled ?: true))
    }
    super.w(context, typedArray)
  }

  override fun x(source: String) {
    val scheme = Uri.parse(source)?.let {
        (it.scheme)
      }

    // Only http and https go to loadUrl, with no listener and no cache strategy; "gift.svga" has
    // no scheme and goes to loadAsset.
    if ("https" == scheme || "http" == scheme) {
      loadUrl(source, null, null)
    } else {
      loadAsset(source)
    }
  }

  override fun setFinalDrawable(drawable: Drawable?) {
    SvgaSdkHelper.logWarn("CommonSvgaView",
      "View@" + hashCode() + " set final drawable = " + drawable)
    // setRequest(null) passes null here, so clearing a request also stops the sounds of the
    // current video entity.
    if (drawable == null) {
      y()?.let { videoEntity ->
        videoEntity.soundData?.let { soundData ->
          soundData.audioEntities?.let { audioEntities ->
            for (audio in audioEntities) {
              // startFrameOverride holds the stream id passed to stop.
              audio.startFrameOverride?.let {
                it.toInt()
              }?.also { streamId: Int ->
                // Stop the sound that is still playing for this entry
                y()?.soundData?.soundPool?.stop(streamId)
              }
              // Cleared after each entry so the same stream is not stopped twice.
              audio.startFrameOverride = null
            }
          }
        }
      }
      u(y_3)

    }
    super.setImageDrawable(drawable)
    if (drawable != null && autoPlay) {
      v()
    }
  }
}
