/*
 * Tells the user their ball has been thrown and shows the server's description. Cancel closes the
 * dialog and asks the room dialog service to close it on the server for the current user. The
 * acknowledge button only closes it locally.
 */
package com.app.dialog;

import android.content.Context;
import android.widget.TextView;

import com.app.core.R;
import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.Close;
import com.app.model.protocol.bean.ThrowBallDialogInfo;

import app.api.ServiceLocator;

/**
 * 绣球已抛出，等人来抢：显示说明；“取消”通知服务器收回绣球。有人抢到或服务器关闭时由路由关闭。
 */
public class ThrowBallDialog extends BaseDialog {

    public ThrowBallDialog(Context context, final ThrowBallDialogInfo info) {
        super(context, R.style.base_dialog);
        setContentView(R.layout.dialog_tip_popup);
        // Touching outside does not close it, so it leaves only through a button or outside code.
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.throw_ball_title);
        ((TextView) findViewById(R.id.tv_content)).setText(info.getDescribe());
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            // The dialog is dismissed before the request goes out, so the user does not wait for
            // the server's reply.
            ServiceLocator.locateRoomDialogApi().closeDialog(String.valueOf(RuntimeData.getInstance().getUserId()),
                    info.getDialog_id(), new RequestDataCallback<Close>() {
                        @Override
                        public void dataCallback(Close close) {
                            // A successful reply is silent; only a non-null reply that carries an
                            // error shows its reason.
                            if (close != null && !close.isErrorNone()) {
                                showToast(close.getError_reason());
                            }
                        }
                    });
        });
        TextView knownView = findViewById(R.id.tv_confirm);
        knownView.setText(R.string.dialog_known);
        // This button makes no server call.
        knownView.setOnClickListener(v -> dismiss());
    }
}
