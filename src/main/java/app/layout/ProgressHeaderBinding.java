/*
 * Binds the fragment_anti_virus layout, a ConstraintLayout with a Lottie animation, a
 * SimpleHProgressBar, four text views and an inner ConstraintLayout. inflate loads that layout and
 * delegates to bind, which fetches seven children by ResourceIds and passes them positionally to
 * the constructor. Four of the views also get a second field name.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.quaravik.android.common.widget.SimpleHProgressBar;
import app.core.ResourceIds;
import com.quaravik.android.R;

public final class ProgressHeaderBinding {
    public final ConstraintLayout rootView;
    /**
     * lottieView is lav_virus_scan and progressBar is local_virus_progressBar.
     */
    public final LottieAnimationView lottieView;
    public final SimpleHProgressBar progressBar;
    /**
     * textView holds tv_virus_scan_path; the three AppCompatTextViews hold
     * tv_tip_local_virus_progress, tv_virus_scan_text and tv_switch_to_full_scan_text in that
     * order.
     */
    public final TextView textView;
    public final AppCompatTextView firstText;
    public final AppCompatTextView secondText;
    public final AppCompatTextView thirdText;
    /**
     * Bound to cl_content, a ConstraintLayout nested inside the root.
     */
    public final ConstraintLayout innerLayout;

    /**
     * Aliases: percentText is firstText (tv_tip_local_virus_progress) and subtitleText is textView
     * (tv_virus_scan_path); secondText, thirdText, progressBar and innerLayout have no alias.
     */
    public final ConstraintLayout root;
    public final LottieAnimationView animationView;
    public final AppCompatTextView percentText;
    public final TextView subtitleText;

    public ProgressHeaderBinding(ConstraintLayout rootView, LottieAnimationView lottieView, SimpleHProgressBar progressBar, TextView textView, AppCompatTextView firstText, AppCompatTextView secondText, AppCompatTextView thirdText, ConstraintLayout innerLayout) {
        this.rootView = rootView;
        this.lottieView = lottieView;
        this.progressBar = progressBar;
        this.textView = textView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.innerLayout = innerLayout;
        this.root = rootView;
        this.animationView = lottieView;
        this.percentText = firstText;
        this.subtitleText = textView;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ProgressHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProgressHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout inflated is fragment_anti_virus, not one named after this class.
        View rootView = inflater.inflate(R.layout.fragment_anti_virus, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static ProgressHeaderBinding bind(View rootView) {
        // Worked mapping: the fourth lookup, tv_tip_local_virus_progress, fills the fourth
        // parameter after the root, firstText, and through it percentText.
        return new ProgressHeaderBinding((ConstraintLayout) rootView,
                BindingViews.find(rootView, ResourceIds.lav_virus_scan),
                BindingViews.find(rootView, ResourceIds.local_virus_progressBar),
                BindingViews.find(rootView, ResourceIds.tv_virus_scan_path),
                BindingViews.find(rootView, ResourceIds.tv_tip_local_virus_progress),
                BindingViews.find(rootView, ResourceIds.tv_virus_scan_text),
                BindingViews.find(rootView, ResourceIds.tv_switch_to_full_scan_text),
                BindingViews.find(rootView, ResourceIds.cl_content));
    }
}
