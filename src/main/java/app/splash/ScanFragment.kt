/*
 * Shows a looping Lottie animation behind a ScanChoiceDialog that counts down two seconds.
 * onCreateView inflates the layout into a binding. onViewCreated sets up the animation, creates
 * the dialog once, and launches a countdown tied to the view lifecycle; at zero the animation
 * plays and the dialog closes. The user's choice in the dialog logs one of two events and goes to
 * resultCallback, and declining also starts the animation. The binding lives only from
 * onCreateView to onDestroyView, while the dialog lives until onDestroy.
 */
package app.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.analytics.firebase.FirebaseAnalyticsHelper
import app.core.ResourceIds
import app.core.decodeString
import app.layout.AnimationLayoutBinding
import app.splash.dialog.ScanChoiceDialog
import app.util.text.StringUtils
import com.airbnb.lottie.LottieAnimationView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ScanFragment : Fragment() {

    private var binding: AnimationLayoutBinding? = null
    private var dialog: ScanChoiceDialog? = null
    /**
     * Seconds left to show. It is never reset, so a recreated view resumes from the value that
     * remains.
     */
    private var countdown = 2
    var resultCallback: ((Boolean) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        "".decodeString()
        val view = inflater.inflate(com.quaravik.android.R.layout.animation_layout, container, false)
        // A missing lottie_view stops inflation with an exception naming the resource.
        val btnScanNew = view.findViewById<LottieAnimationView>(com.quaravik.android.R.id.lottie_view)
            ?: throw NullPointerException(
                "".decodeString() + view.getResources().getResourceName(com.quaravik.android.R.id.lottie_view)
            )
        binding = AnimationLayoutBinding(view as ConstraintLayout, btnScanNew)
        return binding!!.root.also {
            "".decodeString()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        "".decodeString()
        super.onViewCreated(view, savedInstanceState)

        val layout = binding!!.animation
        "".decodeString()
        val assetsFolder = "".decodeString()
        val animationFile = "".decodeString()

        // Setup failures are swallowed, so the dialog and countdown still run without the
        // animation. A repeatCount of -1 loops it without end, at double speed.
        try {
            layout.apply {
                speed = 2.0f
                imageAssetsFolder = assetsFolder
                setAnimation(animationFile)
                repeatCount = -1
            }
        } catch (e: Throwable) {
        }

        // The dialog is created once per fragment instance, so a recreated view reuses it along
        // with its callback.
        if (dialog == null) {
            val activity = requireActivity()
            "".decodeString()
            dialog = ScanChoiceDialog(false, activity, { ok ->
                if (ok) {
                    "".decodeString().let { event ->
                        val bundle = StringUtils.newBundle("")
                        bundle.putString("".decodeString(), event)
                        FirebaseAnalyticsHelper.instance.logEvent("".decodeString(), bundle)
                    }
                    "".decodeString()
                } else {
                    "".decodeString().let { event ->
                        val bundle = StringUtils.newBundle("")
                        bundle.putString("".decodeString(), event)
                        FirebaseAnalyticsHelper.instance.logEvent("".decodeString(), bundle)
                    }
                    "".decodeString()
                    binding?.animation?.playAnimation()
                }
                // Both branches pass the choice to resultCallback after logging, if a callback is
                // set.
                resultCallback?.invoke(ok)
            })
        }

        // show is skipped when the dialog is already on screen, for example after the view is
        // recreated.
        if (dialog?.isShowing != true) {
            dialog?.show()
        }

        // Show the remaining seconds once per second, then play the animation and close the dialog
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // Trace from 2: it shows 2, waits and drops to 1, shows 1, waits and drops to 0, then
            // shows 0 and breaks after about two seconds.
            while (true) {
                dialog?.let { shown ->
                    val text = getString(2131821006, countdown)
                    "".decodeString()
                    "".decodeString()
                    shown.findViewById<TextView>(ResourceIds.btn_scan)?.text = text
                }
                if (countdown <= 0) break
                delay(1000L)
                countdown--
            }
            // binding!! relies on this coroutine being cancelled with the view lifecycle before
            // onDestroyView clears the binding.
            binding!!.animation.playAnimation()
            dialog?.dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The dialog callback reads binding with ?. so it tolerates the cleared view.
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here closes the dialog if the fragment goes away before the countdown ends.
        dialog?.dismiss()
        dialog = null
    }

    companion object {
        init {
            "".decodeString()
        }
    }
}
