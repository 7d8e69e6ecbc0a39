/*
 * Shows a Lottie animation that loops without end, inflating its layout through the generated
 * binding. Playback follows the fragment lifecycle: it starts in onViewCreated, pauses in onPause
 * and resumes in onResume. The binding is assigned in onCreateView, and every later callback reads
 * it.
 */
package app.clean.photo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieDrawable
import app.core.TextDecoder
import app.layout.LottieAnimBinding

class LoadingAnimationFragment : Fragment() {

    lateinit var binding: LottieAnimBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LottieAnimBinding.inflate(inflater)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        binding.animationView.pauseAnimation()
    }

    override fun onResume() {
        super.onResume()
        binding.animationView.playAnimation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.animationView.apply {
            // Both the image asset folder and the animation name are produced by TextDecoder when
            // the view is created.
            imageAssetsFolder = TextDecoder.decode("")
            setAnimation(TextDecoder.decode(""))
            repeatCount = LottieDrawable.INFINITE
            playAnimation()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
