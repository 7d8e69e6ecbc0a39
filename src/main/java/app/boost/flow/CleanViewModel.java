package app.boost.flow;

import androidx.lifecycle.ViewModel;

/* 类说明：不含成员的 d0 子类。*/
public final class CleanViewModel extends ViewModel {
}
