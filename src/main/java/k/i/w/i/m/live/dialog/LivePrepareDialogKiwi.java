/*
 * Bottom sheet shown before going live. The close icon dismisses it. The start button asks the
 * live room API for the user's current room; on success it opens that room through the router and
 * closes, otherwise it shows the error reason. The presenter is created on the first getPresenter
 * call and reports this dialog as its view.
 */
package k.i.w.i.m.live.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.app.dialog.BaseDialog;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.Room;

import app.api.ServiceLocator;
import click.NormalClickListener;
import image.BasePresenter;
import k.i.w.i.m.live.R;
import mvp.BaseView;

/**
 * 开播前的弹窗：点“开始直播”取自己的直播间，进开播页面
 */
public class LivePrepareDialogKiwi extends BaseDialog {

    public BasePresenter presenter;

    public LivePrepareDialogKiwi(Context context) {
        super(context, R.style.base_dialog);
        setContentView(R.layout.dialog_live_prepare_kiwi);
        // Pinned to the bottom and stretched to full width, with the height following the content.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setViewClickListener(findViewById(R.id.iv_close), new NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                close();
            }
        });
        setViewClickListener(findViewById(R.id.tv_start_live), new NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                startLive();
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        // Created once on first request and reused afterwards; the startLive callback reads this
        // same field.
        if (presenter == null) {
            presenter = new BasePresenter() {
                @Override
                public BaseView getView() {
                    return LivePrepareDialogKiwi.this;
                }
            };
        }
        return presenter;
    }

    public void startLive() {
        ServiceLocator.locateLiveRoomApi().getCurrentRoom(new RequestDataCallback<Room>() {
            @Override
            public void dataCallback(Room room) {
                // When checkCallbackData rejects the room, the callback stops here with no
                // navigation and the dialog left open.
                if (!presenter.checkCallbackData(room, true)) {
                    return;
                }
                // Only an error-free room is opened and the dialog closed. Otherwise the error
                // reason is shown as a toast and the dialog stays open for another try.
                if (room.isErrorNone()) {
                    presenter.getRouter().openRoom(room);
                    close();
                } else {
                    showToast(room.getError_reason());
                }
            }
        });
    }

    public void close() {
        dismiss();
    }
}
