/*
 * Builds the top bar of a live room screen: anchor avatar, name, follow button, per-session
 * earnings, heat rank, online count, level badge, contribution list and close button. Both
 * constructors reach initView, which inflates the layout and wires six clickable children to one
 * shared listener. bindAnchorInfo and bindRoom store a Room, or a URL string, as a tag keyed by
 * each view's own id. The listener reads that tag back to choose which LiveTopCallback method to
 * call. Clicks are dropped until setCallBack supplies a receiver.
 */
package k.i.w.i.m.live.views;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braletia.shape.AnsenLinearLayout;
import com.braletia.shape.AnsenRelativeLayout;
import com.braletia.shape.AnsenTextView;
import com.app.model.protocol.bean.Room;
import com.app.model.protocol.bean.RoomRank;
import com.app.model.protocol.bean.User;
import com.app.util.BaseUtil;
import com.app.util.MLog;
import com.app.views.LevelView;
import com.makeramen.roundedimageview.RoundedImageView;

import adapter.RankAdapter;

import app.api.ServiceLocator;

import k.i.w.i.m.live.R;

import click.NormalClickListener;

import image.ImageLoader;

public class LiveTopViewKiwi extends RelativeLayout {

    public ImageLoader imageLoader;
    public AnsenRelativeLayout anchorInfoLayout; //主播信息
    public RoundedImageView avatarImage; //主播头像
    public TextView nickNameText; //昵称
    public TextView followText; //关注
    public TextView profitText; //收益
    public AnsenTextView hotRankText; //热度排名
    public TextView onlineNumText; //当前直播间在线人数
    public TextView diamondNumText;
    public LevelView levelView;
    public AnsenLinearLayout topInfoLayout; //顶部hover信息
    public RecyclerView onlineList;
    public RankAdapter onlineAdapter; //贡献榜
    public ImageView closeButton; //直播间关闭
    public AnsenTextView durationText;
    /**
     * Receiver of all click events; it stays null until setCallBack runs.
     */
    public LiveTopCallback callback;


