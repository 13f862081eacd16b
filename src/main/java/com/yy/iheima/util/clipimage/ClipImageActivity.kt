/*
 * Shows an image for the user to crop, then returns the crop to the caller either inline as a
 * Bitmap in the result intent or as a file saved through ImageCompressViewModel. onCreate reads
 * the intent extras, decodes a downscaled bitmap and sets up the crop view. From type 6 selects
 * photo-wall mode with the configured size, and from type 1 selects a bounded grid frame with its
 * own buttons. onCreate also registers ClipImageResultCallback on the view model's saveResult.
 * onClick cancels, or throttles and crops. A file save skips finish, so the activity stays open
 * behind a cancelable progress dialog while the save runs.
 */
package com.yy.iheima.util.clipimage

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.WindowManager

import androidx.lifecycle.ViewModelProviders

import java.io.File

import sg.cymeza.voicechat.AppContextHolder
import sg.cymeza.voicechat.ClickThrottle
import sg.cymeza.voicechat.ClipImageCancelListener
import sg.cymeza.voicechat.ClipImageConfigHolder
import sg.cymeza.voicechat.ClipImageResultCallback
import sg.cymeza.voicechat.CompatBaseActivity
import sg.cymeza.voicechat.DimenUtils
import sg.cymeza.voicechat.FileUriHelper
import sg.cymeza.voicechat.ImageCompressViewModel
import sg.cymeza.voicechat.ImageFileUtils
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.core.base.CommonDialog
import sg.cymeza.voicechat.core.base.DialogBuilder

