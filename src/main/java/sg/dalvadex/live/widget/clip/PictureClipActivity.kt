/*
 * Hosts a picture cropping screen: it reads an AlbumCropExtra from the launching intent, decodes
 * the source image into the clip view and only sets up the save observer when a valid output file
 * already exists. Five ratio items and the title and confirm buttons get listener objects bound to
 * this activity, and the first item starts highlighted. selectRatio keeps exactly one item
 * highlighted and relayouts the clip frame only when the ratio really changes. The window draws
 * behind the system bars, so the status bar height is added back as padding.
 */
package sg.dalvadex.live.widget.clip

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import java.io.File
import sg.cymeza.voicechat.AbstractTaskHandler
import sg.cymeza.voicechat.ClickHandler10
import sg.cymeza.voicechat.ClipImageConfigHolder
import sg.cymeza.voicechat.ClipRatioClickListener
import sg.cymeza.voicechat.ClipSaveClickListener
import sg.cymeza.voicechat.DispatchTask
import sg.cymeza.voicechat.FourThreeRatioClickListener
import sg.cymeza.voicechat.ImageCompressViewModel
import sg.cymeza.voicechat.ImageFileUtils
import sg.cymeza.voicechat.IndexLogger
import sg.cymeza.voicechat.ItemClickDispatcher
import sg.cymeza.voicechat.ItemPictureTextBinding
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.ObserverAdapter
import sg.cymeza.voicechat.ObserverDispatcher2
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ReportViewHolder
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.SquareRatioClickListener
import sg.cymeza.voicechat.ViewClickHandler
import sg.cymeza.voicechat.applyNavigationBarColor
import sg.cymeza.voicechat.applyStatusBarColor
import sg.cymeza.voicechat.setPaddingTop
import sg.dalvadex.live.exports.albumtools.extra.AlbumCropExtra

class PictureClipActivity : AbstractTaskHandler() {

    lateinit var binding: ReportViewHolder

    var startTime = 0L

    var isSaving = false

    /**
     * Item currently shown as activated; selectRatio clears it before marking the new one, so only
     * one item looks selected.
     */
    private var selectedRatioItem: ItemPictureTextBinding? = null

    var albumViewModel: ImageCompressViewModel? = null
    /**
     * Taken from the extra; onCreate finishes unless it names an existing file.
     */
    var outputPicturePath: String? = null
    private var isFinishing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Layout-fullscreen plus stable lets content draw under the status bar, which is why
        // bottomBar later gets the status bar height as top padding.
        this.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        this.window.addFlags(Int.MIN_VALUE)
        applyStatusBarColor(
            window, Color.BLACK
        )
        applyNavigationBarColor(
            window, Color.BLACK
        )
        // The window flags and bar colours are applied before super.onCreate and before any
        // content is set.
        super.onCreate(savedInstanceState)
        binding = ReportViewHolder.inflate(layoutInflater)
        setContentView(binding.root)
        // Setting this flag before the image is decoded makes the load below use the 2880 size
        // limit instead of 1024.
        binding.clipImageView.isShowCircleAndDivider = true

        binding.clipImageView.setOutputSize(
            ClipImageConfigHolder.getClipImageConfig().photoWallWidth,
            ClipImageConfigHolder.getClipImageConfig().photoWallHeight
        )

        // The first item is the initial selection, so it is activated and stored in
        // selectedRatioItem here, without a click.
        binding.itemOne.run {
            pictureView.setImageResource(R.drawable.k7)
            textView.text = NewResourceUtils.getString(R.string.afq)
            rootView.setOnClickListener(ViewClickHandler(1, this@PictureClipActivity, this))
            pictureView.isActivated = true
            textView.isActivated = true
            selectedRatioItem = this
        }
        binding.itemTwo.run {
            pictureView.setImageResource(R.drawable.k5)
            textView.text = "4:3"
            rootView.setOnClickListener(FourThreeRatioClickListener(this@PictureClipActivity, this))
        }
        binding.itemThree.run {
            pictureView.setImageResource(R.drawable.k6)
            textView.text = "1:1"
            rootView.setOnClickListener(SquareRatioClickListener(this@PictureClipActivity, this))
        }
        binding.itemFive.run {
            pictureView.setImageResource(R.drawable.k9)
            textView.text = "3:4"
            rootView.setOnClickListener(ItemClickDispatcher(1, this@PictureClipActivity, this))
        }
        binding.itemFour.run {
            pictureView.setImageResource(R.drawable.k8)
            textView.text = "9:16"
            rootView.setOnClickListener(ClipRatioClickListener(this@PictureClipActivity, this))
        }
        binding.titleView.setOnClickListener(ClickHandler10(this@PictureClipActivity, 1))
        binding.confirmButton.setOnClickListener(ClipSaveClickListener(this@PictureClipActivity))

