/*
 * A bottom dialog that shows the caller's album photos in a horizontal list, lets the user tick
 * any number of them and returns the ticked URLs on confirm. insertWholeViewInstead inflates the
 * layout and binds the required views into a RecyclerViewHolder, or throws if one is absent. init
 * then styles the panel and send button, loads the adapter from mPhotos and wires up selection and
 * clicks. mSelectedPhotos is the state shared by the adapter callback, the send button's enabled
 * state and onConfirmClick.
 */
package sg.dalvadex.live.impeach

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseBottomDialog
import sg.cymeza.voicechat.AlbumItem
import sg.cymeza.voicechat.BackgroundBuilder
import sg.cymeza.voicechat.ThemeUtils
import sg.cymeza.voicechat.ColorResolver
import sg.cymeza.voicechat.DimenUtils
import sg.cymeza.voicechat.PhotoAdapter2
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.RecyclerViewHolder
import sg.cymeza.voicechat.ViewClickHelper
import sg.cymeza.voicechat.ViewFinder

class ReportPhotoDialog : CommonBaseBottomDialog() {

    /**
     * Stays null until insertWholeViewInstead binds every view. init uses safe calls, so without a
     * binding it skips its setup.
     */
    private var mBinding: RecyclerViewHolder? = null
    private val mPhotos = mutableListOf<AlbumItem>()
    /**
     * Holds URLs in the order they were ticked. Unticking removes the first equal entry.
     */
    private val mSelectedPhotos = mutableListOf<String>()

    var confirmListener: ((List<String>) -> Unit)? = null
    var cancelListener: (() -> Unit)? = null

    override fun insertWholeViewInstead(inflater: LayoutInflater, container: ViewGroup?): View {
        this.setCanceledOnTouchOutside(true)
        this.setWholeViewClickable(true)
        dialogContainer?.setBackgroundColor(Color.TRANSPARENT)
        val rootView = inflater.inflate(R.layout.d7, container, false)
        // Tracks the view id that is looked up, for the error message
        var missingId = R.id.btn_cancel
        // Each lookup runs only if the previous one found its view. missingId is advanced before
        // each lookup, so the exception names the first absent view. For example, if btn_confirm
        // is missing, the message names btn_confirm.
        val btnCancel = ViewFinder.findChildViewById(R.id.btn_cancel, rootView) as UIDesignCommonButton?
        if (btnCancel != null) {
            missingId = R.id.btn_confirm
            val btnConfirm = ViewFinder.findChildViewById(R.id.btn_confirm, rootView) as UIDesignCommonButton?
            if (btnConfirm != null) {
                missingId = R.id.cl_report
                val clReport = ViewFinder.findChildViewById(R.id.cl_report, rootView) as ConstraintLayout?
                if (clReport != null) {
                    missingId = R.id.rv_photo
                    val rvPhoto = ViewFinder.findChildViewById(R.id.rv_photo, rootView) as RecyclerView?
                    if (rvPhoto != null) {
                        missingId = R.id.tv_title
                        // tv_title is only checked for presence; it is not kept in the binding.
                        if ((ViewFinder.findChildViewById(R.id.tv_title, rootView) as TextView?) != null) {
                            // The layout root must be a FrameLayout, or this cast throws.
                            val root = rootView as FrameLayout
                            mBinding = RecyclerViewHolder(root, btnCancel, btnConfirm, clReport, rvPhoto)
                            return root
                        }
                    }
                }
            }
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun init() {
        // The content panel gets a rectangle with 20dp rounded top and bottom corners, coloured by
        // whether the dark theme flag is set.
        mBinding?.contentLayout?.let { container_layout ->
            val builder = BackgroundBuilder().apply {
                shape = GradientDrawable.RECTANGLE
                solidColor = ColorResolver.getColor(if (ThemeUtils.IS_DARK) R.color.fk else R.color.gh)
                topCornerRadius = DimenUtils.dpToPx(20f)
                bottomCornerRadius = DimenUtils.dpToPx(20f)
            }
            container_layout.background = builder.createDrawable()
        }

        mBinding?.sendButton?.let { tv_send ->
            BackgroundBuilder().apply {
                shape = GradientDrawable.RECTANGLE
                solidColor = ColorResolver.getColor(R.color.ux)
                setCornerRadius(DimenUtils.dpToPx(8F))
            }.apply {
                tv_send.background = this.createDrawable()
            }
        }

        // sendButton starts disabled and is enabled only while at least one photo is selected.
        mBinding?.sendButton?.setButtonEnabled(false)

        val photoAdapter = PhotoAdapter2()
        mBinding?.recyclerView?.apply {
            layoutManager = LinearLayoutManager(this@ReportPhotoDialog.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = photoAdapter
        }

        // The adapter is given a copy of mPhotos only here, so setPhotos should be called before
        // init. Later setPhotos calls do not reach the adapter.
        photoAdapter.items.addAll(mPhotos)
        photoAdapter.notifyDataSetChanged()
        // The button state is recomputed from the list after every toggle. For example, tick A
        // then B and it is enabled; untick A and it stays enabled; untick B and it is disabled.
        photoAdapter.onCheckChanged = { url, isSelect ->
            if (isSelect) {
                mSelectedPhotos.add(url)
            } else {
                mSelectedPhotos.remove(url)
            }
            mBinding?.sendButton?.apply {
                this.setButtonEnabled(mSelectedPhotos.isNotEmpty())
            }
        }

        mBinding?.sendButton?.let {
            // The send and cancel buttons both go through ViewClickHelper with the same 200L
            // interval.
            ViewClickHelper.setThrottledClickListener(it, 200L) { onConfirmClick() }
        }

        mBinding?.cancelButton?.let {
            ViewClickHelper.setThrottledClickListener(it, 200L) {
                // cancelListener runs before dismiss, and only on this path; confirming never
                // calls it.
                cancelListener?.invoke()
                this@ReportPhotoDialog.dismiss()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getDialog()?.window?.let {
            // Sets sticky immersive fullscreen flags on the dialog window so the status and
            // navigation bars stay hidden while it is shown.
            it.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }
    }

    /** Hands the selected photos to confirmListener and closes the dialog. */
    fun onConfirmClick() {
        // The listener receives mSelectedPhotos itself, not a copy.
        confirmListener?.invoke(mSelectedPhotos)
        dismiss()
    }

    fun setPhotos(photoList: List<AlbumItem>) {
        // Copies the entries into mPhotos, so later changes to the caller's list do not reach this
        // dialog.
        mPhotos.clear()
        mPhotos.addAll(photoList)
    }
}
