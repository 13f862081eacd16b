package sg.cymeza.voicechat

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import sg.dalvadex.live.MainActivity
import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.base.report.measurement.MeasurementReporter
import sg.dalvadex.live.call.com.CallEyeEffectViewComponent
import sg.dalvadex.live.component.ban.PunishReporter
import sg.dalvadex.live.component.invite.AutoInviteComponent
import sg.dalvadex.live.component.multiroomtheme.theme.layout.micnum.MultiRoomThemeMicNumFragment
import sg.dalvadex.live.gift.newpanel.component.LiveGiftPanelComponent
import sg.dalvadex.live.information.UserInfoCollectActivity
import sg.dalvadex.live.login.phone.LoginPhoneActivity
import sg.dalvadex.live.match.eye.setting.EyeMatchAvatarFragment
import sg.dalvadex.live.match.eye.view.EyeMatchAvatarView
import sg.dalvadex.live.micconnect.dialog.MicIncomingDialog
import sg.dalvadex.live.personal.primary.components.PersonalNewTopComponent
import sg.dalvadex.live.room.detail.RoomDetailDialog
import sg.cymeza.voicechat.common.PhoneNumUtils
import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper

class LambdaDispatcher3(val target: Any?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? = when (kind) {
        0 -> {
            // CallEyeEffectViewComponent: re-publish the eye effect state when user info changes
            val userInfo = arg as UserInfoStruct?
            (target as CallEyeEffectViewComponent).eyeEffectViewModel.apply {
                (errorEvent.value as Int?)?.let { BaseViewModel.emitValue(errorEvent, it) }
                (toastEvent.value as Int?)?.let { BaseViewModel.emitValue(toastEvent, it) }
                BaseViewModel.emitLater(EyeViewEvent.EyeViewsUpdated.INSTANCE, state)
            }
            Unit
        }
        1 -> {
            // AutoInviteComponent: show the incoming invite dialog
            val (uid, micIndex) = (arg as Pair<Int, Int>)
            LogHelper.logWithTag("show invite dialog from=", uid, ", micNum=", micIndex, AutoInviteController.TAG)
            val comp = target as AutoInviteComponent
            val act = comp.view.getActivity()
            val fragmentManager = act.supportFragmentManager
            val listener = comp.inviteHelper.value!!
            val dialog = MicIncomingDialog()
            dialog.init(listener, uid, micIndex.toShort(), 0)
            dialog.show(fragmentManager, "MicIncomingDialog")
            comp.incomingDialog = dialog
            DialogShownReporter().reportBasicDialog("1", "21")
            comp.incomingDialog?.dismissListener = AutoInviteDismissListener(comp)
            Unit
        }
        2 -> {
            // ImChatButtonItem unread count update
            val (visible, count) = arg as Pair<Boolean, CharSequence>
            LogFacade.info("ImChatBtnItem", "updateUnreadCount: $count")
            (target as ImChatButtonItem).let {
                if (visible) {
                    it.countView?.visibility = View.VISIBLE
                    it.countView?.text = count
                } else {
                    it.countView?.visibility = View.GONE
                }
            }
            Unit
        }
        3 -> {
            // MultiRoomThemeMicNumFragment: refresh the mic number adapter
            arg as MultiRoomThemeMicNumItem?
            (target as MultiRoomThemeMicNumFragment).adapter?.notifyDataSetChanged()
            Unit
        }
        4 -> {
            // LiveGiftPanelComponent sendToUidList change
            arg as List<*>?
            YYLog.info("gift_tag_Panel", "onSendToUidListChange: $arg")
            val panelView = (target as LiveGiftPanelComponent).panelView
            panelView?.onToUidChange()
            Unit
        }
        5 -> {
            // LoginPhoneActivity: handle the results of the phone login and registration steps
            val state = arg as AuthResult
            val act = target as LoginPhoneActivity
            when (state) {
                is AuthResult.GetRegistered -> {
                    val regResult = state.result
                    val code = regResult?.errorCode ?: 1
                    if (regResult != null && regResult.success) {
                        if (regResult.registered) {
                            if (regResult.passwordSet) act.requestPassword()
                            else { val v = act.phoneViewModel; CoroutineBuilders.launchWithDefaults(v.getScope(), RegisteredCheckBlock(regResult, v, null) as Any) }
                        } else { val v = act.phoneViewModel; CoroutineBuilders.launchWithDefaults(v.getScope(), RegisteredCheckBlock(regResult, v, null) as Any) }
                    } else {
                        val msg = CoroutineAwaiter.getErrorMessage(AppContext2.get(), code)
                        ToastUtils.showToast(0, msg)
                    }
                    Unit
                }
                is AuthResult.GetPinResult -> {
                    val country = act.phoneViewModel.currentCountry.value
                    val num = act.phoneViewModel.recentPhone.value
                    val fullNum = PhoneNumUtils.normalize("+${country!!.prefix ?: ""}${num!!}") ?: ""
                    val masked = PhoneNumberFormatter.maskPhoneNumber(fullNum)
                    val pinResult = state.result
                    if (pinResult != null && pinResult.success) {
                        val msg = ResourceHelper.getFormattedString(R.string.pt, masked)
                        ToastUtils.showToast(0, msg)
                        val regRes = state.registerResult
                        if (regRes.registered) act.requestVerifyCode(regRes.passwordSet, true)
                        else {
                            val phoneStr = act.phoneViewModel.recentPhone.value
                            val country2 = act.phoneViewModel.currentCountry.value ?: throw IllegalArgumentException("Required value was null.".toString())
                            val bundle = FileUtils.buildPhoneBundle(phoneStr.orEmpty(), country2, 1.toByte(), phone = 0L)
                            act.switchFragment3(3, bundle)
                        }
                    } else {
                        val code = pinResult?.resultCode ?: 1
                        when (code) {
                            409 -> {
                                val msg = try { NewResourceUtils.getString(R.string.abx) } catch (e: Exception) { ResourceUtils.getString(R.string.abx) }
                                PhoneNumberErrorDialogs.showError(act, msg)
                            }
                            522 -> {
                                val msg = ResourceHelper.getFormattedString(R.string.a1u, masked)
                                ToastUtils.showToast(0, msg)
                            }
                            else -> {
                                val msg = CoroutineAwaiter.getErrorMessage(AppContext2.get(), code)
                                ToastUtils.showToast(0, msg)
                            }
                        }
                    }
                    Unit
                }
                is AuthResult.CheckPin -> {
                    val pinResult = state.result
                    if (pinResult == null) { LogFacade.info("LoginPhoneActivity", "checkPin canceled"); Unit }
                    else if (pinResult.isSuccess) {
                        val salt = pinResult.salt
                        if (salt != null && salt.isNotEmpty()) {
                            val bundle = Bundle()
                            bundle.putInt("pwd_scene", 2)
                            bundle.putString("page_des", "")
                            act.switchFragment3(5, bundle)
                        } else { val msg = try { NewResourceUtils.getString(R.string.vf) } catch (e: Exception) { ResourceUtils.getString(R.string.vf) }; ToastUtils.showToast(0, msg) }
                    } else {
                        LogFacade.info("LoginPhoneActivity", "checkPin failed ${pinResult.resCode}")
                        val msg = CoroutineAwaiter.getErrorMessage(AppContext2.get(), pinResult.resCode)
                        ToastUtils.showToast(0, msg)
                    }
                }
                else -> {
                    val installReporter = InstallReporter.InstanceHolder.INSTANCE
                    when (state) {
                        is AuthResult.SignIn -> {
                            val loginResult = state.result
                            if (loginResult != null && loginResult.isSuccess) {
                                val staytime = (System.currentTimeMillis() - RealLoginUserManager.preLoginingTimer).toString()
                                val statManager = HamoStatisManager.getInstance()
                                StatReporter.report(GNStatReportWrapper().putData("type", "1").putData("login_staytime", staytime).putData("login_by", RealLoginUserManager.loginBy), "010202002")
                                StatTaskScheduler.submit(LoginReportTask(statManager, "phone", act))
                                installReporter.scheduleReport(false)
                                if (state.birthdayValid != null) {
                                    if (state.birthdayValid == true) {
                                        val bundle = Bundle(0)
                                        LogFacade.info("MainActivity", "startMainUiAfterLogin() params=$bundle")
                                        MainActivity.Navigator.startMainUi2(act, false, bundle)
                                        if (state.genderValid == false) {
                                            LogFacade.info("UserInfoLegalChecker", "checkAfterLogin()")
                                            CoroutineBuilders.launchWithDefaults(CoroutineScopes.primaryScope, UserInfoLegalCheck(2000L, null))
                                        }
                                    } else {
                                        val intent = Intent(act, UserInfoCollectActivity::class.java)
                                        intent.putExtra("KEY_ENTER_FROM", "USER_INFO_COLLECT_FROM_SIGN_IN")
                                        intent.putExtra("KEY_USER_3RD_INFO", null as Parcelable?)
                                        act.startActivity(intent)
                                    }
                                }
                                act.finish()
                            } else {
                                StatReporter.report(GNStatReportWrapper().putData("type", "1").putData("login_by", RealLoginUserManager.loginBy), "010202003")
                                val code = loginResult?.resCode ?: 1
                                when (code) {
                                    23 -> {
                                        if (state.loginType == 2) {
                                            if (++act.phoneViewModel.pendingCount >= 3) {
                                                val contactStr = try { NewResourceUtils.getString(R.string.v5) } catch (e: Exception) { ResourceUtils.getString(R.string.v5) }
                                                act.showCommonAlert(contactStr, R.string.v4, R.string.v3, true, true, MultiCallbackHolder(act))
                                            } else {
                                                val warnStr = try { NewResourceUtils.getString(R.string.s6) } catch (e: Exception) { ResourceUtils.getString(R.string.s6) }
                                                ToastUtils.showToast(0, warnStr)
                                            }
                                        } else {
                                            val msg = CoroutineAwaiter.getErrorMessage(act, code)
                                            ToastUtils.showToast(0, msg)
                                        }
                                    }
                                    25 -> LoginErrorDialogs.show(act.hostFragmentManager, loginResult?.resData, 3)
                                    43 -> { }
                                    426 -> { val msg = try { NewResourceUtils.getString(R.string.uv) } catch (e: Exception) { ResourceUtils.getString(R.string.uv) }; ToastUtils.showToast(0, msg) }
                                    else -> { val msg = CoroutineAwaiter.getErrorMessage(act, code); ToastUtils.showToast(0, msg) }
                                }
                            }
                        }
                        is AuthResult.SignUp -> {
                            val signUpResult = state.result
                            if (signUpResult != null && signUpResult.isSuccess) {
                                val staytime = (System.currentTimeMillis() - RealLoginUserManager.preLoginingTimer).toString()
                                StatReporter.report(GNStatReportWrapper().putData("type", "2").putData("login_staytime", staytime).putData("login_by", RealLoginUserManager.loginBy), "010202002")
                                installReporter.registerInstall(act, "phone")
                                MeasurementReporter.ReportDispatcher.reportAlways("complete_registration", null)
                                val intent = Intent(act, UserInfoCollectActivity::class.java)
                                intent.putExtra("KEY_ENTER_FROM", "USER_INFO_COLLECT_FROM_SIGN_UP")
                                intent.putExtra("KEY_USER_3RD_INFO", null as Parcelable?)
                                act.startActivity(intent)
                                act.finish()
                            } else {
                                StatReporter.report(GNStatReportWrapper().putData("type", "2").putData("login_by", RealLoginUserManager.loginBy), "010202003")
                                val code = signUpResult?.resCode ?: 1
                                when (code) {
                                    43 -> { }
                                    420 -> {
                                        val blockDialog = CommonAlertBuilder().apply { setDescription(try { NewResourceUtils.getString(R.string.ks) } catch (e: Exception) { ResourceUtils.getString(R.string.ks) }); addButton(act, 1, try { NewResourceUtils.getString(R.string.a8f) } catch (e: Exception) { ResourceUtils.getString(R.string.a8f) }, NoOpCallback()) }.build()
                                        blockDialog.setWholeViewClickable(true)
                                        blockDialog.setCanceledOnTouchOutside(true)
                                        blockDialog.show(act.hostFragmentManager)
                                    }
                                    532 -> { val msg = CoroutineAwaiter.getErrorMessage(act, code); ToastUtils.showToast(0, msg) }
                                    539 -> {
                                        PunishReporter.report(12)
                                        val punishDialog = CommonAlertBuilder().apply { setTitle(try { NewResourceUtils.getString(R.string.iu) } catch (e: Exception) { ResourceUtils.getString(R.string.iu) }); setDescription(try { NewResourceUtils.getString(R.string.iw) } catch (e: Exception) { ResourceUtils.getString(R.string.iw) }); addButton(act, 1, try { NewResourceUtils.getString(R.string.abn) } catch (e: Exception) { ResourceUtils.getString(R.string.abn) }, NoOpCallback()) }.build()
                                        punishDialog.setWholeViewClickable(true)
                                        punishDialog.setCanceledOnTouchOutside(false)
                                        punishDialog.show(act.hostFragmentManager)
                                    }
                                    else -> { val msg = CoroutineAwaiter.getErrorMessage(act, code); ToastUtils.showToast(0, msg) }
                                }
                            }
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
            }
            Unit
        }
        6 -> {
            // EyeMatchAvatarFragment: show the picked avatar option
            val idx = arg as Int
            val frag = target as EyeMatchAvatarFragment
            val binding = frag.binding
            val av = binding.avatarView as EyeMatchAvatarView
            val drawableId = frag.avatarViewModel.femaleAvatarIds[idx].first as Int
            av.binding.ivAvatar.setImageResource(drawableId)
            Unit
        }
        7 -> {
            // PersonalNewTopComponent: toggle the header action icons
            val isLive = arg as Boolean
            val comp = target as PersonalNewTopComponent
            val col = comp.support.getConfig()
            col.layoutTop.ivPersonEdit.visibility = if (isLive) View.VISIBLE else View.GONE
            comp.support.getConfig().layoutTop.ivPersonMore.visibility = if (!isLive) View.VISIBLE else View.GONE
            comp.support.getConfig().layoutTop.ivPersonPostNotice.visibility = if (isLive) View.VISIBLE else View.GONE
            Unit
        }
        else -> {
            // RoomDetailDialog data bind lambda
            val pair = arg as Pair<*, *>
            RoomDetailDialog.invokeCoverTextBind(target as RoomDetailBinding, pair)
        }
    }
}
