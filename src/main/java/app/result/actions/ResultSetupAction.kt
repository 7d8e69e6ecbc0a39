/*
 * Prepares the result screen by attaching a linear RecyclerView with a new ResultAdapter, showing
 * it and turning on the exit dialog. It then derives a type key from the result type. With that
 * key it either calls checkAdAndLoad(false) or builds an AdLoader2 chain wired to
 * LoadSuccessAction and LoadFailureAction.
 */
package app.result.actions

import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.dialog.AdLoader2 as AdManager
import app.analytics.firebase.AppUtils as AppContextProvider
import app.core.ResourceIds
import app.core.TextDecoder as StringDecoder
import app.ads.dialog.AdLoader2
import com.quaravik.android.App
import com.quaravik.android.result.ResultActivity

class ResultSetupAction(
    val activity: ResultActivity
) : Function0<Unit> {

    override fun invoke() {
        activity.findViewById<RecyclerView>(ResourceIds.rv_result_items).run {
            this.layoutManager = LinearLayoutManager(activity.applicationContext)
            activity.adapter = com.quaravik.android.result.ResultAdapter(activity)
            this.adapter = activity.adapter
        }
        activity.findViewById<RecyclerView>(ResourceIds.rv_result_items).setVisibility(View.VISIBLE)
        activity.showExitDialog = true
        // A null resultType yields an empty key, which takes the plain checkAdAndLoad path.
        val typeKey = activity.resultType?.let {
            ResultActivity.getTypeKey(
                it
            )
        } ?: ""
        if (TextUtils.isEmpty(typeKey)) {
            AppContextProvider.getTagName(activity)
            activity.checkAdAndLoad(false)
        } else {
            if (activity.shouldFinishOnBack.value) {
                AppContextProvider.getTagName(activity)
                // Throws NullPointerException if the App instance is not set, before any chain is
                // built.
                App.instance!!

                // extendedSources selects two source entries instead of one for the chain.
                val list = if (App.extendedSources) listOf(
                    StringDecoder.decodeString(""),
                    StringDecoder.decodeString("")
                ) else listOf(
                    StringDecoder.decodeString("")
                )
                val instance = AdManager
                val chain = AdLoader2.createChain(instance, activity, typeKey, list)
                val onSuccess = LoadSuccessAction(typeKey, activity)
                // The success action is registered through ifAbsent and the failure action through
                // ifPresent, and both carry typeKey.
                chain.ifAbsent(onSuccess)
                val onFail = LoadFailureAction(typeKey, activity)
                chain.ifPresent(onFail)
            } else {
                activity.checkAdAndLoad(false)
            }
            // The completion views are hidden only when the key is non-empty, 500 ms later on the
            // title view's UI thread.
            activity.findViewById<AppCompatTextView>(ResourceIds.tv_title)
                .postDelayed({ ResultActivity.hideCompleteViewsStatic(activity) }, 500L)
        }
    }
}
