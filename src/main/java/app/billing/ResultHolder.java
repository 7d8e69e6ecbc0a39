/*
 * Mutable pairing of an on/off flag with an optional callback that takes a PurchaseState; the
 * callback may be null.
 */
package app.billing;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

/* 类说明：保存一个开关和接收购买状态的回调。*/
public final class ResultHolder {
    @Nullable
    public Function1<? super PurchaseState, Unit> callback;
    public boolean active;
}
