/*
 * Shows a looping Lottie animation chosen by the CleanCategory found in the fragment arguments,
 * then logs one analytics event. onViewCreated maps the category to an asset path prefix. It
 * points the view's image folder and animation file at paths built from that prefix and starts an
 * endless loop, which onDestroyView cancels. A missing or unrecognized category finishes the host
 * activity, so no animation or event follows.
 */
package app.pelnotia.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieDrawable
import app.analytics.firebase.FirebaseAnalyticsHelper
import app.core.TextDecoder as StringDecoder
import app.layout.LottieFrameBinding

class AnimationFragment : Fragment() {
    private lateinit var binding: LottieFrameBinding
    /**
     * Read lazily on first access, in onViewCreated, so arguments must be set before the view is
     * created; without arguments this is null and falls to the else branch.
     */
    private val argument by lazy {
        arguments?.getSerializable(StringDecoder.decode(""))
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        
        binding = LottieFrameBinding.inflate(inflater, container, false)
        
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the infinite loop started in onViewCreated once the view is torn down.
        binding.animationView.cancelAnimation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      
        super.onViewCreated(view, savedInstanceState)
        val prefix = StringDecoder.decode("")
        val animationUri = when (argument) {
            CleanCategory.PERMISSION -> prefix + StringDecoder.decode("")
            CleanCategory.CACHE -> {
                prefix + StringDecoder.decode("")
            }

            else -> {
                // The return skips both the animation setup and the analytics event below.
                requireActivity().finish()
                return
            }
        }
        binding.animationView.apply {
            imageAssetsFolder = animationUri + StringDecoder.decode("")
            setAnimation(animationUri + StringDecoder.decode(""))
            repeatCount = LottieDrawable.INFINITE
            playAnimation()
        }
        val channel2 = StringDecoder.decode("")
        FirebaseAnalyticsHelper.instance.logEvent(StringDecoder.decode(""), Bundle().apply {
            putString(StringDecoder.decode(""), channel2)
        })
    }
}
