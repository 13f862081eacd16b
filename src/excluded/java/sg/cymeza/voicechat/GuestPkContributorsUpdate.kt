package sg.cymeza.voicechat

import kotlin.jvm.functions.Function2
import sg.dalvadex.live.pk.guest.view.play.GuestPkViewComponent
import sg.dalvadex.live.room.RoomHelper

/**
 * Coroutine body taking two arguments. create builds a new instance for the same component and
 * stores the first argument as contributors; invoke builds one and runs it once.
 */
class GuestPkContributorsUpdate(
    completion: CoroutineCallback<Any?>?,
    val component: GuestPkViewComponent,
) : CoroutineLambda(2, completion), Function2<Any?, Any?, Any?> {

    var contributors: Any? = null

    override fun invokeSuspend(result: Any?): Any? {
        // contributors must be a TopFansState; any other value fails this cast.
        val t = this.contributors as TopFansState
        LogFacade.info("GuestPk_RootViewComponent", "top3Contributors:$t")
        when (t) {
            is TopFansState.Empty -> {

                // An empty result hides both panels.
                this.component.binding?.topPanel?.let {
                    ViewUtils2.hide(it)
                }

                this.component.binding?.bottomPanel?.let {
                    ViewUtils2.hide(it)
                }


            }

            is TopFansState.Top3User -> {
                val centerSize = GuestPkViewComponent.commonCenterSize


                val sessionState = RoomHelper.sessionState
                // Top3User is drawn only in a multi-live session with GuestPkHelperImpl enabled.
                // Otherwise the panels are left as they are.
                if (GuestPkHelper.isMultiLiveSession(sessionState)) {
                    if (GuestPkHelperImpl.isEnabled) {

                        // The layout is inflated before binding is read.
                        GuestPkViewComponent.inflateLayout(this.component)
                        this.component.binding?.let {
                            val list = arrayListOf(
                                Pair(it.leftAvatar, it.leftBadgeImage),
                                Pair(it.rightAvatar, it.leftDivider),
                                Pair(it.centerAvatar, it.rightDivider)
                            )

                            // true binds mySide and false binds rivalSide, each with its own
                            // avatar and view pairs.
                            GuestPkViewComponent.bindAvatars(
                                this.component,
                                true,
                                list,
                                t.mySide
                            )

                            val list2 = this.component.binding?.let {
                                arrayListOf(
                                    Pair(it.topAvatar, it.bottomImage),
                                    Pair(it.bottomAvatar, it.bottomDivider),
                                    Pair(it.extraAvatar, it.extraDivider)
                                )
                            }
                            GuestPkViewComponent.bindAvatars(
                                this.component,
                                false,
                                list2,
                                t.rivalSide
                            )

                            this.component.binding?.topPanel?.let {
                                ViewUtils2.show(it)
                            }

                            this.component.binding?.bottomPanel?.let {
                                ViewUtils2.show(it)
                            }

                        }
                    }
                }
            }
        }
        return Unit
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // p2 must be a CoroutineCallback, or this cast fails.
        return (this.create(p1, p2 as CoroutineCallback<*>) as GuestPkContributorsUpdate).invokeSuspend(
            Unit
        )
    }

    override fun create(value: Any?, completion: CoroutineCallback<*>): CoroutineCallback<Unit> {
        val b1 = GuestPkContributorsUpdate(completion as CoroutineCallback<Any?>, this.component)
        b1.contributors = value
        return b1
    }
}
