package app.billing;

import java.util.List;

import kotlin.jvm.functions.Function2;

import g.c.a.a.h_2;
import g.c.a.a.o_2;

/* 把结算库的列表回调连同 Function2 回调交给 BillingManager 处理。*/
public final class Function2Listener implements o_2 {
    public final Function2 function;

    public Function2Listener(Function2 function) {
        this.function = function;
    }

    @Override
    public final void a(h_2 billingResult, List purchases) {
        BillingManager.notifyResult(this.function, billingResult, purchases);
    }
}
