/*
 * Shows a three-row list of access settings (file access, notification bar and automatic
 * operation) and keeps each row's expanded flag in step with the live system state. setupListeners
 * fills items in a fixed order, so later code indexes rows 0, 1 and 2 directly and needs
 * setupListeners to run before onResume reads items[1]. A single ItemClickListener routes each tap
 * by row type to a permission request, the notification settings, or the app settings plus a
 * delayed guide screen, and logs an analytics event. An auto-operation tap sets confirmPending,
 * and the next onResume turns it into a one-time confirmation dialog.
 */
package com.quaravik.android.authority

import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.dialog.CommonDialog
import app.analytics.api.ValueProvider
import app.analytics.firebase.AppUtils
import app.analytics.firebase.FirebaseAnalyticsHelper
import app.core.TextDecoder
import app.base.BaseListFragment
import app.list.adapter.ItemAdapter
import app.list.holder.DefaultHolderFactory
import app.model.item.TextItem
import app.notification.NotificationChannels
import app.permission.PermissionHelper
import app.main.core.service.ServiceUtils
import app.ui.holder.ItemViewHolder.ItemClickListener
import app.util.text.StringUtils
import com.quaravik.android.R
import com.quaravik.android.setting.AuthorizationGuideActivity
import kotlinx.coroutines.runBlocking

class AuthorityManagementActivity : BaseListFragment() {
	/**
	 * setupListeners resets this to false, so the first onResume after setup skips refreshItems
	 * and only later resumes re-check the rows.
	 */
	private var resumed: Boolean? = false
	
	override fun getTitleText(): String
		{
			val title = getString(R.string.authorization_management)
			return title
		}
	
	/**
	 * Backing list shared with the adapter; each row's position is fixed by the add order in
	 * setupListeners.
	 */
	private val items = mutableListOf<ValueProvider>()
	/**
	 * True only between an auto-operation tap and the next onResume; the file and notification
	 * branches clear it.
	 */
	private var confirmPending = false
	
	override fun onResume() {
		super.onResume()
		// Skips the refresh on the first resume, when the rows were just built from live state.
		if (resumed == true)
			refreshItems()
		resumed = true
		if (confirmPending) {
			// Set by the auto-operation entry after it opened the settings
			val onDismiss: () -> Unit = {}
			CommonDialog(
				this,
				{
					val eventValue = TextDecoder.decodeObfuscated("")
					val joinedValue = StringUtils.decodeFirst("", "", "")
					val params = Bundle()
					StringUtils.putEncodedPairFirst("", params, eventValue, "", joinedValue)
					FirebaseAnalyticsHelper.instance.logEvent(TextDecoder.decodeObfuscated(""), params)
				},
				{
					// Writes a true flag through runBlocking, which blocks the calling thread
					// until the write completes, then refreshes the rows so the auto-operation row
					// reflects any change made in settings; the first callback only logs an event.
					runBlocking(block = StringUtils.booleanWriteBlock("", TextDecoder.decodeObfuscated(""), true, null))
					refreshItems()
					val eventValue = TextDecoder.decodeObfuscated("")
					val joinedValue = StringUtils.decodeFirst("", "", "")
					val params = Bundle()
					StringUtils.putEncodedPairFirst("", params, eventValue, "", joinedValue)
					FirebaseAnalyticsHelper.instance.logEvent(TextDecoder.decodeObfuscated(""), params)
				}
			).apply {
				showInternal(
					message = AppUtils.getString(R.string.dialog_google_message),
					leftButtonText = AppUtils.getString(R.string.dialog_google_top),
					rightButtonText = AppUtils.getString(R.string.dialog_google_alert),
				)
				leftButton?.setTextColor(ContextCompat.getColor(context, R.color.color_blue))
				messageView?.textSize = 18f
				messageView?.setTextColor(ContextCompat.getColor(context, R.color.text_secondary))
				dialog?.setOnDismissListener {
					onDismiss()
				}
			}.show()
			// Cleared after showing, so the dialog appears once per auto-operation tap.
			confirmPending = false
		}
		// Runs on every resume, including the first, so row 1's action is hidden as soon as
		// notification channels are enabled.
		if (NotificationChannels.areChannelsEnabled()) {
			val t1 = items[1]
			(t1 as TextItem).actionVisible = false
			binding.list.adapter?.notifyItemChanged(1)
		}
	}
	
