package sg.cymeza.voicechat

/** Start-up task; kind 2 creates the city distance fetcher. */
class CancelInputLambda(private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 2) {
            synchronized(CityDistanceFetcher::class.java) {
                if (CityDistanceFetcher.instance == null) {
                    CityDistanceFetcher.instance = CityDistanceFetcher(AppHolder2.app)
                }
            }
        }
    }
}
