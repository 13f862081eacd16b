/*
 * Shows a debug screen that lists pending pay orders and a count label. onCreate inflates the
 * layout, attaches a PayComponent, sets up the RecyclerView with the shared adapter, and registers
 * PayOrderAdapter to render each PendingOrder. It then posts a PayConsumeToolTask, built with this
 * activity, to run 2000 ms later. Nothing in this class fills the adapter; updateCount and
 * getPayService are public for other code to call.
 */
package sg.dalvadex.live.debugtool.view

import android.os.Bundle
import android.view.LayoutInflater

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import sg.cymeza.voicechat.ActivityPayConsumeToolBinding
import sg.cymeza.voicechat.AlbumTabPresenter
import sg.cymeza.voicechat.CompatBaseActivity
import sg.cymeza.voicechat.BindingViewHolder
import sg.cymeza.voicechat.ComponentManager
import sg.cymeza.voicechat.DisplayUtils
import sg.cymeza.voicechat.BaseRecyclerBinder
import sg.cymeza.voicechat.ItemPayConsumeOrderBinding
import sg.cymeza.voicechat.LayoutInflaterUtils
import sg.cymeza.voicechat.SpacingDividerDecoration
import sg.cymeza.voicechat.PayConsumeToolTask
import sg.cymeza.voicechat.PayComponentApi
import sg.cymeza.voicechat.PendingOrder
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.EntriesAdapter
import sg.cymeza.voicechat.UiThreadUtils
import sg.cymeza.voicechat.ViewUtils
import sg.dalvadex.live.pay.common.PayComponent

class PayConsumeToolActivity : CompatBaseActivity<AlbumTabPresenter>() {

    /**
     * Assigned in onCreate, so calling updateCount before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityPayConsumeToolBinding
    val adapter = EntriesAdapter()

    companion object {
        const val DEFAULT_COUNT = 0
    }

    /**
     * Returns null when no component is set. A non-null component that is not a ComponentManager
     * makes the cast throw.
     */
    fun getPayService(): PayComponentApi? {
        val component = component
        return if (component != null) (component as ComponentManager).get(PayComponentApi::class.java) else null
    }

    fun updateCount(count: Int) {
        // The count is added after the label, so 3 gives "待消费订单数=3".
        binding.tvCount.text = "待消费订单数=$count"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setContentView, which uses its root view.
        binding = ActivityPayConsumeToolBinding.inflate(LayoutInflaterUtils.from(this))
        setContentView(binding.root)
        PayComponent(this).attach()
        setSupportActionBar(binding.toolbar)
        binding.rvOrder.run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@PayConsumeToolActivity.adapter.apply {
                // The click handler is empty, so tapping an order does nothing.
                register(PendingOrder::class.java, PayOrderAdapter { })
            }
            addItemDecoration(
                SpacingDividerDecoration().apply {
                    drawFirst = false
                    padding = DisplayUtils.dp2px(2f)
                    drawLast = false
                    orientation = 0
                    paddingColor = ResourceUtils.getColor(R.color.divider_color)
                    marginLeft = 0
                    marginTop = 0
                    marginRight = 0
                    marginBottom = 0
                }
            )
        }
        // The task runs 2000 ms after onCreate rather than at once.
        UiThreadUtils.postDelayed(PayConsumeToolTask(this), 2000L)
    }
    inner class PayOrderAdapter(private val onItemClick: (PendingOrder) -> Unit) :
        BaseRecyclerBinder<PendingOrder, BindingViewHolder<ItemPayConsumeOrderBinding>>() {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: RecyclerView
        ): BindingViewHolder<ItemPayConsumeOrderBinding> {
            return BindingViewHolder(ItemPayConsumeOrderBinding.inflate(inflater, parent, false))
        }

        override fun bindItem(holder: BindingViewHolder<ItemPayConsumeOrderBinding>, item: PendingOrder) {
            // The image is hidden on every bind, so rows never show it.
            ViewUtils.hide(holder.binding.ivImg)
            holder.binding.tvInfo.text =
                "\n" +
                        "purchasedId=${item.purchasedId}\n" +
                        "platformOrderId=${item.platformOrderId}\n" +
                        "paymentId=${item.paymentId}\n" +
                        "token=${item.token}\n" +
                        "productInfo=${item.productInfo}\n" +
                        "\n"
            // The listener is set again on each bind, so a recycled row reports its current item.
            holder.binding.root.setOnClickListener {
                onItemClick(item)
            }
        }
    }
}
