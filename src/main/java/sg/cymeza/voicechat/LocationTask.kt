package sg.cymeza.voicechat

/** Gets the device location and saves it through the location service, if one is registered. */
class LocationTask : Runnable {
    override fun run() {
        ServiceRegistry2.getService(CountryCodeListener::class.java)?.refreshLocation()
    }
}
