/*
 * Holds a dialog type and, when executed, logs that showNotifyDialog was canceled unless the type
 * is zero.
 */
package sg.cymeza.voicechat;

public final class StorageNotifyCallback implements Action3 {
   public final int dialogType;

   public StorageNotifyCallback(int dialogType) {
      this.dialogType = dialogType;
   }

   @Override
   public final void execute() {
      if (this.dialogType != 0) {
         YYLog.info("CheckStorageTool", "showNotifyDialog() canceled");
      }
   }
}
