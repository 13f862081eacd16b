package sg.cymeza.voicechat

import android.database.Cursor
import android.os.SystemClock
import androidx.camera.video.internal.encoder.EncoderImpl
import androidx.concurrent.futures.CallbackToFutureAdapter
import sg.cymeza.voicechat.core.base.CommonDialog
import sg.cymeza.voicechat.core.base.IBaseDialog
import sg.dalvadex.live.abconfig.RotyLiveSettings
import sg.dalvadex.live.exports.albumtools.extra.AlbumCropExtra
import sg.dalvadex.live.personal.second.profileedit.component.ProfileAlbumComponent
import sg.dalvadex.live.room.prepare.LiveVideoPrepareFragment

/**
 * One class serves several callback interfaces. The type of target depends on which interface
 * method is called and, for attachCompleter, on param.
 */
internal class LiveVideoPrepareCallback(
  private val target: Any, private val param: Int) : CallbackToFutureAdapter.Resolver<Any?>, SmsRecordStore.CursorFunction<Cursor, Any?>, IBaseDialog.ActionListener, ResultNotifier.Listener, Marker {
  /**
   * Groups rows by the id in column 0, creating each set on first sight. The cursor is read from
   * its current position to the end and is not closed here.
   */
  override fun apply(cursor: Cursor): Any? {
    val map = target as MutableMap<Long, MutableSet<SmsRecordStore.Entry>>
    while (cursor.moveToNext()) {
      val id = cursor.getLong(0)
      var entries = map[id]
      if (entries == null) {
        entries = HashSet<SmsRecordStore.Entry>()
        map[id] = entries
      }
      entries!!.add(SmsRecordStore.Entry(cursor.getString(1), cursor.getString(2)))
    }
    return null
  }

  /**
   * The returned strings only label the future for debugging.
   */
  override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
    when (param) {
      0 -> {
        val callback = target as RequestTracker.Callback
        callback.completer = completer
        return "RequestCompleteListener[$callback]"
      }
      1 -> {
        val chatSession = target as ChatSession
        val handler = Singletons.getMainHandlerHolder()
        val fetched = Message4(0, chatSession, completer)
        handler.execute(fetched)
        return "$chatSession [fetch@" + SystemClock.uptimeMillis() + "]"
      }
    }
    // Any param other than 0 and 1 expects an EncoderImpl.z target and runs the fetch on its
    // executor.
    val input = target as EncoderImpl.z
    val executor = input.`this$0`.b
    val backupData = FetchTask(0, input, completer)
    executor.execute(backupData)
    return "fetchData"
  }

  override fun onCameraResult(success: Any?) {
    val preparedFragment = target as LiveVideoPrepareFragment
    success as Boolean
    if (success) {
      try {
        // Naming the file with the current millis keeps each crop output distinct. A failure here
        // or in launch shows a toast instead of crashing.
        val file = CacheFileLocator.getCacheFile(preparedFragment.getActivity(), System.currentTimeMillis().toString())
        preparedFragment.cropExtra.launch(AlbumCropExtra(preparedFragment.tempCoverFile.absolutePath, file?.absolutePath))
      } catch (e: Exception) {
        ToastUtils.showToastByResId(R.string.a6b, 0)
      }
    }
  }

  override fun onAction(dialog: CommonDialog, which: IBaseDialog.DialogAction) {
    val component = target as ProfileAlbumComponent
    if (which == IBaseDialog.DialogAction.POSITIVE) {
      val albumEditViewModel = component.getEditViewModel()
      albumEditViewModel.albumEditor.job?.cancel(null)
      val albumPhotos = albumEditViewModel.albumPhotos
      val size = albumPhotos.size
      var modified = false
      val originalPhotos = albumEditViewModel.originalPhotos
      // Reverts every modified or placeholder slot from originalPhotos. originalPhotos must be at
      // least as long as albumPhotos.
      for (index in 0..<size) {
        val omPhoto = albumPhotos[index]
        if (omPhoto != null && omPhoto.isModified) {
          albumPhotos[index] = originalPhotos[index]
          modified = true
        } else {
          val photo = albumPhotos[index]
          if (photo != null && photo.isPlaceholder) {
            albumPhotos[index] = originalPhotos[index]
            modified = true
          }
        }
      }

      // Only when nothing else was reverted is an empty first slot restored as well.
      if (RotyLiveSettings.enableFirstAlbumEmptySubmit() && !modified) {
        val firstPhoto = albumPhotos.firstOrNull()
        if (firstPhoto != null && firstPhoto.isEmptySlot) {
          albumPhotos[0] = originalPhotos[0]
        }
      }

      component.getEditViewModel().handleBackPress()
    }

    // The dialog is dismissed for every action, not just positive.
    dialog.dismiss()
  }
}
