/*
 * Shows a bottom dialog with the day, week and total contribution rankings for one room. A
 * RankingPresenter holds the room id, rank type and user list. showRanking or a tab click sets the
 * type, clears the list through updateTabs and refreshes, and the presenter answers through
 * onDataLoaded. That callback ends the refresh animations, fills the podium header for the first
 * three users through bindTopThree and redraws the RankingAdapter list below it. Tapping a podium
 * avatar opens a user card through showUserCard, and tapping the root layout closes the dialog.
 */
package k.i.w.i.m.live.ranking;

import listener.OnRefreshLoadMoreListener;

import usercard.MessageTarget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.braletia.shape.AnsenImageView;
import com.app.dialog.BaseDialog;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;
import com.app.svga.AutoSvgaImageView;
import com.app.svga.SVGAImageView;
import com.app.util.Util;
import com.app.views.LevelView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import refresh.RefreshEvent;

import java.util.List;

import k.i.w.i.m.live.R;

import ranking.RankingAdapter;
import ranking.RankingPresenter;
import ranking.RankingView;

import image.ImageLoader;
import image.BasePresenter;

public class LiveRankingDialogKiwi extends BaseDialog implements RankingView, OnRefreshLoadMoreListener {

    public SwipeRecyclerView recyclerView;
    public android.view.View headerRootView;
    public TextView          dayTab;
    public TextView weekTab;
    public TextView     totalTab;
    public Group        emptyGroup;
    public View         headerView;
    public SmartRefreshLayout refreshLayout;

    public Group goldGroup;
    public Group silverGroup;
    public Group bronzeGroup;

    public ImageView goldAvatar;
    public ImageView silverAvatar;
    public ImageView bronzeAvatar;

    public LevelView goldLevel;
    public LevelView silverLevel;
    public LevelView bronzeLevel;

    public AnsenImageView goldNoble;
    public AnsenImageView silverNoble;
    public AnsenImageView bronzeNoble;

    public SVGAImageView goldNameplate;
    public SVGAImageView silverNameplate;
    public SVGAImageView bronzeNameplate;

    public TextView goldNickname;
    public TextView silverNickname;
    public TextView bronzeNickname;

    public TextView silverCharm;
    public TextView goldCharm;
    public TextView bronzeCharm;

    public RankingAdapter rankAdapter;
    /**
     * Set by showRanking and passed unchanged to each user card's initData.
     */
    public boolean        rankOnly = false;

    public ImageLoader imageLoader;

    public RankingPresenter presenter;
    /**
     * Holds the most recently opened user card; every podium tap replaces it with a new instance.
     */
    public MessageTarget  userCardDialog;

    public LiveRankingDialogKiwi(Context context) {
        super(context, R.style.bottom_dialog);
        setContentView(R.layout.dialog_live_ranking_kiwi);
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();

        // Bottom-anchored, full width, height wrapped to content and no background dim; touching
        // outside cancels the dialog.
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;
        wl.dimAmount = 0f;
        window.setAttributes(wl);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        initViews();
    }

    /**
     * An empty room id returns without changing anything. Otherwise the dialog always restarts on
     * the day tab, whatever tab was chosen last time. The room id is set before refresh so that
     * the request targets this room.
     */
    public void showRanking(String roomId, boolean rankOnly) {
        if (TextUtils.isEmpty(roomId)) return;
        this.rankOnly = rankOnly;

        presenter.setRoomId( roomId);
        presenter.setRankType( RankingPresenter.DAY);
        updateTabs();
        presenter.refresh();
    }

