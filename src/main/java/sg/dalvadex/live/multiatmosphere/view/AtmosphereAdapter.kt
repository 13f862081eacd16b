/*
 * Shows room atmosphere themes as a grid of thumbnails in a RecyclerView, with a border marking
 * the theme in use. ListAdapter holds the list and uses DIFF_CALLBACK to match items by theme id
 * and type. It then compares four derived values: in-use state, preview URL, static theme URL and
 * dynamic thumbnail URL. Every bind, with or without a payload, goes through bindItem to
 * AtmosphereViewHolder.bindData. bindData picks one image source and skips reloading when the
 * view's payload tag already holds that URL.
 */
package sg.dalvadex.live.multiatmosphere.view

import android.view.View
import android.view.ViewGroup
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import sg.ixvalin.live.image.YYNormalImageView
import sg.cymeza.voicechat.GridConfigProvider
import sg.cymeza.voicechat.ItemMultiRoomAtmosphereBinding
import sg.cymeza.voicechat.ListUtils
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MultiRoomAtmosphere
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.RoomThemeHelper
import sg.cymeza.voicechat.ThemeItemClickListener
import sg.cymeza.voicechat.ViewFinder
import sg.cymeza.voicechat.ViewUtils2
import sg.dalvadex.live.protocol.groupvideo.bean.MultiRoomAtmosphereIDBean
import sg.dalvadex.live.protocol.theme.RoomThemeResource

class AtmosphereAdapter : ListAdapter<MultiRoomAtmosphere, AtmosphereAdapter.AtmosphereViewHolder>(DIFF_CALLBACK) {

