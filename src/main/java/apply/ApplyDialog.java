/*
 * Lists the pending mic-seat requests for a family voice room and lets the viewer agree to or
 * refuse each one. updateRoom shows the dialog at once and then loads the list from the voice-room
 * API, and showApplies rebuilds the rows from the result. handle sends one decision and, if the
 * dialog is still showing, reloads through updateRoom. The room field is shared, so every decision
 * goes to the room most recently passed in.
 */
package apply;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.core.R;
import com.app.dialog.BaseDialog;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.VoiceAuthListP;
import com.app.model.protocol.bean.FamilyVoiceRoomP;
import com.app.model.protocol.bean.User;

import app.api.ServiceLocator;

/**
 * 上麦申请（族长和长老看）：列出待审核的人，同意（上麦）或拒绝
 */
public class ApplyDialog extends BaseDialog {

    private final LinearLayout appliesView;
    private final TextView emptyView;
    /**
     * Not final, because updateRoom replaces it; handle reads it when the decision is sent.
     */
    private FamilyVoiceRoomP room;

    public ApplyDialog(Context context, FamilyVoiceRoomP room) {
        super(context, R.style.base_dialog);
        setContentView(R.layout.dialog_voice_room_apply);
        appliesView = findViewById(R.id.ll_applies);
        emptyView = findViewById(R.id.tv_empty);
        this.room = room;
    }

    /**
     * 换成这个房间，取申请列表并显示弹窗
     */
    public void updateRoom(FamilyVoiceRoomP room) {
        this.room = room;
        // Shown before the request returns, so rows from an earlier load stay visible until the
        // new answer arrives, or stay for good if it fails.
        show();
        ServiceLocator.locateVoiceRoomApi().getVoiceAuthList(room.getId(), new RequestDataCallback<VoiceAuthListP>() {
            @Override
            public void dataCallback(VoiceAuthListP result) {
                if (result == null) {
                    showToast(R.string.network_error);
                } else if (!result.isErrorNone()) {
                    showToast(result.getError_reason());
                } else {
                    showApplies(result);
                }
            }
        });
    }

    private void showApplies(VoiceAuthListP result) {
        // Old rows are removed first, so repeated reloads never duplicate rows.
        appliesView.removeAllViews();
        // The empty text shows for both a null and an empty user list.
        emptyView.setVisibility(result.getUsers() == null || result.getUsers().isEmpty() ? View.VISIBLE : View.GONE);
        if (result.getUsers() == null) {
            return;
        }
        for (final User user : result.getUsers()) {
            View row = LayoutInflater.from(getContext()).inflate(R.layout.item_voice_room_apply, appliesView, false);
            ((TextView) row.findViewById(R.id.tv_nickname)).setText(user.getNickname());
            // The numbers 1 and 2 are the decision values handle sends: 1 agrees and 2 refuses.
            row.findViewById(R.id.tv_agree).setOnClickListener(v -> handle(user, 1));
            row.findViewById(R.id.tv_refuse).setOnClickListener(v -> handle(user, 2));
            appliesView.addView(row);
        }
    }

    /**
     * @param result 1 同意，2 拒绝
     */
    private void handle(User user, int result) {
        ServiceLocator.locateVoiceRoomApi().setSeatState(room.getId(), user.getId(), result, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol answer) {
                if (answer == null) {
                    showToast(R.string.network_error);
                    return;
                }
                // The server's reason is shown whether or not the decision succeeded.
                showToast(answer.getError_reason());
                // The reload happens only while the dialog is visible, because updateRoom calls
                // show() and would otherwise reopen a dismissed dialog.
                if (isShowing()) {
                    updateRoom(room);
                }
            }
        });
    }
}