    /**
     * One listener serves every clickable child: it dispatches on the view id and reads the
     * payload that the bind methods stored with setTag(id, value).
     */
    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            // The tag key is the view's own id, so each view carries its own payload: a Room for
            // the anchor, top info and follow views, and a URL string for the hot rank text.
            Object object = v.getTag(v.getId());
            if (callback == null) return;
            if (v.getId() == R.id.rl_anchor_info) {
                if (object != null) {
                    callback.onAnchorInfoClick((Room) object);
                }
            } else if (v.getId() == R.id.ll_top_info) {
                // A null tag means the bind method has not yet stored a Room on this view, so the
                // click is skipped.
                if (object != null)
                    callback.onTopInfoClick((Room) object);
            } else if (v.getId() == R.id.tv_onine_num) {
                // The online count and close clicks need no payload, so they fire without checking
                // the tag.
                callback.onOnlineNumClick();
            } else if (v.getId() == R.id.tv_follow) {
                if (object != null)
                    callback.onFollowClick(((Room) object).getUser_id());
            } else if (v.getId() == R.id.iv_close) {
                callback.onCloseClick();
            }else  if (v.getId() == R.id.tv_hot_rank ){
                if (object != null) {
                    // bindRoom set this tag from the hot rank info's click URL, and the host
                    // service opens it.
                    String url = (String)object;
                    ServiceLocator.locateHost().openUrl(url);
                }
            }
        }
    };


    public LiveTopViewKiwi(Context context) {
        this(context, null);
    }

    public LiveTopViewKiwi(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 直播间UI初始化
     */
    public void initView(Context context) {
        // attachToRoot is true, so the children are added under this RelativeLayout and the
        // returned view is this view itself, which is why durationText can be looked up on this
        // directly.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_live_top_info_kiwi, this, true);
        imageLoader = new ImageLoader( -1);

        anchorInfoLayout = view.findViewById(R.id.rl_anchor_info);
        avatarImage = view.findViewById(R.id.iv_anchor_avatar);
        nickNameText = view.findViewById(R.id.tv_nick_name);
        followText = view.findViewById(R.id.tv_follow);
        profitText = view.findViewById(R.id.tv_profit);
        hotRankText = view.findViewById(R.id.tv_hot_rank);
        onlineNumText = view.findViewById(R.id.tv_onine_num);
        diamondNumText = view.findViewById(R.id.tv_diamond_num);
        topInfoLayout = view.findViewById(R.id.ll_top_info);
        levelView = view.findViewById(R.id.level_live);

        closeButton = view.findViewById(R.id.iv_close);

        onlineList = view.findViewById(R.id.recyclerView_online_list);
        durationText = findViewById(R.id.tv_duration);
        // The adapter starts with no data; rows arrive later through updateRank and are laid out
        // horizontally.
        onlineAdapter = new RankAdapter(null, context);
        onlineList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        onlineList.setAdapter(onlineAdapter);

        anchorInfoLayout.setOnClickListener(clickListener);
        onlineNumText.setOnClickListener(clickListener);
        topInfoLayout.setOnClickListener(clickListener);
        followText.setOnClickListener(clickListener);
        hotRankText.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
    }

    /**
     * The same callback is handed to the rank adapter, so the contribution list reports to the
     * same receiver as the rest of the bar.
     */
    public void setCallBack(LiveTopCallback callback) {
        this.callback = callback;
        onlineAdapter.setCallBack(callback);
    }

    /**
     * Does nothing for a null room. With isForever true the follow button is hidden and gets no
     * new Room tag; otherwise it shows only when the viewer does not already follow the anchor.
     */
    public void bindAnchorInfo(Room room, boolean isForever) {
        if (room == null) return;
        imageLoader.displayImage(room.getAvatar_url(), avatarImage,BaseUtil.getDefaultAvatar(room.getSex()));
        nickNameText.setText(room.getShowName());
        setProfit(room.getDiamond_amount());
        if (isForever) {
            followText.setVisibility(View.GONE);
        } else {
            followText.setVisibility(room.isFollowing() ? View.GONE : VISIBLE);
            followText.setTag(followText.getId(), room);
        }
        anchorInfoLayout.setTag(anchorInfoLayout.getId(), room);
        topInfoLayout.setTag(topInfoLayout.getId(), room);
    }

    /***
     * 设置本场收益
     * @param profit
     */
    public final void setProfit(String profit) {
        // profit must be empty, null or a decimal integer string, since Integer.parseInt throws on
        // anything else. For example, "125" shows 本场: 125, while "" or "0" both show 本场: 0.
        if (!TextUtils.isEmpty(profit)&& Integer.parseInt(profit)!=0) {
            profitText.setText(String.format("本场: %s",  profit));
        } else {
             profitText.setText(String.format("本场: %s", 0));
        }
    }

    /**
     * Refreshes the fields that change during a broadcast: earnings, level badge, heat rank and
     * online count. Missing level info hides the whole top info block, while an empty level
     * description hides only its label.
     */
    public void bindRoom(Room room) {
        if (room == null) return;
        MLog.r("推送收益: "+room.getDiamond_amount());
        setProfit(room.getDiamond_amount());
        if (room.getLive_level_info() != null) {
            String label = room.getLive_level_info().getDescribe();
            levelView.setLevel(room.getLive_level_info());
            topInfoLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(label)) {
                diamondNumText.setText(label);
                diamondNumText.setVisibility(View.VISIBLE);
            } else {
                diamondNumText.setVisibility(View.GONE);
            }
        } else {
            topInfoLayout.setVisibility(View.GONE);
        }
        if (room.getHot_rank_info() != null && !TextUtils.isEmpty(room.getHot_rank_info().getContent())) {
            // The content is HTML markup rendered with Html.fromHtml. The click URL is stored
            // beside it for the listener.
            hotRankText.setText(Html.fromHtml(room.getHot_rank_info().getContent()));
            hotRankText.setVisibility(View.VISIBLE);
            hotRankText.setTag(hotRankText.getId(),room.getHot_rank_info().getClick_url());
        } else {
            hotRankText.setVisibility(View.GONE);
        }
        // An empty count leaves the view as it was rather than hiding it; only reset hides it.
        if (onlineNumText != null && !TextUtils.isEmpty(room.getOnline_user_num())) {
            onlineNumText.setText(room.getOnline_user_num());
            onlineNumText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * protocol must not be null, because its online count is read after the adapter update. isGift
     * is passed to the adapter unchanged.
     */
    public void updateRank(RoomRank protocol, boolean isGift) {
        onlineAdapter.setRank(protocol, isGift);
        if (!TextUtils.isEmpty(protocol.getOnline_user_num())) {
            onlineNumText.setText(protocol.getOnline_user_num());
            onlineNumText.setVisibility(VISIBLE);
        }
    }


    public void hideFollow() {
        followText.setVisibility(View.GONE);
    }


    /**
     * Hides the online count, top info block and follow button, clears the earnings text and
     * empties the list. The hot rank, duration and stored tags are left as they are.
     */
    public void reset(){
        onlineNumText.setVisibility(View.GONE);
        topInfoLayout.setVisibility(View.GONE);
        followText.setVisibility(View.GONE);
        profitText.setText("");
        onlineAdapter.setRank(null,false);
    }
    /**
     * Shows the given text as is; nothing in this class hides the duration again.
     */
    public void setDuration(String duration) {
        durationText.setVisibility(View.VISIBLE);
        durationText.setText(duration);
    }

    /**
     * 回调接口
     */
    public interface LiveTopCallback {

        void onAnchorInfoClick(Room room);

        void onUserAction(User user, String action, boolean fromList); //贡献列表

        void onTopInfoClick(Room room); //直播间信息

        void onOnlineNumClick();

        void onFollowClick(int userId);

        void onCloseClick();
    }


}
