package sg.cymeza.voicechat

/** A view action run later; kind 1 of ActionRunnable5 slides the view up into place. */
class ViewActionRunnable(target: Any, kind: Int) : Runnable by ActionRunnable5(target, kind)
