/*
 * Bottom sheet with the PK contribution board. setData fills the ranked supporters from a
 * LiveFight and builds a title with both scores, adding the remaining time while the fight is on.
 * hideCountdown later restores the title without the time. The footer button closes the sheet and
 * calls onSendGift on the callback.
 */
package k.i.w.i.m.live.dialog.pk_rank;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.dialog.BaseDialog;
import com.app.model.protocol.bean.LiveFight;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

import adapter.BaseRecyclerAdapter;
import adapter.MenuViewHolder;
import image.ImageLoader;
import k.i.w.i.m.live.R;
import pk.PkState;
import timeutil.TimeFormatter;

/**
 * PK 贡献榜：本场的助力者和比分、剩余时间，底部“送礼助力”
 */
public class LivePKRankingDialog extends BaseDialog {

    public interface RankingCallback {
        void onSendGift();
    }

    private final List<User> users = new ArrayList<>();
    private final ImageLoader imageLoader = new ImageLoader(R.mipmap.icon_default_avatar);
    private final RecyclerView list;
    private RankingCallback callback;
    /**
     * Title without the countdown, kept so hideCountdown can restore it; it is empty until setData
     * runs.
     */
    private String scoreTitle = "";

    public LivePKRankingDialog(Context context) {
        super(context, R.style.bottom_dialog);
        setContentView(R.layout.dialog_live_list_kiwi);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        list = findViewById(R.id.recyclerview);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new BaseRecyclerAdapter<MenuViewHolder>() {
            @Override
            public int getLayoutId() {
                return R.layout.item_live_user_kiwi;
            }

            @Override
            public int getItemCount() {
                return users.size();
            }

            @Override
            public void onBindItem(MenuViewHolder holder, int position) {
                User user = users.get(position);
                ((TextView) holder.getView(R.id.tv_rank)).setText(String.valueOf(position + 1));
                imageLoader.displayImage(user.getAvatar_url(), holder.getImageView(R.id.iv_avatar));
                ((TextView) holder.getView(R.id.tv_nickname)).setText(user.getNickname());
                ((TextView) holder.getView(R.id.tv_value)).setText(user.getRank_value_text());
            }
        });
        TextView send = findViewById(R.id.tv_action);
        send.setText(R.string.live_send_gift);
        send.setOnClickListener(v -> {
            // Closes before calling back; with no callback the tap only closes the sheet.
            dismiss();
            if (callback != null) {
                callback.onSendGift();
            }
        });
    }

    public void setCallback(RankingCallback callback) {
        this.callback = callback;
    }

    /**
     * ranking 为点开的是不是本方的榜；对战中标题带剩余时间
     */
    public void setData(PkState state, LiveFight fight, boolean ranking, boolean showCountdown) {
        // Replaces the whole list on every call; a null ranks list leaves the board empty.
        users.clear();
        if (fight.getRanks() != null) {
            users.addAll(fight.getRanks());
        }
        list.getAdapter().notifyDataSetChanged();
        // For example, scores of 120 and 80 give the rank title, two spaces, then "120 : 80".
        scoreTitle = getContext().getString(R.string.live_pk_rank_title) + "  " + fight.getScore() + " : " + fight.getOther_score();
        String title = scoreTitle;
        // The countdown is added only when requested, a state is given and its status is FIGHTING;
        // the fight's seconds are formatted by TimeFormatter.
        if (showCountdown && state != null && state.getStatus() == PkState.FIGHTING) {
            title += "  " + TimeFormatter.format(fight.getSeconds());
        }
        ((TextView) findViewById(R.id.tv_title)).setText(title);
    }

    /**
     * 状态变了以后标题里不再显示剩余时间
     */
    public void hideCountdown() {
        ((TextView) findViewById(R.id.tv_title)).setText(scoreTitle);
    }
}
