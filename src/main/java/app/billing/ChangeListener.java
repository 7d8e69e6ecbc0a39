/*
 * Single-method callback that receives an int purchase state each time it changes.
 */
package app.billing;

/* 类说明：整数值变化回调。*/
public interface ChangeListener {
    void onChanged(int purchaseState);
}
