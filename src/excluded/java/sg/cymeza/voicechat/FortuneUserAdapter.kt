package sg.cymeza.voicechat

import android.app.Activity
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import sg.dalvadex.live.home.tab.home.HomeListItem
import sg.dalvadex.live.home.tabfun.report.HomeTabPageReporter

class FortuneUserAdapter: BaseRecyclerBinder<Any, RecyclerView.ViewHolder>() {
    override fun createViewHolder(inflater: LayoutInflater, parent: RecyclerView): RecyclerView.ViewHolder {
        return FortuneUserViewHolder(MemberItemBinding.inflate(inflater, parent, false))
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, item: Any) {
        holder as FortuneUserViewHolder
        item as HomeListItem.UserElement

        val user = item.user
        val fortuneItem = FortuneConfigManager.getFortuneData(user.fortuneId)
        holder.binding.run {
            avatar.loadUrl(user.avatar)
            ivFrame.setImageUrl(user.frame)
            name.text = user.name
            ivNewUser.visible(user.isShowNewUserTaskLabels)
            // The fortune row is shown only for a positive fortune id, yet its icon and name are
            // still bound, with empty strings for nulls.
            fortuneContainer.visibility = if (FortuneConfigManager.isPositiveId(user.fortuneId)) View.VISIBLE else View.GONE
            ivFortune.loadUrl(fortuneItem.firstPageUrl ?: "")
            tvFortune.text = fortuneItem.name ?: ""
            CountBadgeUtils.applyCountBadge(tvAgeAndGender, user.age, user.gender)

            sayHi.setBackgroundResource(ThemeUtils.themed(R.drawable.d8, R.drawable.d9))
            // Before a greeting sayHi shows and btnChat is gone; after it, sayHi turns INVISIBLE,
            // keeping its space, and btnChat shows.
            sayHi.visibility = if (user.hasSayHi) View.INVISIBLE else View.VISIBLE
            // The NewResourceUtils lookup is tried first; any exception falls back to
            // ResourceUtils.getString2 for the same id.
            sayHi.text = try { NewResourceUtils.getString(R.string.q6) } catch (e: Exception) { ResourceUtils.getString2(R.string.q6) }
            btnChat.visibility = if (user.hasSayHi) View.VISIBLE else View.GONE
            btnChat.setBackgroundResource(ThemeUtils.themed(R.drawable.d6, R.drawable.d7))
            // 埋点
            HomeTabPageReporter.reportHome("0", user.uid.toString(), user.dispatchId)
            root.setDebouncedClickListener {
                // The click type is 1 before greeting and 2 after.
                HomeReportHelper.reportHomeGridClick(if (!user.hasSayHi) 1 else 2)
                // Voice-only users need the private picture opened while audience pictures are on;
                // the dialog replaces entering the room, and the return skips enterRoom.
                if (user.isVoiceOnly && Room.getInstance().isAudiencePictureOpen
                        && !Room.getInstance().hasOpenPrivatePic) {
                    val strNeedOpen = try { NewResourceUtils.getString(R.string.q8) } catch (e1: Exception) { ResourceUtils.getString2(R.string.q8) }
                    val strOpenNow = try { NewResourceUtils.getString(R.string.q7) } catch (e1: Exception) { ResourceUtils.getString2(R.string.q7) }
                    LoginUtils.showAlert(it.context as Activity, strNeedOpen, strOpenNow, android.R.string.ok, android.R.string.no, AlertDialogInterface7({
                        HomeReportHelper.reportHomeGridPopOpenPicClick(1)
                        CallAudiencePictureHelper.callAudiencePicture(13, 2, CallRemoteVideoParam(uid = user.uid, topic = "0", liveId = user.liveId, reqFrom = 2), "main_list")
                    }, {
                        HomeReportHelper.reportHomeGridPopOpenPicClick(0)
                    }))
                    HomeReportHelper.reportHomeGridPopOpenPic()
                    return@setDebouncedClickListener
                }
                RoomEnterUtil.enterRoom(it, RoomInfoKeyKt.createRoomInfoKey(user.liveId), "main_list")
            }
            sayHi.setDebouncedClickListener { _ ->
                HomeReportHelper.reportHomeGridClick(11)
                HomeTabPageReporter.reportCoffeeClick("1", user.uid.toString())
                val sayHiUids = CodeConverter.toSingletonList(user.uid)
                sayHiVM.sayHi(aVM, sayHiUids, { success ->
                    root.postDelayed({
                        user.isSayHied = true
                        // layoutPosition is read when the delayed block runs, not at bind time.
                        notifyItemChanged(holder.layoutPosition)
                    }, 500L)
                }, SayHiContextParams.MAIN_ROOM_HALL)
            }
            btnChat.setDebouncedClickListener {
                it.context.openUrl(PCREventWebViewActivity.getActivityUrl())
            }

            fortuneContainer.setDebouncedClickListener { view ->
                HomeReportHelper.requestReportEvent(HomeReportHelper.EVENT_FORTUNE_FROM_AVATAR_CLICK) {
                    it.set(HomeReportHelper.KEY_FORTUNE_UID_KEY, user.uid)
                    it.set(HomeReportHelper.KEY_FORTUNE_FROM_KEY, HomeReportHelper.VAL_FORTUNE_FROM_HOME_LIST)
                }
                PCRHelper.openFortuneH5Dialog(view.context)
            }
        }
    }

    inner class FortuneUserViewHolder(val binding: MemberItemBinding) : RecyclerView.ViewHolder(binding.root)
}
