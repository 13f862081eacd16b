package sg.cymeza.voicechat

class LazyPairHolder: JobTrackingViewModel() {
    val lazyFirst: ValueProvider6 =  lazyNone(MainProcessSupplier())
    val lazySecond: ValueProvider6 = lazyNone(SwitchSupplier3(0))
}
