/*
 * Decides how a requested seat-mode switch in the guest PK edit panel gets applied. Switches not
 * made by the user are saved at once. A user's switch is checked against the game mode of the
 * state built for the target mode, and two cases stop on a confirmation dialog whose buttons save
 * either the requested state or a fallback mode. Except when the panel has no context, every path
 * ends in the same SaveModeCallback built around the edit panel, which both supplies the current
 * setup and receives the result.
 */
package sg.cymeza.voicechat

import sg.ixvalin.live.uidesign.dialog.alert.CommonCustomDialog
import sg.dalvadex.live.pk.guest.view.settings.GuestPkEditPanelView
import sg.dalvadex.live.pk.guest.view.widget.GuestPkModeSelectorView

/**
 * 连麦模式变更监听器
 * 负责处理模式切换时可能涉及的 dialog 或特殊逻辑
 */
class ModeChangeListener(
    private val editPanel: GuestPkEditPanelView
) : GuestPkModeSelectorView.Listener.ModeListener() {

    /**
     * Any two unequal modes count as a change; equality is whatever Mode defines.
     */
    override fun isModeChanged(fromMode: GuestPkModeSelectorView.Mode, toMode: GuestPkModeSelectorView.Mode): Boolean {
        return fromMode != toMode
    }

    override fun onModeChangeRequested(
        fromMode: GuestPkModeSelectorView.Mode,
        toMode: GuestPkModeSelectorView.Mode,
        isFromUser: Boolean
    ) {
        // One callback serves the immediate saves and the dialog buttons, which capture it and run
        // it later on click.
        val saveCallback = SaveModeCallback(editPanel)
        // Requests not made by the user skip every check and dialog.
        if (!isFromUser) {
            val newState = GuestPkEditPanelView.buildPkEditState(editPanel, toMode)
            saveCallback(newState)
        } else {
            val newSelectMode = GuestPkEditPanelView.buildPkEditState(editPanel, toMode)
            // Only the old state's gameMode is kept. Both branches below show a dialog only when
            // it equals the new gameMode, so moving into a tier from another one always saves
            // directly.
            val oldSelectMode = GuestPkEditPanelView.buildPkEditState(editPanel, fromMode).gameMode
            when (newSelectMode.gameMode) {
                SizeTier.SizeTier12.DEFAULT -> {
                    // With the pref on, the state is saved at once. With the pref off and the old
                    // game mode already SizeTier12.DEFAULT, the user must confirm first.
                    if (PkPrefKeys.enableHostJoin().get() || oldSelectMode != SizeTier.SizeTier12.DEFAULT) {
                        saveCallback(newSelectMode)
                    } else {
                        // Without a context no dialog can be built, and the request is dropped
                        // with nothing saved.
                        val context = editPanel.context ?: return

                        val dialog = CommonCustomDialog.create(
                            null,
                            AlertDialogView.AlertDialogBuilder().apply {
                                setDescription(try { NewResourceUtils.getString(R.string.p4) } catch (e: Exception) { ResourceUtils.getString(R.string.p4) })
                            }.build(context),
                            ButtonDialogArea.ButtonDialogBuilder().apply {
                                // Button 1 keeps the requested state.
                                addButton(context, 1, try { NewResourceUtils.getString(R.string.p5) } catch (e: Exception) { ResourceUtils.getString(R.string.p5) }) {
                                    saveCallback(newSelectMode)
                                    true
                                }
                                addButton(context, 2, try { NewResourceUtils.getString(R.string.p6) } catch (e: Exception) { ResourceUtils.getString(R.string.p6) }) {
                                    // Button 2 saves a state built for Mode.Room12 instead of the
                                    // requested one.
                                    saveCallback(GuestPkEditPanelView.buildPkEditState(editPanel, GuestPkModeSelectorView.Mode.Room12))
                                    true
                                }
                            }.build(context)
                        ).apply {
                            // The dialog closes only through one of its two buttons, never by
                            // outside touch or back.
                            setCanceledOnTouchOutside(false)
                            setCancelable(false)
                        }
                        dialog.show(editPanel.context?.findFragmentActivity()?.supportFragmentManager)
                    }
                }
                SizeTier.SizeTier8.DEFAULT -> {
                    val openMikeList = MultiRoomMicUtils.getAllActiveMicsInfo()
                    // For example, 8 active mics save directly. With 9 or more, and the old game
                    // mode already SizeTier8.DEFAULT, the dialog asks first.
                    if (openMikeList.size < 9 || oldSelectMode != SizeTier.SizeTier8.DEFAULT) {
                        saveCallback(newSelectMode)
                    } else {
                        val context = editPanel.context ?: return
                        val dialog = CommonCustomDialog.create(
                            null,
                            AlertDialogView.AlertDialogBuilder().apply {
                                setDescription(try { NewResourceUtils.getString(R.string.p1) } catch (e: Exception) { ResourceUtils.getString(R.string.p1) })
                            }.build(context),
                            ButtonDialogArea.ButtonDialogBuilder().apply {
                                addButton(context, 1, try { NewResourceUtils.getString(R.string.p2) } catch (e: Exception) { ResourceUtils.getString(R.string.p2) }) {
                                    saveCallback(newSelectMode)
                                    true
                                }
                                addButton(context, 2, try { NewResourceUtils.getString(R.string.p3) } catch (e: Exception) { ResourceUtils.getString(R.string.p3) }) {
                                    // The fallback here is Mode.Room4.
                                    saveCallback(GuestPkEditPanelView.buildPkEditState(editPanel, GuestPkModeSelectorView.Mode.Room4))
                                    true
                                }
                            }.build(context)
                        ).apply {
                            setCanceledOnTouchOutside(false)
                            setCancelable(false)
                        }
                        dialog.show(editPanel.context?.findFragmentActivity()?.supportFragmentManager)
                    }
                }
                else -> {
                    // Any other game mode is saved with no checks.
                    saveCallback(newSelectMode)
                }
            }


        }
    }
}
