package sg.cymeza.voicechat

/**
 * LazyInvoker builds it once on first read, under lazy's default synchronized mode.
 */
val repository: Repository by lazy(LazyInvoker())
