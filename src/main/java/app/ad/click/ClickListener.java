/*
 * Click handler that ignores taps arriving within CLICK_INTERVAL milliseconds of the last accepted
 * one, then reports the id to the ClickState's events and opens its url.
 */
package app.ad.click;

import android.view.View;

public final class ClickListener implements View.OnClickListener {
    public final String id;
    public final ClickState clickState;
    // 防止双击
    private static final int CLICK_INTERVAL = 1000;

    public ClickListener(ClickState clickState, String id) {
        this.clickState = clickState;
        this.id = id;
    }

    @Override
    public final void onClick(View v) {
        long now = System.currentTimeMillis();
        // 防止双击
        if(now - clickState.lastClickTime < CLICK_INTERVAL) {
            // Example: last accepted at 5000 ms, a tap at 5800 gives 800, under 1000, so it is
            // dropped; at 6000 it passes.
            return;
        }
        //赋值时间
        clickState.lastClickTime = System.currentTimeMillis();
        // 通过回调通知外部
        if (clickState.listener != null) {
            clickState.listener.clicked(id);
        }
        clickState.open(id);
    }
}
