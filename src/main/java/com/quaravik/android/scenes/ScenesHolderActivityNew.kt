package com.quaravik.android.scenes

import android.content.Context
import android.content.Intent
import app.notification.NotifyKind
import app.notification.SceneType
import java.io.Serializable

/** The scene holder the new-style notices open (NotifyActions.canShowNotify()); same cards as ScenesHolderActivity. */
class ScenesHolderActivityNew : ScenesHolderActivity() {
    companion object {
        fun launch(context: Context, sceneType: NotifyKind, sceneId: Long? = null) = start(context, sceneType, sceneId)

        fun launch(context: Context, sceneType: SceneType, sceneId: Long? = null) = start(context, sceneType, sceneId)

        private fun start(context: Context, sceneType: Serializable, sceneId: Long?) {
            context.startActivity(
                Intent(context, ScenesHolderActivityNew::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(ScenesHolderActivity.sceneTypeExtra, sceneType)
                    .putExtra(ScenesHolderActivity.sceneIdExtra, sceneId)
            )
        }
    }
}
