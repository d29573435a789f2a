/*
 * Dialog for an incoming PK invite. The three buttons map to codes 0, 1 and 2, and answer routes
 * each code to onAccept, onReject or onIgnore on the listener, passing the fight stored by
 * setFight.
 */
package k.i.w.i.m.live.dialog.pk_invite;

import android.content.Context;
import android.widget.TextView;

import com.app.dialog.BaseDialog;
import com.app.model.protocol.bean.LiveFight;

import k.i.w.i.m.live.R;

/**
 * 收到 PK 邀请：接受、拒绝或忽略
 */
public class LiveInviteConfirmDialog extends BaseDialog {

    public interface InviteConfirmListener {
        void onAccept(LiveFight fight);

        void onIgnore(LiveFight fight);

        void onReject(LiveFight fight);
    }

    private LiveFight fight;
    private InviteConfirmListener listener;

    public LiveInviteConfirmDialog(Context context) {
        super(context, R.style.base_dialog);
        setContentView(R.layout.dialog_live_choice_kiwi);
        // Taps outside the dialog do not dismiss it, so the choice is made through its buttons.
        setCanceledOnTouchOutside(false);
        findViewById(R.id.tv_accept).setOnClickListener(v -> answer(0));
        findViewById(R.id.tv_reject).setOnClickListener(v -> answer(1));
        findViewById(R.id.tv_ignore).setOnClickListener(v -> answer(2));
    }

    public void setFight(LiveFight fight) {
        this.fight = fight;
        ((TextView) findViewById(R.id.tv_title)).setText(getContext().getString(R.string.live_pk_invited, fight.getOther_nickname()));
    }

    public void setListener(InviteConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Dismisses before reporting. Any code other than 0 or 1 counts as ignore, and with no
     * listener the tap only closes the dialog.
     */
    private void answer(int which) {
        dismiss();
        if (listener == null) {
            return;
        }
        if (which == 0) {
            listener.onAccept(fight);
        } else if (which == 1) {
            listener.onReject(fight);
        } else {
            listener.onIgnore(fight);
        }
    }
}
