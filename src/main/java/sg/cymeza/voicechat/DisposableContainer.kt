package sg.cymeza.voicechat

/** A container of disposables disposed together: the same as [CompositeDisposable]. */
typealias DisposableContainer = CompositeDisposable