        // The container is hidden here; the posted task runs later on the main thread, after
        // onCreate returns.
        binding.container.visibility = View.INVISIBLE
        binding.divider.visibility = View.VISIBLE
        binding.clipImageView.post(DispatchTask(this@PictureClipActivity, 1))

        val data = intent?.getParcelableExtra<AlbumCropExtra>(
            "key_start_album_extra"
        )
        val path = data?.filePath
        val picturePath = data?.outputFilePath
        // A missing extra or an empty source path ends the screen, because there is nothing to
        // crop.
        if (data == null || path.isNullOrEmpty()) {
            LogFacade.warn("PictureClipActivity", "initData path is null!!!")
            finish()
        } else {
            // The size limit follows isShowCircleAndDivider: 2880 when it is set and 1024 when it
            // is not.
            val bitmap = this@PictureClipActivity.binding.clipImageView.run {
                if (this.isShowCircleAndDivider) {
                    ImageFileUtils.getBitmap(2880, path) //高保真
                } else {
                    ImageFileUtils.getBitmap(1024, path)
                }
            }
            if (bitmap == null) {
                LogFacade.warn("PictureClipActivity", "initData set image error!!!")
                finish()
            } else {
                binding.clipImageView.setSourceBitmap(bitmap, path)
            }
            outputPicturePath = picturePath
            LogFacade.debug(
                "PictureClipActivity",
                "initData path: $path, outputPicturePath: $outputPicturePath"
            )
            // The output file must already exist. Only in that case is the view model created and
            // its saveResult observed, so albumViewModel stays null on every other path.
            outputPicturePath.let {
                if (it.isNullOrEmpty() || !File(it).exists()) {
                    finish()
                } else {
                    albumViewModel = ViewModelProviders.of(this).get(ImageCompressViewModel::class.java)
                    // The observer is tied to this activity's lifecycle, so results are delivered
                    // only while the screen is active.
                    albumViewModel?.saveResult?.observe(
                        this@PictureClipActivity, ObserverAdapter(
                            ObserverDispatcher2(
                                this@PictureClipActivity, 4
                            ), 5
                        )
                    )
                }
            }
        }
        // The measured status bar height becomes the top padding of bottomBar, making up for the
        // fullscreen layout flags.
        val topMargin = ScreenUtils.getWindowStatusBarHeight(window)
        IndexLogger.log(
            "resetTopMarginForStatusBar statusBarHeight: ",
            topMargin,
            "PictureClipActivity"
        )
        setPaddingTop(topMargin, binding.bottomBar)
    }

    /**
     * A ratio of zero or below restores the clip view's prevClipRatio. For example,
     * selectRatio(0f, item) with prevClipRatio 0.75 sets 0.75, while a positive ratio is used as
     * given.
     */
    fun selectRatio(ratio: Float, clickedItem: ItemPictureTextBinding?) {
        selectedRatioItem?.run {
            pictureView?.isActivated = false
            textView?.isActivated = false
        }
        // If the clip view already has this ratio, layoutClip and invalidate are skipped, but the
        // highlight still moves to the clicked item.
        if (this@PictureClipActivity.binding.clipImageView.clipRatio != ratio) {
            this@PictureClipActivity.binding.clipImageView.run {
                this.clipRatio = if (ratio <= 0) this.prevClipRatio else ratio
                this.layoutClip()
                invalidate()
            }
        }
        clickedItem?.run {
            pictureView?.isActivated = true
            textView?.isActivated = true
        }
        // Passing null clears the selection, so no item remains highlighted.
        selectedRatioItem = clickedItem
    }

    companion object {
        const val DEFAULT_ID = 0
    }
}
