package app.ixnevio

import app.analytics.firebase.AppUtils
import app.permission.PermissionHelper
import com.quaravik.android.R
import com.quaravik.android.autoclean.AutoCleanActivity

class AutoCleanGrantAction(
    val activity: AutoCleanActivity
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (AppUtils.isPermissionPermanentlyDenied(activity)) {
            // Đưa người dùng đến thẳng cài đặt nếu bị cấm hẳn
            AppUtils.openAppSettings()
            AppUtils.showMessage(R.string.txt_selectCompleted)
        } else {
            // Ngược lại, vẫn xin phép bình thường
            PermissionHelper.requestPermission(activity) { allGranted ->
                if (allGranted) {
                    if (activity.dialogHelper?.isShowingDialog == true) {
                        activity.dialogHelper?.dismiss()
                    }
                    // Đóng dialog nếu đang mở
                    if (activity.exitDialog?.isShowing == true) {
                        activity.exitDialog?.let { AppUtils.dismissDialogSafely(it) }
                    }
                }
            }
        }
    }
}