open class ClipImageActivity : CompatBaseActivity<Any>(), View.OnClickListener {
    /**
     * Source image path from the "image_path" extra; it is also the output path when no output
     * path is given.
     */
    @JvmField
    var imagePath: String? = null
    /**
     * From the "from" extra, falling back to DEFAULT_CODE; 6 turns on photo-wall mode and 1 picks
     * the grid layout with the _new buttons.
     */
    @JvmField
    var fromType: Int = 0
    /**
     * Decoded in onCreate; if it is null, the activity finishes with result 512 before any view is
     * set up.
     */
    @JvmField
    var sourceBitmap: Bitmap? = null
    lateinit var clipImageView: ClipImageView
    lateinit var outputUri: Uri
    /**
     * When the extra is missing or empty, this falls back to imagePath, so a file save then writes
     * over the source image.
     */
    @JvmField
    var outputImagePath: String? = ""
    /**
     * Progress dialog shown while a file save runs; any earlier one is dismissed before a new one
     * is built.
     */
    @JvmField
    var loadingDialog: CommonDialog? = null
    lateinit var viewModel: ImageCompressViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.hu)
        imagePath = intent.getStringExtra("image_path")
        fromType = intent.getIntExtra("from", DEFAULT_CODE)
        outputImagePath = intent.getStringExtra("output_image_path")
        viewModel = ViewModelProviders.of(this).get(ImageCompressViewModel::class.java)

        clipImageView = findViewById(R.id.clip_image_view)!!
        if (fromType == 6) {
            clipImageView.isPhotoWallMode = true
            val width = ClipImageConfigHolder.clipImageConfig.photoWallWidth
            val height = ClipImageConfigHolder.clipImageConfig.photoWallHeight
            clipImageView.setPhotoWallSize(width, height)
        }
        if (outputImagePath.isNullOrEmpty()) {
            outputImagePath = imagePath
        }
        // Must be set before onClick runs, since it is lateinit and passed to every saveBitmap
        // call.
        outputUri =
            FileUriHelper.getUriForFile(AppContextHolder.getAppContext(), File(outputImagePath))
        // In photo-wall mode the size given to getBitmap is twice the configured width, e.g. 960
        // gives 1920; otherwise it is 1024.
        sourceBitmap = if (clipImageView.isPhotoWallMode) {
            ImageFileUtils.getBitmap(
                ClipImageConfigHolder.clipImageConfig.photoWallWidth * 2,
                imagePath
            )
        } else {
            ImageFileUtils.getBitmap(1024, imagePath)
        }
        // Returning here skips all listener setup, so no button can act on a missing bitmap.
        if (sourceBitmap == null) {
            LogFacade.debug("clip_image", "finish!!!")
            setResult(512)
            finish()
            return
        }
        sourceBitmap?.hasAlpha()

        if (fromType == 1) {
            findViewById<View>(R.id.clip_image_discard_new)!!.setOnClickListener(this)
            findViewById<View>(R.id.clip_image_save_new)!!.setOnClickListener(this)
            findViewById<View>(R.id.clip_image_discard_new)!!.visibility = View.VISIBLE
            findViewById<View>(R.id.clip_image_save_new)!!.visibility = View.VISIBLE
            // The frame keeps 24dp margins on each side, and its height is 116/75 of the frame
            // width, centred vertically. For example, at 1080 by 2340 px with 24dp being 72px, the
            // width is 936 and the height is 1447. That gives top (2340-1447)/2 = 446 and bottom
            // 1893.
            val standardHeight =
                ((ResourceUtils.getDisplayMetrics().widthPixels - DimenUtils.dpToPx(24f) * 2) * 116f / 75f).toInt()
            clipImageView.setBounds(
                DimenUtils.dpToPx(24f),
                (ResourceUtils.getDisplayMetrics().heightPixels - standardHeight) / 2,
                ResourceUtils.getDisplayMetrics().widthPixels - DimenUtils.dpToPx(24f),
                (ResourceUtils.getDisplayMetrics().heightPixels - standardHeight) / 2 + standardHeight
            )
            clipImageView.setShowGrid(true)
        } else {
            findViewById<View>(R.id.clip_image_discard)!!.setOnClickListener(this)
            findViewById<View>(R.id.clip_image_save)!!.setOnClickListener(this)
            findViewById<View>(R.id.clip_image_discard)!!.visibility = View.VISIBLE
            findViewById<View>(R.id.clip_image_save)!!.visibility = View.VISIBLE
        }
        clipImageView.setFilePath(imagePath)
        clipImageView.setImageBitmap(sourceBitmap)
        // Receives the outcome of the saveBitmap calls made in onClick; this is why a file save
        // leaves the activity open.
        viewModel.saveResult.observe(
            this,
            ClipImageResultCallback(this, 0)
        )
    }


    /**
     * Discard sets RESULT_CANCELED and finishes. Save crops and returns inline or starts a file
     * save. Any other view returns without finishing.
     */
    override fun onClick(view: View) {
        var finish = true
        when (view.id) {
            R.id.clip_image_discard, R.id.clip_image_discard_new -> {
                setResult(RESULT_CANCELED)
            }
            R.id.clip_image_save_new, R.id.clip_image_save -> {
                // A repeat save tap within 1500 ms of the last one is ignored. The time and state
                // live in ClickThrottle rather than in this instance, and abs also covers a clock
                // that moved backwards.
                val now = System.currentTimeMillis()
                val timeD = Math.abs(now - ClickThrottle.lastClickTime)
                if (ClickThrottle.throttleState == 500 &&
                    ClickThrottle.lastClickTime > 0 && timeD < 1500L
                ) {
                    return
                }
                ClickThrottle.lastClickTime = now
                ClickThrottle.throttleState = 500
                val clippedBitmap =
                    clipImageView.clipImage()
                // A failed crop ends the activity with result 513 instead of returning an empty
                // result.
                if (clippedBitmap == null) {
                    LogFacade.debug("clip_image", "clipImage failed, clippedBitmap is null")
                    setResult(513)
                    finish()
                    return
                }
                // The bitmap goes back inline when the caller passed a "data" parcelable or set
                // "return-data" to true. Result -1 equals RESULT_OK, and the activity then
                // finishes below.
                val myExtras = intent.extras
                if (myExtras != null && (myExtras.getParcelable<Parcelable>("data") != null || myExtras.getBoolean(
                        "return-data"
                    ))
                ) {
                    LogFacade.debug("clip_image", "myExtras != null")
                    val extras = Bundle()
                    extras.putParcelable("data", clippedBitmap)
                    setResult(
                        -1,
                        Intent().setAction("inline-data").putExtras(extras)
                    )
                } else {
                    // Photo-wall mode saves at the configured photo-wall size with 90 and true;
                    // every other case uses a fixed 960 by 960 with 80 and false.
                    if (clipImageView.isPhotoWallMode) {
                        viewModel.saveBitmap(
                            clippedBitmap,
                            outputUri,
                            outputImagePath,
                            ClipImageConfigHolder.clipImageConfig.photoWallWidth,
                            ClipImageConfigHolder.clipImageConfig.photoWallHeight,
                            90,
                            true
                        )
                    } else {
                        viewModel.saveBitmap(clippedBitmap, outputUri, outputImagePath, 960, 960, 80, false)
                    }
                    // Dismissing first keeps repeated saves from stacking dialogs.
                    loadingDialog?.dismiss()
                    val builder = DialogBuilder(this, "clip_image")
                    builder.setProgressMessage(builder.context.getString(R.string.a5f))
                    loadingDialog = builder.build()
                    loadingDialog?.setCancelable(true)
                    val listener =
                        ClipImageCancelListener(this)
                    loadingDialog?.builder?.onCancelListener = listener
                    loadingDialog?.show(supportFragmentManager)
                    // Keeps the activity alive so the saveResult observer registered in onCreate
                    // can still handle the finished save.
                    finish = false
                }
            }
            else -> return
        }
        if (finish) finish()
    }

    companion object {
        /**
         * Matches neither 1 nor 6, so a missing "from" extra gives the plain layout.
         */
        const val DEFAULT_CODE = 0

    }

}
