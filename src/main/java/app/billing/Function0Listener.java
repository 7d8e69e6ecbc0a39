package app.billing;

import java.util.List;

import kotlin.jvm.functions.Function0;

import g.c.a.a.h_2;
import g.c.a.a.l_2;

/* 把结算库的列表回调连同 Function0 回调交给 BillingManager 处理。*/
public final class Function0Listener implements l_2 {
    public final Function0 function;

    public Function0Listener(Function0 function) {
        this.function = function;
    }

    @Override
    public final void a(h_2 billingResult, List purchases) {
        BillingManager.notifyComplete(this.function, billingResult, purchases);
    }
}
