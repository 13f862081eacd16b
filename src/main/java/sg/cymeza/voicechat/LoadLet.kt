package sg.cymeza.voicechat

/** A way of loading IM videos; [VideoDownloader] loads them through the file-transfer queue. */
interface LoadLet<T : LoadLet<T>>
