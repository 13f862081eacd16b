/*
 * Returns a mic-connect listener that keeps cachedMicMap, which maps uid to seat, in step with the
 * active mic list from MultiRoomMicUtils, and reports each change to listener as a
 * MultiRoomMicInfo. Each callback takes a snapshot of the active uids and diffs it against the
 * cached keys. A uid that appears is cached and sent as a join, and a uid that disappears is
 * removed and sent as an exit. A seat of -1 marks a uid whose seat could not be found; such a uid
 * is not cached or sent, and an error is logged instead.
 */
package sg.dalvadex.live.pk.guest.models.services

import java.util.concurrent.ConcurrentHashMap
import sg.cymeza.voicechat.ChannelProducer
import sg.cymeza.voicechat.ErrorLogger
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MicConnectListenerAdapter2
import sg.cymeza.voicechat.MultiRoomMicInfo
import sg.cymeza.voicechat.MultiRoomMicUtils
import sg.cymeza.voicechat.SendResultFormatter

fun multiMicCallback(
	cachedMicMap: ConcurrentHashMap<Int,Short>,
	context: LifecycleProvider,
	listener: ChannelProducer<MultiRoomMicInfo>
): MicConnectListenerAdapter2 {
	return object : MicConnectListenerAdapter2() {

		/**
		 * Holds only the latest log or error text; each logging step overwrites it just before
		 * passing it on.
		 */
		private var lastMessage = ""

		override fun onMicconnectAccepted(
			micNum: Short,
			micconnectId: Int,
			extra1: Int,
			uidOnMic: Int,
			extra2: Int,
			extra3: Boolean
		) {
			// This snapshot is read once and reused below for the seat lookup as well as the diff.
			val value = MultiRoomMicUtils.getAllActiveMicsInfo().values
			val activeUidSet = value.map {
				return@map it.micUid
			}.toMutableSet()
			// Adding uidOnMic makes it count as active whether or not the snapshot lists it yet;
			// if it is already there, the set is unchanged.
			activeUidSet.add(uidOnMic)

			val cachedMicUidSet = cachedMicMap.keys
			lastMessage = "regMultiMicSwitch.onMicconnectAccepted: micNum=$micNum, uidOnMic=$uidOnMic, activeUidSet=" +
				"$activeUidSet, cachedMicUidSet=$cachedMicUidSet"
			LogFacade.info(
				context.javaClass.toString(),
				lastMessage
			)
			// 过滤出已上麦用户
			val joinMicUser =
				activeUidSet.subtract(
					cachedMicUidSet
				).map(

				) {
					// The seat comes from the snapshot entry; if there is none, uidOnMic falls
					// back to micNum and any other uid gets -1. For example, uidOnMic 7 with
					// micNum 3 and no entry for 7 gives (7, 3).
					val seat: Short = value
						.firstOrNull { micUid ->
							return@firstOrNull micUid.micUid == it
						}
						?.micSeat
						?: if (it == uidOnMic) micNum else -1
					lastMessage = "regMultiMicSwitch.onMicconnectAccepted: joinMicUser.map joinMicNum=" +
																"$seat, joinUid=$it"
					LogFacade.info(
						context.javaClass.toString(),
						lastMessage
					)
					return@map it to seat
				}
			for (it in joinMicUser) {
				// Only seats above -1 are cached and sent; a -1 uid stays out of the cache, so it
				// shows up as a join again on the next diff.
				it.second.takeIf {
					return@takeIf it > -1
				}?.let { column ->
					cachedMicMap[it.first] = column
					// The send result is only formatted into the log; a failed send is not
					// retried, though the seat is already cached.
					val invoke = listener.trySend(
						MultiRoomMicInfo(
							column, true, it.first
						)

					)
					LogFacade.info(
						context.javaClass.toString(),
						"regMultiMicSwitch(send joinMicUser): result=${SendResultFormatter.format(
							invoke
						)}"
					)
				}?:let {
					lastMessage = "regMultiMicSwitch.onMicconnectAccepted: user(uid=$uidOnMic, " +
														"micNum=$micNum) joined, but allActiveMics not find him!"
					ErrorLogger.error(
						context.javaClass.toString(),
						lastMessage
					)
				}
			}
		}

		/**
		 * This callback carries no uid, so it diffs in both directions: first exits (cached but no
		 * longer active), then joins (active but not cached).
		 */
		override fun onMicconnectInfoChange(
			micNum: Short,
			micconnectId: Int
		) {
			val value = MultiRoomMicUtils.getAllActiveMicsInfo().values
			val activeUidSet = value.map {
				return@map it.micUid
			}.toSet(

			)
			// keys is a live view of the ConcurrentHashMap, so the join diff further down already
			// sees the removals made by the exit loop.
			val cachedMicUidSet = cachedMicMap.keys
			lastMessage = "regMultiMicSwitch.onMicconnectInfoChange(showMicNum=$micNum): activeUidSet=$activeUidSet, " +
				"cachedMicUidSet=$cachedMicUidSet"
			LogFacade.info(
				context.javaClass.toString(),
				lastMessage
			)
			// 过滤出已下麦用户
			val exitMicUser = cachedMicUidSet
				.subtract(
					activeUidSet
				)
				.map {
					// Falls back to -1 if the entry is gone by the time it is read, which sends
					// the uid to the error branch.
					val seat: Short = cachedMicMap[it] ?: -1
					lastMessage = "regMultiMicSwitch.onMicconnectInfoChange: exitMicUser.map exitMicNum=$seat, exitUid" +
																		"=$it"
					LogFacade.info(
						context.javaClass.toString(),
						lastMessage
					)
					return@map it to seat
				}
			for (exitUid in exitMicUser) {
				exitUid.second.takeIf {
					return@takeIf it > -1
				}?.let { column ->
					cachedMicMap.remove(
						exitUid.first
					)
					val msg = listener.trySend(
						MultiRoomMicInfo(
							column,
							false,
							exitUid.first
						)
					)
					LogFacade.info(
						context.javaClass.toString(),
						"regMultiMicSwitch(send exitMicUser): result=${SendResultFormatter.format(
							msg
						)}"
					)
				} ?: let {
					lastMessage = "regMultiMicSwitch.onMicconnectInfoChange: showMicNum=$micNum) has exited, but " +
															"cachedMicUidSet not find him!"
					ErrorLogger.error(
						context.javaClass.toString(),
						lastMessage
					)
				}
			}

			// 过滤出已上麦用户
			val joinMicUser = activeUidSet
				.subtract(
					cachedMicUidSet
				)
				.map {
					// Unlike onMicconnectAccepted there is no micNum fallback, so an active uid
					// with no snapshot entry gets -1 and is only logged as an error.
					val seat: Short = value.firstOrNull { micUid ->
						micUid.micUid == it
					}?.micSeat ?: -1
					lastMessage = "regMultiMicSwitch.onMicconnectInfoChange: joinMicUser.map joinMicNum=" +
														"$seat, joinUid=$it"
					LogFacade.info(
						context.javaClass.toString(),
						lastMessage
					)
					return@map it to seat
				}
			joinMicUser.forEach { joinMicUid ->
				joinMicUid.second
					.takeIf { size: Short ->
						return@takeIf size > -1
					}
					?.let {
						cachedMicMap[joinMicUid.first] = it
						val invoke = listener.trySend(
							MultiRoomMicInfo(
								it,
								true,
								joinMicUid.first
							)
						)
						LogFacade.info(
							context.javaClass.toString(),
							"regMultiMicSwitch(send joinMicUser): result=${SendResultFormatter.format(
								invoke
							)}"
						)

					}?: let {
						lastMessage = "regMultiMicSwitch.onMicconnectInfoChange: user(micconnectId=$micconnectId, " +
														"showMicNum=$micNum) joined, but allActiveMics not find him!"
						ErrorLogger.error(
							context.javaClass.toString(),
							lastMessage
						)
					}

			}
		}

		/**
		 * Mirrors the accept path: only exits are computed, and uidOnMic is forced out of the
		 * active set.
		 */
		override fun onMicconnectStopped(
			micNum: Short,
			micconnectId: Int,
			extra1: Int,
			extra2: Int,
			uidOnMic: Int,
			extra3: Boolean,
			extra4: Boolean,
			extra5: Boolean
		) {
			val value = MultiRoomMicUtils.getAllActiveMicsInfo().values
			val activeUidSet = value.map {
				return@map it.micUid
			}.toMutableSet()
			// Removing uidOnMic makes it count as gone even if the snapshot still lists it.
			activeUidSet.remove(uidOnMic)

			val cachedMicUidSet = cachedMicMap.keys
			lastMessage = "regMultiMicSwitch.onMicconnectStopped: micNum=$micNum, uidOnMic=$uidOnMic, activeUidSet=" +
				"$activeUidSet, cachedMicUidSet=$cachedMicUidSet"
			LogFacade.info(
				context.javaClass.toString(),
				lastMessage
			)

			val exitMicUser = cachedMicUidSet.subtract(
				activeUidSet
			).map {
				// 过滤出已下麦用户
				val seat: Short =
					cachedMicMap[it] ?: if (it == uidOnMic) micNum else -1
				lastMessage = "regMultiMicSwitch.onMicconnectStopped: exitMicUser.map exitMicNum=$seat, exitUid=$it"
				LogFacade.info(
					context.javaClass.toString(),
					lastMessage
				)
				return@map it to seat
			}
			for (exitUid in exitMicUser) {
				exitUid.second.takeIf {
					return@takeIf it > -1
				}?.let {
					cachedMicMap.remove(
						exitUid.first
					)
					val msg = listener.trySend(
						MultiRoomMicInfo(
							it, false, exitUid.first
						)
					)
					LogFacade.info(
						context.javaClass.toString(),
						"regMultiMicSwitch(send exitMicUser): result=${SendResultFormatter.format(
							msg
						)}"
					)
				}?: let {
					lastMessage = "regMultiMicSwitch.onMicconnectStopped: user(uid=$uidOnMic, micNum=$micNum) has " +
														"exited, but cachedMicUidSet not find him!"
					ErrorLogger.error(
						context.javaClass.toString(),
						lastMessage
					)
				}
			}
		}
	}
}
