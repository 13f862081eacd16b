package sg.cymeza.voicechat

class DispatchListCoroutine(private val items: List<ClientStatus>) {
    suspend fun run() {
        // When no CoffeeMatchService wrapper is registered, the items are dropped and nothing is
        // fetched.
        val exportWrapper = ImChatModule.getExportWrapper(CoffeeMatchService::class.java)
        exportWrapper?.fetchCoffeeMatchUsers(items)
    }
}
