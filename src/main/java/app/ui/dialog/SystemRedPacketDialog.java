/*
 * Shows a red packet's greeting and an open button. Tapping open fetches the packet by id from the
 * config API, then swaps the button for a result line with the diamond amount or the server's
 * error reason. Subclasses react through onOpened, which runs after every non-null answer, whether
 * it succeeded or failed.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.dialog.BaseDialog;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.RedPacket;
import com.bravatro.kiwi.R;

import app.api.ServiceLocator;

/**
 * 系统红包：祝福语和“開”按钮；拆开后显示得到的钻石，失败时显示原因
 */
public class SystemRedPacketDialog extends BaseDialog {

    /**
     * Protected so subclasses can read the packet, for example its id when reporting a result.
     */
    protected final RedPacket redPacket;
    private final TextView openView;
    private final TextView resultView;

    public SystemRedPacketDialog(Context context, RedPacket redPacket) {
        super(context, R.style.base_dialog);
        this.redPacket = redPacket;
        setContentView(R.layout.dialog_red_packet);
        ((TextView) findViewById(R.id.tv_name)).setText(R.string.red_packet_system);
        ((TextView) findViewById(R.id.tv_content)).setText(redPacket.getContent());
        openView = findViewById(R.id.tv_open);
        resultView = findViewById(R.id.tv_result);
        openView.setOnClickListener(v -> open());
        findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
    }

    public void open() {
        // Disabled while the request is in flight so repeated taps don't send duplicate fetches;
        // any answer re-enables it.
        openView.setEnabled(false);
        ServiceLocator.locateConfigApi().fetchRedPacketById(redPacket.getId(), new RequestDataCallback<RedPacket>() {
            @Override
            public void dataCallback(RedPacket result) {
                openView.setEnabled(true);
                // A null answer counts as a network failure: the open button stays visible and
                // enabled for a retry, and onOpened is not called.
                if (result == null) {
                    showToast(R.string.network_error);
                    return;
                }
                openView.setVisibility(View.GONE);
                resultView.setVisibility(View.VISIBLE);
                // On success the amount is formatted into the red_packet_amount string; otherwise
                // the server's reason text is shown as is.
                resultView.setText(result.isErrorNone()
                        ? getContext().getString(R.string.red_packet_amount, result.getAmount())
                        : result.getError_reason());
                onOpened(result);
            }
        });
    }

    /**
     * 拆开之后（成功或失败）
     */
    protected void onOpened(RedPacket result) {
    }
}
