/*
 * Task that, when executed, hands the stored user id and the task's timestamp to the dispatcher's
 * UserPropertiesStore.
 */
package sg.cymeza.voicechat;

public final class SetUserIdTask extends EventDispatcher.BaseTask {
  public final String userId;
  public final EventDispatcher owner;

  public SetUserIdTask(EventDispatcher dispatcher, String userId) {
    // The qualified super call supplies the enclosing EventDispatcher that the inner BaseTask
    // needs.
    dispatcher.super(true);
    this.owner = dispatcher;
    this.userId = userId;
  }

  @Override
  public final void execute() {
    UserPropertiesStore userPropertiesStore = owner.store;
    NullChecks.checkNotNull(userPropertiesStore);
    userPropertiesStore.setUserId(this.userId, this.timestamp);
  }
}
