/*
 * Contribution ranking dialog for one group. setRankingType stores the group id, and every show
 * requests the list again and rebuilds the rows. Rows are numbered from 1 in the order the
 * response lists users, so that order is the ranking.
 */
package com.sylevik.groupchat.ranking;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.dialog.BaseDialog;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.LoveListP;
import com.app.model.protocol.bean.User;
import com.sylevik.groupchat.R;

import app.api.ServiceLocator;
import image.ImageLoader;

/**
 * 群贡献榜：群里送礼最多的人，按贡献值排
 */
public class GroupRankingDialog extends BaseDialog {

    private final ImageLoader imageLoader = new ImageLoader(R.mipmap.icon_default_avatar);
    /**
     * Read when show runs, so setRankingType must be called first; otherwise the default 0 is
     * sent.
     */
    private int groupId;

    public GroupRankingDialog(Activity activity) {
        super(activity, R.style.base_dialog);
        setContentView(R.layout.dialog_group_ranking);
        findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
    }

    /**
     * 看哪个群的榜
     */
    public void setRankingType(int groupId) {
        this.groupId = groupId;
    }

    @Override
    public void show() {
        super.show();
        ServiceLocator.locateGroupChatApi().getLoveList(groupId, new LoveListP(), new RequestDataCallback<LoveListP>() {
            @Override
            public void dataCallback(LoveListP result) {
                // A null, failed or userless result leaves the previous rows in place and shows no
                // message.
                if (result == null || !result.isErrorNone() || result.getUsers() == null) {
                    return;
                }
                LinearLayout list = findViewById(R.id.ll_ranking);
                // Cleared before filling, so showing the dialog again does not add duplicate rows.
                list.removeAllViews();
                for (int i = 0; i < result.getUsers().size(); i++) {
                    User user = result.getUsers().get(i);
                    // Inflating with the list as parent but not attached keeps the row's layout
                    // params, and addView attaches it. Example: the third user gets rank 3.
                    View row = LayoutInflater.from(getContext()).inflate(R.layout.item_group_ranking, list, false);
                    ((TextView) row.findViewById(R.id.tv_rank)).setText(String.valueOf(i + 1));
                    ((TextView) row.findViewById(R.id.tv_nickname)).setText(user.getNickname());
                    ((TextView) row.findViewById(R.id.tv_score)).setText(String.valueOf(user.getScore()));
                    imageLoader.loadImage(user.getAvatar_url(), (ImageView) row.findViewById(R.id.iv_avatar));
                    list.addView(row);
                }
            }
        });
    }
}
