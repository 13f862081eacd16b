package sg.cymeza.voicechat

open class AppStatusStorage(name: String) : TypeDelegationPrefs(FactoryComparator(name, 0), CancelInputLambda(1)) {
    /**
     * The no-argument form always uses the name app_status.
     */
    constructor() : this("app_status")
}
