package app.layout;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class SwitchRecyclerBinding {
    public final ConstraintLayout rootView;
    public final AppCompatImageView imageView;
    public final RecyclerView recyclerView;
    public final SwitchCompat switchView;
    public final AppCompatTextView firstText;
    public final AppCompatTextView secondText;
    public final View firstView;
    public final View secondView;

    public SwitchRecyclerBinding(ConstraintLayout rootView, AppCompatImageView imageView, RecyclerView recyclerView, SwitchCompat switchView, AppCompatTextView firstText, AppCompatTextView secondText, View firstView, View secondView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.switchView = switchView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.firstView = firstView;
        this.secondView = secondView;
    }
}
