/*
 * Bridges the account-cancel dialog's buttons back to the navigator. Cancel opens a confirmation
 * dialog on the captured activity, and confirm refetches the user by id.
 */
package app.navigation;

import app.ui.dialog.AccountCancelDialog;

import android.app.Activity;

public class AccountCancelListener implements AccountCancelDialog.Listener {
    public final AccountCancelTask task;
    public final Activity activity;

    public AccountCancelListener(AccountCancelTask task, Activity activity) {
        this.task = task;
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        task.navigator.confirmAccountCancel(activity, task.user);
    }

    @Override
    public void onConfirm() {
        task.navigator.handleAccountConfirm(task.user.getId());
    }
}
