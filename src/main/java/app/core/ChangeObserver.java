/*
 * On a change notification, schedules the auto-clean alarms only when the package checker reports
 * a trusted channel, then unregisters itself from the billing listeners, so it acts at most once.
 */
package app.core;

import app.ixnevio.AutoCleanScheduler;
import app.billing.BillingManager;
import app.billing.ChangeListener;
import app.billing.PackageChecker;

public final class ChangeObserver implements ChangeListener {

    @Override
    public void onChanged(int type) {
        if (!PackageChecker.instance.isTrustedChannel()) {
            return;
        }
        AutoCleanScheduler.INSTANCE.scheduleAlarms();

        if (BillingManager.instance == null) {
            throw null;
        }

        TextDecoder.decodeString("");
        BillingManager.listeners.remove(this);
    }
}
