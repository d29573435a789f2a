/*
 * Image view that serves as the airdrop entry in a room; it starts hidden until showActivities or
 * addAirDrop makes it visible. Opening takes two steps: show sets a flag and asks the listener for
 * activities through onOpenList. The dialog opens only when the caller passes them back through
 * updateActivities. Buttons in the dialog call the listener to recharge or to send an airdrop.
 * release dismisses the dialog.
 */
package k.i.w.i.m.airdropview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageView;

import com.app.model.protocol.bean.AirDrop;
import com.app.model.protocol.bean.AirDropActivities;

import image.ImageLoader;
import k.i.w.i.m.airdrop.AirDropDialog;
import k.i.w.i.m.airdrop.R;

/**
 * 直播间的空投入口：有空投活动时显示活动等级的图标，点开空投弹窗；弹窗里“送礼”交给监听去充值送礼，“发空投”交给监听发出
 */
public class AirDropView extends AppCompatImageView {

    public interface AirDropListener {
        void onSend(String id, String sendNum, String password);

        void onOpenList();

        void onActivityClick(AirDropActivities activities);

        void onRecharge();
    }

    private final ImageLoader imageLoader = new ImageLoader(-1);
    private AirDropListener listener;
    private AirDropActivities activities;
    private String source = "";
    private String roomId = "";
    private AirDropDialog dialog;
    /**
     * Set by show so that the next updateActivities opens the dialog; it is cleared there, so
     * later updates only store data.
     */
    private boolean opening;

    public AirDropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
    }

    public void setListener(AirDropListener listener) {
        this.listener = listener;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * 打开空投弹窗：先取房间当前的空投活动（礼物会推动等级），取到后打开
     */
    public void show() {
        opening = true;
        refresh();
    }

    private void open() {
        // Without activities no dialog is built, and the flag was already cleared, so another show
        // is needed.
        if (activities == null) {
            return;
        }
        if (listener != null) {
            listener.onActivityClick(activities);
        }
        dialog = new AirDropDialog(getContext());
        dialog.initData(source, roomId, activities);
        dialog.setSendGiftListener(() -> {
            if (listener != null) {
                listener.onRecharge();
            }
        });
        dialog.show();
        // 引爆了的一级显示发空投：选中的这一级分成几份、带上口令发进房间
        dialog.findViewById(R.id.tv_send_air_drop).setOnClickListener(v -> {
            // The level, count and password are read when the button is clicked, so the current
            // input is sent.
            if (listener != null) {
                listener.onSend(String.valueOf(dialog.getCurrentLevel()), text(R.id.et_air_drop_num), text(R.id.et_air_drop_password));
            }
        });
    }

    private String text(int id) {
        // Returns the trimmed text of the EditText with this id in the current dialog; the id must
        // name an EditText there.
        return ((EditText) dialog.findViewById(id)).getText().toString().trim();
    }

    /**
     * 重新取房间的空投活动
     */
    public void refresh() {
        // Only asks the listener to reload; the result comes back later through updateActivities.
        if (listener != null) {
            listener.onOpenList();
        }
    }

    /**
     * 房间里落下了一次空投：有活动时入口亮起
     */
    public void addAirDrop(AirDrop airDrop) {
        // Shows the entry only after activities have been received; otherwise visibility is left
        // as it is.
        if (activities != null) {
            setVisibility(View.VISIBLE);
        }
    }

    public void updateActivities(AirDropActivities activities) {
        this.activities = activities;
        if (opening) {
            opening = false;
            open();
        }
    }

    public void showActivities(AirDropActivities activities) {
        // A null argument hides the entry but leaves the stored activities unchanged.
        setVisibility(activities == null ? View.GONE : View.VISIBLE);
        if (activities != null) {
            imageLoader.loadImageCallback(activities.getLevel_icon_url(), this, k.i.w.i.m.live.R.mipmap.icon_air_drop_entrance, null);
        }
    }

    public void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The dialog reference is dropped even if the dialog was not showing, so the view does not
        // keep it.
        dialog = null;
    }
}
