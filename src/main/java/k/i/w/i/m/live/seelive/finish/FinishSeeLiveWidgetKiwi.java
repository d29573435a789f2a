/*
 * Shows the end screen for a live room that has finished: the host's avatar, nickname, two level
 * views, noble icon, violation notice and nameplate, above a two-column grid of other rooms with
 * follow, change-batch and back-home buttons. onCreateContent loads the layout, binds the views
 * and reads the room parameter. With a parameter it hands that to the presenter and starts
 * loadData and changeBatch; without one it closes the widget. getPresenter creates the presenter
 * lazily and also builds the imageLoader that showRoom and loadNameplate depend on. The
 * FinishSeeLiveView methods then refresh the header, follow state and empty hint from room data.
 */
package k.i.w.i.m.live.seelive.finish;

import finishlive.FinishSeeLiveAdapter;
import finishlive.FinishSeeLivePresenter;
import finishlive.FinishSeeLiveView;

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
import com.app.svga.SVGAImageView;
import com.app.views.LevelView;

import image.BasePresenter;
import image.ImageLoader;

import k.i.w.i.m.live.R;

import click.NormalClickListener;

/**
 * 直播结束  显示
 * 其他推荐列表
 */
public class FinishSeeLiveWidgetKiwi extends BaseWidget implements FinishSeeLiveView {

    public String roomParam;
    public View errorTipView;

    public ImageLoader imageLoader;
    public ImageView avatarView;
    public TextView nicknameView;
    public TextView followView;
    public TextView changeBatchView;
    public TextView backHomeView;
    public TextView emptyView;
    public LevelView fortuneLevelView;
    public LevelView liveLevelView;
    public ImageView nobleIconView;
    public TextView violationsText;

    public RecyclerView recyclerView;
    public FinishSeeLiveAdapter adapter;

    public FinishSeeLivePresenter presenter;
    public SVGAImageView nameplateView;

    public FinishSeeLiveWidgetKiwi(Context context) {
        super(context);
    }

    public FinishSeeLiveWidgetKiwi(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FinishSeeLiveWidgetKiwi(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * An empty or null URL hides the view. Otherwise the view is shown and the URL picks the
     * loader by substring: "a/tag.svga" contains ".svga" and is loaded as an SVGA animation, while
     * "a/tag.png" goes through imageLoader as a plain image. Because the test is contains and not
     * endsWith, ".svga" anywhere in the URL counts.
     */
    public final void loadNameplate(SVGAImageView svga, String nameplateUrl) {
        if (svga == null) return;
        svga.setAutoPlay(true);
        if (TextUtils.isEmpty(nameplateUrl)) {
            svga.setVisibility(GONE);
            return;
        }
        setVisibility(svga, VISIBLE);
        if (nameplateUrl.contains(".svga")) {
            svga.loadSvga(nameplateUrl);
        } else {
            imageLoader.load(nameplateUrl, svga);
        }
    }

    @Override
    public void setFollowing(boolean isFollowing) {
        // The follow status lives in the view's selected state; showRoom sets it the same way from
        // the room.
        followView.setSelected(isFollowing);
    }

    @Override
    public void addViewAction() {
        setViewOnClick(followView, clickListener);
    }

    @Override
    public void setEmptyVisible(boolean isEmpty) {
        setVisibility(emptyView, isEmpty ? VISIBLE : GONE);
        // The adapter is created in initViews, so a call made before then only toggles the hint.
        // When the adapter exists, it is refreshed whether the list is empty or not.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Dispatches on view id, so one instance serves all four buttons wired in initViews. It is
     * created with the widget, so it already exists when initViews attaches it.
     */
    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View widget) {
            if (widget.getId() == R.id.tv_follow) {
                //关注
                presenter.followUser();
            } else if (widget.getId() == R.id.tv_change_batch) {
                //换一批
                presenter.changeBatch();
            } else if (widget.getId() == R.id.tv_backhome) {
                //返回首页
                finish();
            } else if (widget.getId() == R.id.iv_avatar) {
                if (presenter.getRoom() != null) {
                    presenter.getRoom().getUser_id();
                }
            }
        }
    };

    public void initViews() {
        errorTipView = findViewById(R.id.ll_error_tip);
        violationsText = findViewById(R.id.tv_violations_description);
        nobleIconView = findViewById(R.id.iv_noble);
        avatarView = findViewById(R.id.iv_avatar);
        followView = findViewById(R.id.tv_follow);
        nicknameView = findViewById(R.id.tv_nickname);
        fortuneLevelView = findViewById(R.id.fortune_level);
        liveLevelView = findViewById(R.id.live_level);
        changeBatchView = findViewById(R.id.tv_change_batch);
        emptyView = findViewById(R.id.tv_empty);
        backHomeView = findViewById(R.id.tv_backhome);

        recyclerView = findViewById(R.id.recyclerview);
        // Two columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // The adapter takes the presenter as it is now, so the presenter has to exist before
        // initViews runs.
        adapter = new FinishSeeLiveAdapter(presenter);
        recyclerView.setAdapter(adapter);

        nameplateView = findViewById(R.id.svga_nameplate_tag);

        followView.setOnClickListener(clickListener);
        changeBatchView.setOnClickListener(clickListener);
        backHomeView.setOnClickListener(clickListener);
        avatarView.setOnClickListener(clickListener);
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new FinishSeeLivePresenter(this);
        }
        // The loader is replaced on every call, not only on the first. showRoom and loadNameplate
        // use whichever loader was made last, so this method must have run before either of them.
        imageLoader = new ImageLoader(-1);
        return presenter;
    }

    @Override
    public void onTabSelected(int position) {
        // A position with no presenter item is ignored. Otherwise the tab adapter's selection is
        // set first, so the router receives the adapter already pointing at the new index.
        if (presenter.getItem(position) == null) {
            return;
        }
        presenter.getTabAdapter().setSelectIndex(position);
        presenter.getRouter().select(presenter.getTabAdapter());
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_finish_live_kiwi);
        initViews();
        roomParam = getParamStr();
        // Without a room parameter there is nothing to show, so the widget closes before the
        // presenter is touched.
        if (TextUtils.isEmpty(roomParam)) {
            finish();
            return;
        }
        // The parameter is set before loadData and changeBatch so both run with the room already
        // known.
        presenter.setRoomParam(roomParam);
        presenter.loadData();
        presenter.changeBatch();
    }

    @Override
    public void showRoom(Room room) {
        // A null room leaves every view as it was.
        if (room == null) {
            return;
        }
        imageLoader.load(room.getAvatar_url(), avatarView, R.mipmap.icon_default_avatar);
        nicknameView.setText(room.getNickname());
        followView.setSelected(room.isFollowing());
        fortuneLevelView.setLevel(room.getFortune_level_info());
        liveLevelView.setLevel(room.getLive_level_info());
        // The icon is hidden when there is no URL, so an earlier room's icon cannot stay on
        // screen.
        if (!TextUtils.isEmpty(room.getNoble_icon_url())) {
            nobleIconView.setVisibility(VISIBLE);
            imageLoader.load(room.getNoble_icon_url(), nobleIconView);
        } else {
            nobleIconView.setVisibility(GONE);
        }
        // The tip block appears only when there is a violation text and is hidden otherwise.
        if (!TextUtils.isEmpty(room.getViolations_description())) {
            errorTipView.setVisibility(VISIBLE);
            violationsText.setText(room.getViolations_description());
        } else {
            errorTipView.setVisibility(GONE);
        }
        loadNameplate(nameplateView, room.getNameplate_url());
    }
}
