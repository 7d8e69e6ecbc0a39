/*
 * Shows an about screen. It inflates a result layout, keeps its binding, gives the base class the
 * toolbar's icon and title views, and fills the info text from a formatted string resource.
 */
package com.quaravik.android

import android.view.View
import android.widget.TextView
import app.core.TextDecoder
import app.base.BaseActivity
import app.layout.ResultLayoutBinding
import java.util.Locale

class AboutActivity : BaseActivity() {

    private val fullLogo: String
        get() = if ("".isEmpty()) TextDecoder.decode("") else TextDecoder.decode("")

    override fun getContentLayout(): View {
        val cv = ResultLayoutBinding.inflate(layoutInflater)
        binding = cv
        return binding.root
    }

    override fun bindHeader() {
        super.bindHeader()

        // Locale.US keeps any number formatting in the resource the same whatever the device
        // locale is.
        binding.infoText.text = String.format(
            Locale.US,
            getString(R.string.label_about_info),
            fullLogo
        )
    }

    override fun getTitleText(): String {
        return getString(R.string.title_about)
    }

    override fun getBackButton(): View {
        return binding.toolbar.iconView
    }

    override fun getTitleView(): TextView {
        return binding.toolbar.titleView
    }

    /**
     * This is assigned only in getContentLayout. Any read before then, from bindHeader or the view
     * getters, throws because the property is lateinit.
     */
    lateinit var binding: ResultLayoutBinding

}
