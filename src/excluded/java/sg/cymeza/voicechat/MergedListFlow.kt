package sg.cymeza.voicechat

/**
 * Emits exactly one merged list for each upstream triple, so downstream sees every upstream
 * change.
 */
class MergedListFlow(
    upstream: MicListsFlow,
    val options: GuestPkSessionModel
) : CollectableFlow<List<MicSeatInput>> {

    val upstream: CollectableFlow<Triple<Collection<MicSeatInput>, Iterable<MicSeatInput>, Iterable<MicSeatInput>>> =
        upstream

    override suspend fun collect(collector: SuspendingEmitter<List<MicSeatInput>>) {
        // Options are read on each emission, so isPkPlaying is checked per triple rather than once
        // when collecting starts.
        upstream.collect(MergedListFlow.Collector(collector, options))
    }
    
    class Collector(
        val collector: SuspendingEmitter<List<MicSeatInput>>,
        val options: GuestPkSessionModel
    ) : SuspendingEmitter<Triple<Collection<MicSeatInput>, Iterable<MicSeatInput>, Iterable<MicSeatInput>>> {

        override suspend fun emit(value: Triple<Collection<MicSeatInput>, Iterable<MicSeatInput>, Iterable<MicSeatInput>>) {
            // the three lists are joined only while the session flag is set, otherwise nothing is emitted
            val rightSideMicInfos = if (options.isPkPlaying()) {
                ListUtils.plus(
                    value.third,
                    ListUtils.plus(
                        value.second,
                        value.first
                    )
                )
            } else {
                emptyList<MicSeatInput>()
            }
            collector.emit(rightSideMicInfos)
        }
    }
}
