/*
 * Binds person-relation rows in a RecyclerView. Each row shows avatar, frame, nickname, online and
 * live status, and a follow-state button. createViewHolder inflates the row and assembles an
 * ItemBinding by hand. bindItem fills the whole row, while bindWithPayloads rebinds only the
 * relation button when the first payload is a Bundle. Row and button clicks go through the nested
 * listener classes. Those listeners read pageParam.personEnterFrom, so pageParam drives
 * navigation, follow requests and the option-dependent codes used at bind time.
 */
package sg.cymeza.voicechat

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import sg.ixvalin.live.image.YYNormalImageView
import sg.dalvadex.live.personal.second.relation.PersonRelationPageParam

class PersonRelationAdapter(val pageParam: PersonRelationPageParam) :
    BaseRecyclerBinder<PersonRelation, BindingViewHolder8<ItemBinding>>() {

    /**
     * Result listener for toggleFollow. Both outcomes are ignored here, and nothing in this class
     * updates the icon when a request completes.
     */
    class RelationCallback : FollowManager.ActionListener {
        override fun onSuccess() {

        }

        override fun onFailure(errorCode: Int) {

        }

    }

    /**
     * Looks up the required children in a fixed order: frame, living, avatar, icon, nick, online.
     * It throws NullPointerException naming the resource of the first one missing. The inflated
     * root must be a ConstraintLayout or the cast in the ItemBinding call throws.
     */
    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: RecyclerView
    ): BindingViewHolder8<ItemBinding> {
        val layoutResId: Int = R.layout.nv
        // attachToRoot is false, so the RecyclerView adds the view itself.
        val view = inflater.inflate(layoutResId, parent, false)
        val frameId: Int = R.id.iv_frame
        val frameView = ViewBindingUtils.findChildViewById(frameId, view) as YYNormalImageView?


        if (frameView != null) {
            val livingId = R.id.iv_living
            val livingView = ViewBindingUtils.findChildViewById(livingId, view) as YYNormalImageView?
            if (livingView != null) {
                val avatarId = R.id.person_relation_avatar
                val avatarView = ViewBindingUtils.findChildViewById(avatarId, view) as YYNormalImageView?
                if (avatarView != null) {
                    val iconId = R.id.person_relation_icon
                    val iconView = ViewBindingUtils.findChildViewById(iconId, view) as ImageView?
                    if (iconView != null) {
                        val nickId = R.id.person_relation_nick
                        val nickView = ViewBindingUtils.findChildViewById(nickId, view) as TextView?
                        if (nickView != null) {
                            val onlineId = R.id.person_relation_online
                            val onlineView = ViewBindingUtils.findChildViewById(onlineId, view) as ImageView?
                            if (onlineView != null) {
                                val itemBinding = ItemBinding(
                                    view as ConstraintLayout,
                                    frameView,
                                    livingView,
                                    avatarView,
                                    iconView,
                                    nickView,
                                    onlineView
                                )
                                val relationAdapterPayloadHolder = BindingViewHolder8(itemBinding)
                                return relationAdapterPayloadHolder
                            } else {
                                val s = "Missing required view with ID: ".plus(
                                    view.getResources().getResourceName(
                                        onlineId
                                    )
                                )
                                throw NullPointerException(s)
                            }
                        } else {
                            val s0 = "Missing required view with ID: ".plus(
                                view.getResources().getResourceName(
                                    nickId
                                )
                            )
                            throw NullPointerException(s0)
                        }
                    } else {
                        val s1 = "Missing required view with ID: ".plus(
                            view.getResources().getResourceName(
                                iconId
                            )
                        )
                        throw NullPointerException(s1)
                    }
                } else {
                    val s2 = "Missing required view with ID: ".plus(
                        view.getResources().getResourceName(
                            avatarId
                        )
                    )
                    throw NullPointerException(s2)
                }
            } else {
                val s3 = "Missing required view with ID: ".plus(
                    view.getResources().getResourceName(
                        livingId
                    )
                )
                throw NullPointerException(s3)
            }
        } else {
            val s4 = "Missing required view with ID: ".plus(
                view.getResources().getResourceName(
                    frameId
                )
            )
            throw NullPointerException(s4)
        }
    }

    fun bindRelationIcon(
        relationView: ImageView,
        relation: PersonRelation
    ) {
        // The relation button is hidden for the current user's own entry
        relationView.setVisibility(
            if (relation.uid != UserInfoHelper.instance.myUid()) View.VISIBLE else View.GONE
        )
        // A relation byte of 1 gives a9f, 0 gives a9e, and any other value, such as 2 or -1, gives
        // a9g.
        val btn: Int =
            when (relation.relation) {
                1.toByte() -> R.drawable.a9f
                0.toByte() -> R.drawable.a9e
                else -> R.drawable.a9g
            }
        relationView.setImageResource(
            btn
        )
        // The listener captures the same relation used for the image above, so a click acts on the
        // state the icon shows at bind time. 200L is passed as the throttle value.
        relationView.setThrottledClickListener(200L, RelationIconClickListener(this, relation, relationView))
    }


    override fun bindWithPayloads(
        vh: BindingViewHolder8<ItemBinding>,
        item: PersonRelation,
        payloads: List<Any>
    ) {
        val viewHolder = vh
        val relation = item
        // Only the first payload is inspected. A Bundle refreshes just the button and leaves the
        // rest of the row as previously bound. Any other payload, or an empty list, goes to the
        // base implementation.
        val obj = payloads.firstOrNull()
        if (obj is Bundle) {
            val binding = viewHolder.binding
            val relationView = binding.iconView
            bindRelationIcon(relationView, relation)
            return
        } else {
            super.bindWithPayloads(vh, relation, payloads)
            return
        }
    }


    override fun bindItem(
        holder: BindingViewHolder8<ItemBinding>,
        item: PersonRelation
    ) {
        val viewHolder = holder
        val relation = item
        val binding = viewHolder.binding
        binding.avatarView.setImageUrl(relation.avatar)
        binding.frameView.setImageUrl(relation.frame)
        val root = binding.root as View
        root.setDebouncedClickListener(RelationItemClickListener(binding, this, relation))
        // option selects two codes. 1 gives icon code 13 and from value "7", 0 gives 14 and "8",
        // and 2 gives 15 and "9". Any other byte gives 0 and "0".
        val option0 = pageParam.option
        val liveIconRes: Int =
            when (option0) {
                1.toByte() -> 13
                2.toByte() -> 15
                0.toByte() -> 14
                else -> 0
            }
        val option1 = pageParam.option
        val fromValue: String =
            when (option1) {
                1.toByte() -> "7"
                0.toByte() -> "8"
                2.toByte() -> "9"
                else -> "0"
            }
        val arrowView = binding.personRelationOnline
        val coverView = binding.ivLiving
        LiveStatusHelper.updateOnlineView(relation.uid, arrowView, coverView, fromValue)
        LiveStatusHelper.bindLiveBadge(
            relation.uid,
            binding.avatarView,
            liveIconRes,
            CrashHandler3(3)
        )
        // This runs after updateOnlineView, so relation.onLine sets the online view's visibility
        // at the end of binding.
        val onlineVisibility = if (!relation.onLine) View.GONE else View.VISIBLE
        arrowView.setVisibility(onlineVisibility)
        binding.personRelationNick.text = relation.nickName
        val relationView = binding.iconView
        bindRelationIcon(relationView, relation)
    }


    /** Opens the personal page of the tapped row's user. */
    class RelationItemClickListener(
        private val binding: ItemBinding,
        private val adapter: PersonRelationAdapter,
        private val relation: PersonRelation
    ) : () -> Unit {
        override fun invoke() {
            // Uses the page's personEnterFrom as the entry source. as? yields null when the root's
            // context is not an Activity, and that null is passed to start.
            val launcher = PersonalPageLauncher(adapter.pageParam.personEnterFrom)
            launcher.uid = relation.uid
            launcher.start(binding.root.context as? Activity)
        }
    }

    /** Follows or unfollows the row's user by its current relation (0 and 1 unfollow, others follow). */
    class RelationIconClickListener(
        private val adapter: PersonRelationAdapter,
        private val relation: PersonRelation,
        private val relationView: ImageView
    ) : () -> Unit {
        override fun invoke() {
            // Both an add and a delete request are built for the same uid and enterFrom.
            // toggleFollow receives the relation captured at bind time, as an Int, alongside both.
            val enterFrom = adapter.pageParam.personEnterFrom
            val addParam = AddFollowParam.Builder().setUid(relation.uid).setEnterFrom(enterFrom).build()
            val delBuilder = DelFollowParam.Builder().setUid(relation.uid)
            delBuilder.enterFrom = enterFrom
            FollowManager.toggleFollow(
                relationView.context as? Activity,
                relation.relation.toInt(),
                addParam,
                delBuilder.build(),
                RelationCallback()
            )
        }
    }
}
