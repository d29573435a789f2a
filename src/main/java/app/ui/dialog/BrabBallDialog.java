/*
 * Full-screen dialog that shows an InterAction's title, content text and avatar and offers a
 * response area and a close view. Tapping the response area asks PermissionDialog for permissions,
 * and only on grant does the BallPresenter respond with the action's dialog id and "accept".
 * show() starts a countdown of the action's duration that dismisses the dialog when it ends, and
 * dismiss() cancels that countdown. The responder and imageLoader fields are assigned only in
 * getPresenter(), so the avatar load in setupViews and the response click rely on getPresenter
 * having run before them.
 */
package app.ui.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.braletia.shape.AnsenImageView;
import com.app.dialog.BaseDialog;
import com.app.model.protocol.bean.InterAction;
import com.app.util.MLog;
import com.bravatro.kiwi.R;
import image.BasePresenter;
import image.ImageLoader;
import permission.PermissionCallback;
import permission.PermissionDenied;
import permission.PermissionDialog;
import dialogview.DialogView;
import ballpresenter.BallPresenter;

import java.util.List;

/**
 * 抢绣球弹出框
 */

public class BrabBallDialog extends BaseDialog implements DialogView {
    private ImageLoader imageLoader;
    private AnsenImageView avatarView;
    private TextView titleText;
    private TextView priceText;
    private View responseView;
    private View closeView;
    private BallPresenter responder;
    private InterAction action;
    /**
     * Created anew on each show(); stays null until the first show, hence the null check in
     * dismiss.
     */
    private CountDownTimer timer;

    public BrabBallDialog(Context context, InterAction action) {
        super(context, R.style.base_dialog);
        setupViews(context, action);
    }

    @Override
    public synchronized void dismiss() {
        super.dismiss();
        // Cancelling here stops a pending onFinish from calling dismiss again after the user
        // closed the dialog.
        if (timer != null) {
            timer.cancel();
        }
    }

    private void setupViews(Context context, InterAction action) {
        setContentView(R.layout.dialog_brab_ball);
        // Returning before action is assigned leaves it null, which is what makes show() skip
        // displaying this dialog.
        if (action == null) {
            dismiss();
            return;
        }
        this.action = action;

        responseView = findViewById(R.id.ll_response);
        avatarView = findViewById(R.id.iv_avatar);
        priceText = findViewById(R.id.tv_dialog_price);
        titleText = findViewById(R.id.tv_title);
        closeView = findViewById(R.id.iv_close);

        Window w = getWindow();
        // Without a window, the method returns before the click listeners and texts are set.
        if (w == null)
            return;
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        w.setAttributes(lp);

        // Back press and outside touches cannot close it, so it closes only through the close
        // view, the countdown or onDismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        setViewClickListener(responseView, clickListener);
        setViewClickListener(closeView, clickListener);

        // 赋值
        titleText.setText(action.getTitle());
        priceText.setText(action.getContent());
        // Falls back to the default avatar drawable when the URL cannot be loaded.
        imageLoader.loadWithDefault(action.getAvatar_url(), avatarView, R.mipmap.icon_default_avatar);
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Any other clicked view, which here is only the close view, dismisses the dialog.
            if (v.getId() == R.id.ll_response) {
                // 点击响应
                PermissionDialog.getInstance().request(
                        new PermissionCallback() {
                            @Override
                            public void onPermissionsGranted(int requestCode) {
                                // The dialog stays open after responding; closing it is left to
                                // the presenter through onDismiss, the timer or the close view.
                                responder.respond(action.getDialog_id(), "accept");
                            }

                            @Override
                            public void onForceDenied(int requestCode) {
                                // Denial only logs, so the dialog stays open and the user can tap
                                // again.
                                MLog.e("抢绣球", "权限拒绝");
                            }

                            @Override
                            public void onPermissionsDenied(int requestCode, List<PermissionDenied> deniedPermissions) {
                                MLog.e("抢绣球", "权限拒绝");
                            }
                        });
            } else {
                dismiss();
            }
        }
    };

    /**
     * DialogView callback that lets the presenter close this dialog the same way the close view
     * does.
     */
    @Override
    public void onDismiss() {
        dismiss();
    }

    @Override
    public synchronized void show() {
        // With a null action the dialog was dismissed while being built and is not shown.
        if (action == null) {
            return;
        }
        super.show();
        // Duration is in seconds; for example, 15 gives a 15000 ms countdown. A value of zero or
        // less finishes at once and dismisses the dialog. The int product overflows above 2147483
        // seconds. Each show() starts a new timer; dismiss cancels it.
        int s = action.getDuration();
        timer = new CountDownTimer(s * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                dismiss();
            }
        };
        timer.start();
    }

    @Override
    public BasePresenter getPresenter() {
        // The presenter is created once, while a new ImageLoader replaces the previous one on
        // every call.
        if (responder == null)
            responder = new BallPresenter(this);
        imageLoader = new ImageLoader();
        return responder;
    }
}
