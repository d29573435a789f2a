/*
 * Rematch dialog after a PK, where one layout serves two modes chosen by rankOnly. In the default
 * mode the other side has invited us, and the two buttons answer with onAccept or onReject. In
 * rank-only mode the first button calls onInviteAgain and the second only closes. Call setRankOnly
 * before setFight, because setFight picks the title wording from rankOnly as it is at that moment.
 */
package k.i.w.i.m.live.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.dialog.BaseDialog;
import com.app.model.protocol.bean.LiveFight;

import k.i.w.i.m.live.R;

/**
 * PK 结束后的“再来一局”：对方邀请时可接受或拒绝；只看结果时（rankOnly）可向对方再发邀请
 */
public class InviteAgainDialog extends BaseDialog {

    public interface InviteAgainListener {
        void onAccept(LiveFight fight);

        void onInviteAgain(LiveFight fight);

        void onReject(LiveFight fight);
    }

    private LiveFight fight;
    private boolean rankOnly;
    private InviteAgainListener listener;

    public InviteAgainDialog(Context context) {
        super(context, R.style.base_dialog);
        setContentView(R.layout.dialog_live_choice_kiwi);
        // Dismisses first, then reports to the listener; with no listener the tap only closes the
        // dialog.
        findViewById(R.id.tv_accept).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                if (rankOnly) {
                    listener.onInviteAgain(fight);
                } else {
                    listener.onAccept(fight);
                }
            }
        });
        findViewById(R.id.tv_reject).setOnClickListener(v -> {
            dismiss();
            // In rank-only mode, declining sends nothing to the listener.
            if (listener != null && !rankOnly) {
                listener.onReject(fight);
            }
        });
        // Only two of the shared layout's three buttons are used here.
        findViewById(R.id.tv_ignore).setVisibility(View.GONE);
    }

    public void setRankOnly(boolean rankOnly) {
        this.rankOnly = rankOnly;
        ((TextView) findViewById(R.id.tv_accept)).setText(rankOnly ? "再来一局" : "接受");
        ((TextView) findViewById(R.id.tv_reject)).setText(rankOnly ? "不了" : "拒绝");
    }

    public void setFight(LiveFight fight) {
        this.fight = fight;
        ((TextView) findViewById(R.id.tv_title)).setText(rankOnly
                ? "和 " + fight.getOther_nickname() + " 再来一局？"
                : fight.getOther_nickname() + " 邀请你再来一局");
    }

    public void setListener(InviteAgainListener listener) {
        this.listener = listener;
    }
}
