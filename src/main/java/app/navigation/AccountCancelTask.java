/*
 * Runnable posted to the main executor by showAccountCancelDialog. It builds the account-cancel
 * dialog on whatever activity is current when it runs, and stores it on the navigator so
 * handleAccountConfirm can dismiss it later.
 */
package app.navigation;

import app.ui.dialog.AccountCancelDialog;

import androidx.appcompat.app.AppCompatActivity;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;

public class AccountCancelTask implements Runnable {
    public final ActivityNavigatorImpl navigator;
    public final User user;

    public AccountCancelTask(ActivityNavigatorImpl navigator, User user) {
        this.navigator = navigator;
        this.user = user;
    }

    @Override
    public void run() {
        AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
        // With no current activity the request is dropped and no dialog is stored.
        if (activity == null) {
            return;
        }

        navigator.accountCancelDialog = new AccountCancelDialog(activity, user);
        navigator.accountCancelDialog.setListener(new AccountCancelListener(this, activity));
        navigator.accountCancelDialog.show();
    }
}
