/*
 * On first use of the object, scans three puller classes and records each one in the type map.
 * Each class is stored under every target listed in its TargetRestriction annotations, and the
 * time the scan took is logged.
 */
package sg.cymeza.voicechat

object RoomPullerRegistry {
    /**
     * Filled by the init block; each key is a target from a TargetRestriction annotation.
     */
    @JvmField
    val pullerClassByType = RoomCreator.pullerClasses
    @JvmField
    val pullersByName = RoomCreator.pullInstances

    @JvmField
    var defaultPuller: FollowShowRepository? = null

    init {
        val pullerClasses = ArrayListFactory.listOf(arrayOf(
            RoomPullController::class.java,
            RoomPullRequest::class.java,
            FollowShowRepository::class.java
        ))

        val startTime = System.currentTimeMillis()
        LogFacade.info("PullRoomInfoLetroom_pull_refactor", "start init ")

        for (pullerClass in pullerClasses) {
            val annotations = pullerClass.annotations
            for (annotation in annotations) {
                // Annotations of any other kind give null here, so they are logged as "null" and
                // skipped.
                val allowedTargets = (annotation as? TargetRestriction)?.allowedTargets
                LogFacade.info("room_pull_new", "room type is ${allowedTargets?.size}")
                if (allowedTargets != null) {
                    // When two classes list the same target, the one later in the list wins, e.g.
                    // FollowShowRepository would replace RoomPullController.
                    for (target in allowedTargets) {
                        @Suppress("UNCHECKED_CAST")
                        pullerClassByType[target] = pullerClass as Class<out RoomListPullBase<*>>
                    }
                }
            }
        }

        val endTime = System.currentTimeMillis()
        LogFacade.info("PullRoomInfoLetroom_pull_refactor", "start init cost ${endTime - startTime}")
    }
}