	override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
		return ItemAdapter(this, items, DefaultHolderFactory())
	}
	
	override fun setupListeners() {
		val eventValue = TextDecoder.decodeObfuscated("")
		val bundle = StringUtils.newBundleFor("")
		bundle.putString(TextDecoder.decodeObfuscated(""), eventValue)
		FirebaseAnalyticsHelper.instance.logEvent(TextDecoder.decodeObfuscated(""), bundle)
		// Resetting here makes the onResume that follows setup skip the refresh.
		resumed = false
		val listener = object : ItemClickListener {
			
			override fun onItemSelected(item: TextItem?) {
				// A null item or null type ends handling with no event logged.
				val type = item?.type ?: return
				if (type == FILE_PERMISSION_TYPE) {
					// Row 0 is updated only when permission is granted, and it takes a fresh
					// permission check rather than the callback's value.
					PermissionHelper.checkAndRequest(this@AuthorityManagementActivity) { granted ->
							if (granted) {
								val t1 = items[0]
								(t1 as TextItem).expanded = AppUtils.hasStoragePermission()
								binding.list.adapter?.notifyItemChanged(0)
							}
						}
					confirmPending = false
					val value = TextDecoder.decodeObfuscated("")
					val joinedValue = StringUtils.decodeFirst("", "", "")
					val params = Bundle()
					StringUtils.putEncodedPairFirst("", params, value, "", joinedValue)
					FirebaseAnalyticsHelper.instance.logEvent(TextDecoder.decodeObfuscated(""), params)
				} else if (type == NOTIFICATION_TYPE) {
					AppUtils.openNotificationSettings()
					confirmPending = false
					// Hides row 1's action right away, before the user returns from settings; the
					// row's expanded flag is corrected later by refreshItems.
					val t1 = items[1]
					(t1 as TextItem).actionVisible = false
					binding.list.adapter?.notifyItemChanged(1)
					val value = TextDecoder.decodeObfuscated("")
					val joinedValue = StringUtils.decodeFirst("", "", "")
					val params = Bundle()
					StringUtils.putEncodedPairFirst(
						"",
						params,
						value,
						"",
						joinedValue
					)
					FirebaseAnalyticsHelper.instance.logEvent(TextDecoder.decodeObfuscated(""), params)
				} else if (type == AUTO_OPERATION_TYPE) {
					AppUtils.openSettingsFromActivity(this@AuthorityManagementActivity)
					val activity = this@AuthorityManagementActivity
					val contentView = binding.rootLayout
					// Starts the guide screen 600 ms after the settings launch, with
					// FLAG_ACTIVITY_NEW_TASK added.
					contentView.postDelayed ({
						val intent = Intent(activity, AuthorizationGuideActivity::class.java)
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
						activity.startActivity(intent)
					}, 600L)
					// Makes the next onResume show the confirmation dialog.
					confirmPending = true
					val value = TextDecoder.decodeObfuscated("")
					val joinedValue = StringUtils.decodeFirst("", "", "")
					val params = Bundle()
					StringUtils.putEncodedPairFirst(
						"",
						params,
						value,
						"",
						joinedValue
					)
					FirebaseAnalyticsHelper.instance.logEvent(TextDecoder.decodeObfuscated(""), params)
				}
			}
		}
		val hasStoragePermission = AppUtils.hasStoragePermission()
		items.add(
			TextItem(
				FILE_PERMISSION_TYPE,
				getString(R.string.file_authority),
				getString(R.string.full_authority_control),
				hasStoragePermission,
				listener
			)
		)
		val notificationEnabled = NotificationChannels.areChannelsEnabled()
		items.add(
			TextItem(
				NOTIFICATION_TYPE,
				getString(R.string.notification_bar_authority),
				getString(R.string.notification_bar_guide),
				notificationEnabled,
				listener,
				!notificationEnabled
			)
		)
		items.add(
			TextItem(
				AUTO_OPERATION_TYPE,
				getString(R.string.auto_operation_authority),
				getString(R.string.view_related_settings),
				ServiceUtils.isIxneVioEnabled(),
				listener
			)
		)
	}
	/**
	 * Compares each row's expanded flag with the live state and notifies only the rows that
	 * differ. For example, if storage permission went from denied to granted, row 0 flips from
	 * false to true and only position 0 rebinds.
	 */
	fun refreshItems() {
		val t0 = items[0]
		if ((t0 as TextItem).expanded != AppUtils.hasStoragePermission()) {
			val t1 = items[0]
			(t1 as TextItem).expanded = AppUtils.hasStoragePermission()
			binding.list.adapter?.notifyItemChanged(0)
		}
		val t2 = items[1]
		if ((t2 as TextItem).expanded != NotificationChannels.areChannelsEnabled()) {
			val t3 = items[1]
			(t3 as TextItem).expanded = NotificationChannels.areChannelsEnabled()
			binding.list.adapter?.notifyItemChanged(1)
		}
		val t4 = items[2]
		if ((t4 as TextItem).expanded != ServiceUtils.isIxneVioEnabled()) {
			val t5 = items[2]
			(t5 as TextItem).expanded = ServiceUtils.isIxneVioEnabled()
			binding.list.adapter?.notifyItemChanged(2)
		}
	}
	
	/**
	 * Row type ids stored in each TextItem and matched in onItemSelected; they must stay distinct.
	 */
	companion object {
		private const val FILE_PERMISSION_TYPE = 0x6b
		private const val NOTIFICATION_TYPE = 0x6c
		private const val AUTO_OPERATION_TYPE = 0x6d
	}
}