    /**
     * Grid config 0 is the same one the fragment reads for its span count; here only coverRatio is
     * used, to size each thumbnail.
     */
    private val gridConfig = GridConfigProvider.getConfig(0)
    /**
     * MultiRoomAtmosphereFragment sets this to an AtmosphereSelectionListener right after it
     * builds the adapter.
     */
    var listener: OnAtmosphereSelectedListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AtmosphereViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_multi_room_atmosphere, parent, false)
        // The two child views are bound by hand, and missingId records which lookup failed so the
        // exception can name it. If atmosphere_item_img is absent it stays at that ID; if the
        // image is found but v_border is absent it becomes v_border.
        var missingId = R.id.atmosphere_item_img
        val atmosphereItemImg = ViewFinder.findChildViewById(R.id.atmosphere_item_img, view) as YYNormalImageView?
        if (atmosphereItemImg != null) {
            val root = view as ConstraintLayout
            val vBorder = ViewFinder.findChildViewById<View>(R.id.v_border, view)
            if (vBorder != null) {
                val binding = ItemMultiRoomAtmosphereBinding(root, atmosphereItemImg, vBorder)
                return AtmosphereViewHolder(binding)
            }
            missingId = R.id.v_border
        }
        // Reached only when a required view is missing, so a broken layout fails at once instead
        // of yielding a holder with null views.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: AtmosphereViewHolder, position: Int) {
        bindItem(holder, position)
    }

    /**
     * The payload Bundle from getChangePayload is only logged, not applied field by field; the
     * item is always fully rebound, so every changed field is refreshed whatever keys the Bundle
     * holds.
     */
    override fun onBindViewHolder(holder: AtmosphereViewHolder, position: Int, payloads: MutableList<Any>) {
        LogFacade.info(TAG, "onBindViewHolder position=$position bundle=${ListUtils.firstOrNull(payloads) as? Bundle}")
        bindItem(holder, position)
    }

    private fun bindItem(holder: AtmosphereViewHolder, position: Int) {
        val item = getItem(position)
        LogFacade.info(
            TAG,
            "onBindViewHolder position=$position item[${item.hashCode()}]:" +
                    "$item" + "}"
        )
        holder.bindData(item!!)
    }

    inner class AtmosphereViewHolder(
        val binding: ItemMultiRoomAtmosphereBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bindData(item: MultiRoomAtmosphere) {
            binding.atmosphereItemImg.apply {
                // The ratio comes from the shared grid config, so every cell keeps the same shape.
                setAspectRatio(gridConfig.coverRatio)
                // The image is mirrored only when the theme resource has isReversal equal to 1 and
                // the layout is right-to-left; a null resource counts as no flip.
                scaleX = if (RoomThemeHelper.getResource(item)?.isReversal == 1 && ViewUtils2.isRtl()) {
                    -1f // 开启翻转
                } else {
                    1f //不翻转
                }
                val dynThumbnailUrl = RoomThemeHelper.getResource(item)?.let {
                    dynThumbnailUrl(it)
                }
                // R.id.payload holds the last URL loaded into this recycled view, and loading is
                // skipped when the new URL equals it. Rebinding the same item, for example after
                // only its in-use state changed, does not reload; a view that showed URL a and is
                // now bound to URL b does reload.
                val payload = getTag(R.id.payload)
                // A non-empty dynamic thumbnail wins over the static images; a null or empty one
                // falls through to the branch below.
                if (!dynThumbnailUrl.isNullOrEmpty()) {
                    if (dynThumbnailUrl != payload) {
                        loadUri(Uri.parse(dynThumbnailUrl))
                        setTag(R.id.payload, dynThumbnailUrl)
                        LogFacade.info(TAG, "bindData() loadUri dynThumbnail:$dynThumbnailUrl")
                    }
                } else {
                    // Preset themes whose themeId is 0 show their preview URL; every other theme
                    // shows its static theme URL.
                    val imageUrl = if (RoomThemeHelper.isPreset(item) && item.idBean.themeId == 0) {
                        RoomThemeHelper.getPreviewUrl(item)
                    } else {
                        RoomThemeHelper.getStaThemeUrl(item)
                    }
                    if (payload != imageUrl) {
                        setImageUrl(imageUrl)
                        setTag(R.id.payload, imageUrl)
                        LogFacade.info(TAG, "bindData() imageUrl url:$imageUrl")
                    }
                }
            }
            // The selected state drives the border highlight for the theme currently in use.
            binding.vBorder.isSelected = RoomThemeHelper.isUsingTheme(item)
            // A fresh listener is set on each bind, so a click carries the item this recycled view
            // now shows, not an earlier one.
            itemView.setOnClickListener(ThemeItemClickListener(this@AtmosphereAdapter, item, item.data))
        }
    }

    interface OnAtmosphereSelectedListener {
        fun onAtmosphereSelected(idBean: MultiRoomAtmosphereIDBean, info: RoomThemeResource)
    }

    companion object {
        /** The dynamic theme's thumbnail: the first of its dynamic URLs (the others are background and animation). */
        private fun dynThumbnailUrl(resource: RoomThemeResource): String? = resource.dynThemeUrl.firstOrNull()

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<MultiRoomAtmosphere>() {
            override fun areItemsTheSame(
                oldItem: MultiRoomAtmosphere,
                newItem: MultiRoomAtmosphere
            ): Boolean {
                // Items match by reference, or by equal theme id and equal idBean.type. Two
                // entries sharing a theme id but differing in type stay separate rows.
                return oldItem === newItem || (RoomThemeHelper.getThemeId(oldItem) == RoomThemeHelper.getThemeId(newItem) && oldItem.idBean.type == newItem.idBean.type)
            }

            override fun areContentsTheSame(
                oldItem: MultiRoomAtmosphere,
                newItem: MultiRoomAtmosphere
            ): Boolean {
                if (oldItem === newItem) {
                    return true
                }
                // Only the values bindData displays are compared, so a change in any other field
                // is not a content change and triggers no rebind.
                return RoomThemeHelper.isUsingTheme(oldItem) == RoomThemeHelper.isUsingTheme(newItem) &&
                        RoomThemeHelper.getPreviewUrl(oldItem) == RoomThemeHelper.getPreviewUrl(newItem) &&
                        RoomThemeHelper.getStaThemeUrl(oldItem) == RoomThemeHelper.getStaThemeUrl(newItem) &&
                        RoomThemeHelper.getResource(oldItem)?.let { dynThumbnailUrl(it) } == RoomThemeHelper.getResource(newItem)?.let {
                    dynThumbnailUrl(it)
                }
            }

            override fun getChangePayload(
                oldItem: MultiRoomAtmosphere,
                newItem: MultiRoomAtmosphere
            ): Any {
                // Only fields that differ go into the Bundle, each with the new item's value.
                // DiffUtil asks for a payload only after areContentsTheSame returned false, and
                // that check covers these same four values, so at least one key is set. For
                // example, a theme becoming in use yields just isUsing=true.
                val bundle = Bundle()
                if (RoomThemeHelper.isUsingTheme(oldItem) !=
                    RoomThemeHelper.isUsingTheme(newItem)
                ) {
                    bundle.putBoolean("isUsing", RoomThemeHelper.isUsingTheme(newItem))
                }
                if (RoomThemeHelper.getPreviewUrl(oldItem) !=
                    RoomThemeHelper.getPreviewUrl(newItem)
                ) {
                    bundle.putString("iconUrl", RoomThemeHelper.getPreviewUrl(newItem))
                }
                if (RoomThemeHelper.getStaThemeUrl(oldItem) !=
                    RoomThemeHelper.getStaThemeUrl(newItem)
                ) {
                    bundle.putString("themeUrl", RoomThemeHelper.getStaThemeUrl(newItem))
                }
                val originalDynThumbnailUrl = RoomThemeHelper.getResource(oldItem)?.let {
                    dynThumbnailUrl(it)
                }
                val currentDynThumbnailUrl = RoomThemeHelper.getResource(newItem)?.let {
                    dynThumbnailUrl(it)
                }
                // A null on either side counts as a value, so a theme that loses its dynamic
                // resource stores a null string under duThumbnail.
                if (originalDynThumbnailUrl != currentDynThumbnailUrl) {
                    bundle.putString(
                        "duThumbnail",
                        RoomThemeHelper.getResource(newItem)?.let {
                            dynThumbnailUrl(it)
                        })
                }
                return bundle
            }
        }
        private const val TAG = "MultiAtmosphereAdapter"
    }
}