    /**
     * The order matters: initHeader inflates the header against recyclerView and adds it there, so
     * the list must already be found and given its layout manager before that call.
     */
    public void initViews() {
        headerRootView = findViewById(R.id.rl_root);
        dayTab = findViewById(R.id.tv_day);
        weekTab = findViewById(R.id.tv_week);
        totalTab = findViewById(R.id.tv_total);
        recyclerView = findViewById(R.id.recyclerview);
        emptyGroup = findViewById(R.id.g_empty);
        recyclerView.setItemAnimator( null );
        recyclerView.setHasFixedSize( true );
        LinearLayoutManager layoutManager = new LinearLayoutManager( getContext() );
        recyclerView.setLayoutManager( layoutManager );
        initHeader();
        headerRootView.setOnClickListener(clickListener);
        dayTab.setOnClickListener(clickListener);
        weekTab.setOnClickListener(clickListener);
        totalTab.setOnClickListener(clickListener);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    /**
     * One listener serves the root layout, the three tabs and the three podium avatars. The avatar
     * ids map gold, silver and bronze to list positions 0, 1 and 2.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.rl_root) {
                dismiss();
            } else if (v.getId() == R.id.tv_day) {
                // Every tab branch uses the same order: set the type, clear the list and reselect
                // the tab through updateTabs, then refresh. This keeps rows from the previous type
                // off screen while the new type loads.
                presenter.setRankType( RankingPresenter.DAY );
                updateTabs();
                presenter.refresh();
            } else if (v.getId() == R.id.tv_week) {
                presenter.setRankType( RankingPresenter.WEEK );
                updateTabs();
                presenter.refresh();
            } else if (v.getId() == R.id.tv_total) {
                presenter.setRankType( RankingPresenter.TOTAL );
                updateTabs();
                presenter.refresh();
            } else if (v.getId() == R.id.iv_gold_medal) {
                onTopUserClick(0);
            } else if (v.getId() == R.id.iv_silver_medal) {
                onTopUserClick(1);
            } else if (v.getId() == R.id.iv_bronze_medal) {
                onTopUserClick(2);
            }
        }
    };

    /**
     * Clears the presenter's user list in place and redraws at once, so the list stays empty until
     * new data arrives. Only the tab whose constant equals the presenter's type, compared as
     * strings, ends up selected; an unknown type leaves all three tabs unselected.
     */
    public void updateTabs() {
        presenter.getUsers().clear();
        if (rankAdapter != null) {
            rankAdapter.notifyDataSetChanged();
        }
        dayTab.setSelected(false);
        weekTab.setSelected(false);
        totalTab.setSelected(false);
        if (TextUtils.equals(presenter.getRankType(), RankingPresenter.DAY)) {
            dayTab.setSelected( true );
        } else if (TextUtils.equals(presenter.getRankType(), RankingPresenter.WEEK)) {
            weekTab.setSelected( true );
        } else if (TextUtils.equals(presenter.getRankType(), RankingPresenter.TOTAL)) {
            totalTab.setSelected( true );
        }
    }

    @Override
    public void onDataLoaded(boolean finished) {
        // The empty group is shown when finished is true and hidden otherwise.
        if (emptyGroup != null) {
            emptyGroup.setVisibility(finished ? View.VISIBLE : View.GONE);
        }
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            // On the presenter's last page, load-more switches to the no-more-data footer instead
            // of loading again.
            if (presenter.getPaging().isLastPaged()) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
        }
        // The podium is rebuilt before the adapter is notified; both read the same presenter user
        // list.
        if (recyclerView != null) {
            bindTopThree();
        }
        if (rankAdapter != null) {
            rankAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The index is a list position: 0 for gold, 1 for silver, 2 for bronze. A null or empty list
     * returns at once, and a null entry at that position returns without opening a card.
     */
    public final void onTopUserClick(int index) {
        List<User> mData = presenter.getUsers();
        if (mData == null || mData.isEmpty()) return;

        User userProfile = null;

        try {
            userProfile =  mData.get(index);
            if (userProfile == null) return;
            showUserCard(userProfile);
        } catch (Exception e) {
            // fewer users than the clicked medal position: ignored
        }
    }


    @Override
    public void onLoadMore(RefreshEvent refreshEvent) {
        presenter.loadMore();
    }

    @Override
    public void onRefresh(RefreshEvent refreshEvent) {
        presenter.refresh();
    }

    /**
     * Hides every podium slot and its level, noble and nameplate views, then reveals one slot for
     * each user the list holds, up to three. For example, with two users the gold and silver
     * groups are filled and shown while bronze stays hidden, so a third user left from an earlier
     * tab is not kept on screen. The method returns early if the header groups were not found.
     */
    public void bindTopThree() {
        if (goldGroup == null || silverGroup == null || bronzeGroup == null) return;
        goldGroup.setVisibility(android.view.View.GONE);
        silverGroup.setVisibility(android.view.View.GONE);
        bronzeGroup.setVisibility(android.view.View.GONE);
        goldLevel.setVisibility(android.view.View.GONE);
        silverLevel.setVisibility(android.view.View.GONE);
        bronzeLevel.setVisibility(android.view.View.GONE);
        goldNoble.setVisibility(android.view.View.GONE);
        silverNoble.setVisibility(android.view.View.GONE);
        bronzeNoble.setVisibility(android.view.View.GONE);
        goldNameplate.setVisibility(android.view.View.GONE);
        silverNameplate.setVisibility(android.view.View.GONE);
        bronzeNameplate.setVisibility(android.view.View.GONE);

        List<User> mData = presenter.getUsers();
        if (mData == null) return;
        if (mData.size() > 0) {
            goldGroup.setVisibility(android.view.View.VISIBLE);
            User gold = mData.get(0);
            imageLoader.displayImage(gold.getAvatar_url() , goldAvatar , R.mipmap.icon_circle_avatar_default);
            goldNickname.setText(gold.getNickname());
            // INVISIBLE rather than GONE keeps the charm line's space when the rank value text is
            // empty; the formatted contribution text is still set either way.
            goldCharm.setVisibility(TextUtils.isEmpty(gold.getRank_value_text()) ? View.INVISIBLE : android.view.View.VISIBLE);
            goldCharm.setText(getContext().getString(R.string.live_ranking_contribution, gold.getRank_value_text()));
            goldLevel.setLevel(gold.getFortune_level_info() );

            // Hook called after avatar, nickname, charm and level are bound, and before the click
            // listener, noble icon and nameplate are set.
            onGoldBound(gold);

            // The avatar becomes clickable only when its slot holds a user; the click routes to
            // onTopUserClick with this slot's index.
            goldAvatar.setOnClickListener(clickListener);
            // The noble view is shown only when the static icon URL is non-empty. In that case the
            // animated SVGA URL is loaded if present, and the static icon otherwise.
            if (!TextUtils.isEmpty(gold.getNoble_icon_url())) {
                goldNoble.setVisibility(android.view.View.VISIBLE);
                imageLoader.loadImage(
                        TextUtils.isEmpty(gold.getNoble_icon_svga_url())
                                ? gold.getNoble_icon_url()
                                : gold.getNoble_icon_svga_url(),
                        goldNoble);
            } else {
                goldNoble.setVisibility(android.view.View.GONE);
            }

            // The nameplate view was hidden at the start of this method; NameplateUtil receives it
            // together with this user's nameplate URL on every bind.
            nameplate.NameplateUtil.load(goldNameplate, gold.getNameplate_url());
        }
        if (mData.size() > 1) {
            silverGroup.setVisibility(android.view.View.VISIBLE);
            User silver = mData.get(1);
            imageLoader.displayImage(silver.getAvatar_url() , silverAvatar , R.mipmap.icon_circle_avatar_default);
            silverNickname.setText(silver.getNickname());
            silverCharm.setVisibility(TextUtils.isEmpty(silver.getRank_value_text()) ? View.INVISIBLE : android.view.View.VISIBLE);
            silverCharm.setText(getContext().getString(R.string.live_ranking_contribution, silver.getRank_value_text()));
            silverLevel.setLevel(silver.getFortune_level_info() );

            onSilverBound(silver);

            silverAvatar.setOnClickListener(clickListener);
            if (!TextUtils.isEmpty(silver.getNoble_icon_url())) {
                silverNoble.setVisibility(android.view.View.VISIBLE);
                imageLoader.loadImage(
                        TextUtils.isEmpty(silver.getNoble_icon_svga_url())
                                ? silver.getNoble_icon_url()
                                : silver.getNoble_icon_svga_url(),
                        silverNoble);
            } else {
                silverNoble.setVisibility(android.view.View.GONE);
            }

            nameplate.NameplateUtil.load(silverNameplate, silver.getNameplate_url());
        }
        if (mData.size() > 2) {
            bronzeGroup.setVisibility(android.view.View.VISIBLE);
            User bronze = mData.get(2);
            imageLoader.displayImage(bronze.getAvatar_url() , bronzeAvatar , R.mipmap.icon_circle_avatar_default);
            bronzeNickname.setText(bronze.getNickname());
            bronzeCharm.setVisibility(TextUtils.isEmpty(bronze.getRank_value_text()) ? View.INVISIBLE : android.view.View.VISIBLE);
            bronzeCharm.setText(getContext().getString(R.string.live_ranking_contribution, bronze.getRank_value_text()));
            bronzeLevel.setLevel(bronze.getFortune_level_info() );

            onBronzeBound(bronze);

            bronzeAvatar.setOnClickListener(clickListener);
            if (!TextUtils.isEmpty(bronze.getNoble_icon_url())) {
                bronzeNoble.setVisibility(android.view.View.VISIBLE);
                imageLoader.loadImage(
                        TextUtils.isEmpty(bronze.getNoble_icon_svga_url())
                                ? bronze.getNoble_icon_url()
                                : bronze.getNoble_icon_svga_url(),
                        bronzeNoble);
            } else {
                bronzeNoble.setVisibility(android.view.View.GONE);
            }

            nameplate.NameplateUtil.load(bronzeNameplate, bronze.getNameplate_url());
        }

        // The selected state is set on all three charm views on every bind, including slots that
        // stay hidden.
        goldCharm.setSelected(true);
        silverCharm.setSelected(true);
        bronzeCharm.setSelected(true);
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new RankingPresenter( this );
        }
        // A new ImageLoader is created on every call and replaces the previous one; bindTopThree
        // draws with whichever instance is current.
        imageLoader = new ImageLoader(-1);
        return presenter;
    }

    public void initHeader() {
        // Inflated with recyclerView as parent for its layout params but not attached, then handed
        // to recyclerView.addHeaderView below.
        headerView = LayoutInflater.from(getContext()).inflate(k.i.w.i.m.live.R.layout.header_live_ranking_kiwi, recyclerView, false);

        // These views are looked up on headerView itself, because the header is not attached to
        // any parent while these lookups run.
        goldGroup = headerView.findViewById(R.id.g_gold_medal);
        silverGroup = headerView.findViewById(R.id.g_silver_medal);
        bronzeGroup = headerView.findViewById(R.id.g_bronze_medal);

        goldAvatar = headerView.findViewById(R.id.iv_gold_medal);
        silverAvatar = headerView.findViewById(R.id.iv_silver_medal);
        bronzeAvatar = headerView.findViewById(R.id.iv_bronze_medal);

        goldLevel = headerView.findViewById(R.id.lv_gold_medal);
        silverLevel = headerView.findViewById(R.id.lv_silver_medal);
        bronzeLevel = headerView.findViewById(R.id.lv_bronze_medal);

        AutoSvgaImageView goldSvga = headerView.findViewById(R.id.svga_gold_tag);
        AutoSvgaImageView silverSvga = headerView.findViewById(R.id.svga_silver_tag);
        AutoSvgaImageView bronzeSvga = headerView.findViewById(R.id.svga_bronze_tag);

        goldNameplate = headerView.findViewById(R.id.svga_gold_nameplate_tag);
        silverNameplate = headerView.findViewById(R.id.svga_silver_nameplate_tag);
        bronzeNameplate = headerView.findViewById(R.id.svga_bronze_nameplate_tag);

        goldNickname = headerView.findViewById(R.id.tv_gold_medal_nickname);
        silverNickname = headerView.findViewById(R.id.tv_silver_medal_nickname);
        bronzeNickname = headerView.findViewById(R.id.tv_bronze_medal_nickname);

        silverCharm = headerView.findViewById(R.id.tv_silver_medal_charm_value);
        goldCharm = headerView.findViewById(R.id.tv_gold_medal_charm_value);
        bronzeCharm = headerView.findViewById(R.id.tv_bronze_medal_charm_value);

        goldNoble = headerView.findViewById(R.id.iv_gold_noble);
        silverNoble = headerView.findViewById(R.id.iv_silver_noble);
        bronzeNoble = headerView.findViewById(R.id.iv_bronze_noble);

        // The header is added before the adapter is set; the adapter receives the presenter field
        // as it stands at this moment.
        recyclerView.addHeaderView(headerView);
        rankAdapter = new RankingAdapter( presenter );
        recyclerView.setAdapter(rankAdapter);
    }

    @Override
    public void showUserCard(User profile) {
        // The card is built on the current foreground activity taken from RuntimeData, not on the
        // dialog's own context. If that activity is not usable, the method returns silently.
        AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
        if (!Util.isActivityUseable(activity)) {
            return;
        }
        userCardDialog = new MessageTarget(activity, profile);
        // The card receives the user's id, the presenter's room id and the rankOnly flag from the
        // last showRanking call.
        userCardDialog.initData(profile.getId(), presenter.getRoomId(), rankOnly);
        userCardDialog.show();
    }

    /**
     * Empty hooks that bindTopThree calls once for each filled podium slot. They are public and
     * not final, so a subclass can add binding for a single slot.
     */
    public void onGoldBound(User user) {
    }

    public void onSilverBound(User user) {
    }

    public void onBronzeBound(User user) {
    }
}
