/*
 * A widget shown when a live broadcast ends: it shows the host's avatar, nickname, diamond
 * earnings, viewer count, duration, levels, noble icon, violation notice and nameplate, above a
 * grid of contributors. onCreateContent loads the layout and reads the room id from the widget's
 * string parameter. It closes the widget at once if the id is empty; otherwise it passes the id to
 * the presenter and asks it to load room info. The presenter answers through showRoom and
 * showEmptyState. onCreateContent uses presenter directly and showRoom uses imageLoader, so
 * getPresenter, which creates both, must have run first.
 */
package k.i.w.i.m.live.live.finish;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseWidget;
import com.app.model.protocol.bean.Room;
import com.app.model.protocol.bean.User;
import com.app.svga.SVGAImageView;
import com.app.views.LevelView;

import app.live.room.ContributeRankAdapter;
import app.live.room.LiveRoomPresenter;
import app.live.room.LiveRoomView;

import click.NormalClickListener;

import image.BasePresenter;
import image.ImageLoader;

import k.i.w.i.m.live.R;

public class FinishLiveWidgetKiwi extends BaseWidget implements LiveRoomView {
    public TextView diamondEarningsText;
    public TextView backHomeText;
    public TextView violationsText;
    public TextView nicknameText;
    public TextView lookNumText;
    public ImageView avatarView;
    public TextView liveTimeText;
    public LevelView fortuneLevelView;
    public LevelView liveLevelView;
    public ImageView nobleIcon;
    public View errorTipLayout;
    public SVGAImageView nameplateView;

    /**
     * Three-column grid of contributors; it is built with the presenter, so it depends on
     * getPresenter having run before initViews.
     */
    public ContributeRankAdapter adapter;
    public LiveRoomPresenter presenter;
    public RecyclerView recyclerView;
    public ImageLoader imageLoader;

    /**
     * Filled from getParamStr in onCreateContent; an empty value closes the widget before anything
     * loads.
     */
    public String roomId;

    /**
     * Only the back-home text reacts; any other view id passed here is ignored.
     */
    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View view) {
            if (view.getId() == R.id.tv_backhome) {
                FinishLiveWidgetKiwi.this.finish();
            }
        }
    };

    public FinishLiveWidgetKiwi(Context context) {
        super(context);
    }

    public FinishLiveWidgetKiwi(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FinishLiveWidgetKiwi(Context context, AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addViewAction() {

    }

    /**
     * A null view is ignored and an empty URL hides the view. A URL containing ".svga" goes to
     * loadSvga; any other URL is loaded as a plain image.
     */
    public final void showNameplate(SVGAImageView view,  String nameplate) { // 显示铭牌
        if (view==null)
            return;
        // Autoplay is set before any load, so a loaded SVGA starts playing by itself; for an empty
        // URL it only matters if the view is shown later.
        view.setAutoPlay(true);
        if (TextUtils.isEmpty(nameplate)) {
            view.setVisibility(GONE);
        } else {
            setVisibility(view, VISIBLE);
            if (nameplate.contains(".svga")) {
                view.loadSvga(nameplate);
            }else {
                imageLoader.loadImage(nameplate, view);
            }
        }
    }

    public void initViews() {// 初始化布局
        errorTipLayout = findViewById(R.id.ll_error_tip);
        violationsText = findViewById(R.id.tv_violations_description);
        avatarView = findViewById(R.id.iv_avatar);
        nicknameText = findViewById(R.id.tv_nickname);
        fortuneLevelView = findViewById(R.id.fortune_level);
        liveLevelView = findViewById(R.id.live_level);
        lookNumText = findViewById(R.id.tv_live_look_num);
        diamondEarningsText = findViewById(R.id.tv_diamond_earnings);
        liveTimeText = findViewById(R.id.tv_live_time);
        backHomeText = findViewById(R.id.tv_backhome);
        nobleIcon = findViewById(R.id.iv_noble);
        nameplateView = findViewById(R.id.svga_nameplate_tag);

        recyclerView = findViewById(R.id.recyclerview);
        // Contributors are laid out three per row, so ten contributors take four rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Passing the presenter here means initViews must run after getPresenter, or the adapter
        // receives a null presenter.
        adapter = new ContributeRankAdapter(presenter);
        recyclerView.setAdapter(adapter);
        backHomeText.setOnClickListener(clickListener);

    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new LiveRoomPresenter(this);
        }
        // A new loader is made on every call, even when the presenter already exists; showRoom and
        // showNameplate use this field.
        imageLoader = new ImageLoader(-1);
        return presenter;
    }

    @Override
    public void openUserProfile(int position) {
        // The position indexes the presenter's contributor list directly; a null entry is skipped
        // and a user with an empty click URL opens nothing.
        User user = presenter.getContributors().get(position);
        if (user == null)return;
        if (!TextUtils.isEmpty(user.getClick_url())) {
            presenter.getNavigator().openUrl(user.getClick_url());
        }
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_finish_live_anchor_kiwi);
        initViews();
        roomId = getParamStr();
        // Without a room id there is nothing to load, so the widget closes and setRoomId and
        // loadRoomInfo are never reached.
        if (TextUtils.isEmpty(roomId)) {
            finish();
            return;
        }
        presenter.setRoomId(roomId);
        initViews();
        // The result comes back asynchronously through showRoom, and the contributor state through
        // showEmptyState.
        presenter.loadRoomInfo();
    }

    @Override
    public void showEmptyState(boolean isEmpty) {
        // An empty contributor list hides the section title; either way the adapter is refreshed
        // if initViews has already built it.
        if (isEmpty){
            setVisibility(R.id.tv_contribute_titile, View.GONE);
        }else {
            setVisibility(R.id.tv_contribute_titile, View.VISIBLE);
        }
        if (adapter!=null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void showRoom(Room room) {
        // A null room leaves every view as it was.
        if(room==null)
            return;
        imageLoader.display(room.getAvatar_url(),avatarView,R.mipmap.icon_home_default);
        nicknameText.setText(room.getNickname());
        // 钻石收益
        diamondEarningsText.setText(room.getDiamond_amount_text());
        // 直播观看人数
        lookNumText.setText(String.valueOf(room.getUser_num()));
        // 时长
        liveTimeText.setText(room.getDuration_text());
        fortuneLevelView.setLevel(room.getFortune_level_info());
        liveLevelView.setLevel(room.getLive_level_info());

        // The noble icon is made visible and loaded only when the room carries an icon URL.
        if(!TextUtils.isEmpty(room.getNoble_icon_url())){//贵族图标
            nobleIcon.setVisibility(VISIBLE);
            imageLoader.loadImage(room.getNoble_icon_url(),nobleIcon);
        }
        // The violation block is shown with its text only when a description exists, otherwise it
        // is hidden.
        if(!TextUtils.isEmpty(room.getViolations_description())){ //违规提示
            errorTipLayout.setVisibility(VISIBLE);
            violationsText.setText(room.getViolations_description());
        }else{
            errorTipLayout.setVisibility(GONE);
        }
        showNameplate(nameplateView, room.getNameplate_url());
    }
}
