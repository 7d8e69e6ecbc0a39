package app.boost.flow;

import f.u.d0;

/* 类说明：不含成员的 d0 子类。*/
public final class CleanViewModel extends d0 {
}
