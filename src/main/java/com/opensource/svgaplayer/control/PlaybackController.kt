/*
 * Decides whether one SvgaController should be running, based on the attached and visible flags.
 * updatePlayback calls attach when both flags are true and detach otherwise. The running flag
 * makes both calls idempotent. Detach queues the request for deferred release, and attach takes it
 * back out and either serves a memory-cache hit at once or starts loading. Both paths assert the
 * main thread.
 */
package com.opensource.svgaplayer.control

import sg.cymeza.voicechat.DeferredReleaser
import sg.cymeza.voicechat.SvgaContainer
import sg.cymeza.voicechat.SvgaLoadSubscriber
import sg.cymeza.voicechat.SvgaSdkHelper

class PlaybackController(val container: SvgaContainer) {
  var running: kotlin.Boolean = false
  var attached: kotlin.Boolean = false
  var request: SvgaController? = null
    private set
  var visibilityAware: kotlin.Boolean = false
  var visible = true
  /**
   * If running, the old request is detached first and the new one attached after; with null, the
   * old request's listener gets setFinalDrawable(null) and is unhooked.
   */
  fun setRequest(request: SvgaController?) {
    val temp = running
    if (temp) {
      detach()
    }
    if (request == null) {
      this.request?.let {
        (it.listener)?.apply {
          setFinalDrawable(null)
        }
        it.listener = null
      }
    }
    this.request = request
    if (temp) {
      attach()
    }
  }

  /**
   * The request is added once to the pending list; releaseTask is posted only when the list grows
   * from 0 to 1, so one post serves a batch.
   */
  fun detach() {
    if (!running) {
      return
    }
    running = false
    request?.let {
      SvgaSdkHelper.logWarn("Controller",
        "controller-detach")
      val releaser = SvgaController.sIdGenerator
      DeferredReleaser.MainThreadAssert.assertMainThread()
      val pending = releaser.deferred
      if (!pending.contains(it)) {
        pending.add(it)
        // Post the release task only when the first pending entry is queued
        if (pending.size == 1) {
          releaser.mainHandler.post(releaser.releaseTask)
        }
      }
    }
  }

  fun updatePlayback() {
    if (attached && visible) {
      attach()
    } else {
      detach()
    }
  }

  /**
   * The request is removed from the pending release list so a queued release skips it, and the
   * container becomes its listener.
   */
  fun attach() {
    if (running) {
      return
    }
    running = true
    request?.let { controller ->
      SvgaSdkHelper.logWarn("Controller",
        "controller-attach")
      val releaser = SvgaController.sIdGenerator
      DeferredReleaser.MainThreadAssert.assertMainThread()
      releaser.deferred.remove(controller)
      controller.listener = container
      // Loading starts only while isDetached is false; both branches set it to true, so a later
      // attach skips this block.
      if (!controller.isDetached) {
        controller.cacheKey?.let { key ->
          val cached = SvgaSourceRegistry.SourceFactory.getMemoryCache().lookup(key)
          // A memory-cache hit is delivered at once with no data source, and the return skips the
          // subscription.
          if (cached != null) {
            SvgaSdkHelper.logWarn("Controller",
              "get cache from memory Immediately")
            controller.dataSource = null
            controller.isDetached = true
            synchronized(controller) {}
            controller.onNewResult(
              controller.requestId,
              controller.dataSource,
              cached,
              true
            )
            return
          }
        }
        controller.isDetached = true
        controller.dataSource = controller.dataSourceSupplier?.get()
        controller.animationCallback?.get()?.onStart()
        // Throws if requestId is null.
        val tag = controller.requestId!!
        val subscriber = SvgaLoadSubscriber(
          controller,
          tag,
          controller.dataSource?.w() ?: false
        )
        controller.dataSource?.subscribe(
          subscriber,
          SvgaSourceRegistry.SourceFactory.getNetworkConfig().mainThreadExecutor
        )
      }
    }
  }

  init {
    run {
      // Defaults to config.quickRecycled, or true when there is no config.
      visibilityAware = SvgaSourceRegistry.config?.let {
        (it.quickRecycled)
      }?:true
    }
  }
}
