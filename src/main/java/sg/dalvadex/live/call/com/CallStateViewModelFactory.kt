package sg.dalvadex.live.call.com

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import sg.cymeza.voicechat.BaseCallViewModel
import sg.cymeza.voicechat.CallSessionViewModel
import sg.cymeza.voicechat.RobotCallController
import sg.dalvadex.live.call.StartCallParam

class CallStateViewModelFactory(private val param: StartCallParam?) : ViewModelProvider.Factory {
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    // A null param falls back to CallSessionViewModel. The unchecked cast means callers must
    // request a type both classes satisfy.
    val viewModel: BaseCallViewModel = if (param != null && param.isRobot) {
      RobotCallController()
    } else {
      CallSessionViewModel()
    }
    // The view model starts the call of this param when the call is accepted.
    viewModel.startParam = param
    return viewModel as T
  }
}
