/*
 * Drives a two-sided PK overlay for a live stream: one video in each half, a score bar, two
 * contribution lists, a countdown and result badges. Outside code pushes state in through
 * handleEvent. A join event attaches a SurfaceView, an info event starts the match view, and a
 * result event switches to win, lose or tie badges with a punishment countdown. setRanks,
 * updateScores and the two status methods are called directly. One CountDownTimer serves both
 * phases, and reset, hide or a new countdown cancel it. Clicks and list checks go back out through
 * PkCallback, and they do nothing until setCallBack has supplied one.
 */
package k.i.w.i.m.live.views;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braletia.shape.AnsenImageView;
import com.app.model.protocol.bean.LiveFight;
import com.app.model.protocol.bean.User;
import com.app.util.DisplayHelper;
import com.app.util.MLog;

import java.util.List;

import app.rtc.engine.RtcManager;

import click.NormalClickListener;

import image.ImageLoader;

import k.i.w.i.m.live.R;

import livepk.LiveEvents;
import livepk.LivePresenter;

import timeutil.TimeFormatter;

/**
 * A RelativeLayout that inflates its own content in the constructor, so every view field below is
 * non-null once construction returns, as long as the layout holds all of the listed ids.
 */
public class LivePKViewKiwi extends RelativeLayout {

    public View contributionProgress;
    public ImageView centerPkImage;
    public View contributionLayout;
    public TextView ourContributionText;
    public TextView othersContributionText;
    public ImageLoader imageLoader;

    public RelativeLayout myLayout;
    /**
     * Renderer for the opponent's stream, created lazily on the first Integer join and reused by
     * later joins until reset clears it.
     */
    public SurfaceView otherSurface;
    public RelativeLayout otherLayout;

    public ImageView myResultImage;
    public ImageView otherResultImage;

    public TextView otherTipText;
    public AnsenImageView otherMuteView;
    public View otherInfoLayout;

    public AnsenImageView otherAvatar;
    public TextView otherNickname;

    public View pkTimeLayout;
    public ImageView pkTimeTagImage;
    public TextView timeText;

    public RecyclerView myContributionList;
    public RecyclerView otherContributionList;
    public ContributionAdapter myContributionAdapter;
    public ContributionAdapter otherContributionAdapter;
    public ImageView ourAceImage;
    public ImageView otherAceImage;

    public View rootView;
    public View otherRectifyLayout;
    public TextView otherRectifyText;
    public TextView otherLeaveText;
    public View myRectifyLayout;
    public TextView myRectifyText;
    public TextView myLeaveText;
    public View otherCoverView;// 遮罩点击
    
    /**
     * Receiver for user actions; while it is null, clicks on the mute button and cover are ignored
     * entirely and the mute state is not flipped.
     */
    public PkCallback callback;
    /**
     * The only live timer; startCountdown cancels the previous one before replacing it, so just
     * one timer writes to timeText at a time.
     */
    public CountDownTimer countDownTimer;

    /**
     * Static, so every instance shares the value written by the last initView; it is the smaller
     * screen side, which makes the layout the same in portrait and landscape.
     */
    public static int screenSize;
    /**
     * Evaluated once when the class loads, using the display density at that moment; updateScores
     * keeps the score bar at least this wide at both ends.
     */
    public static int minBarWidth = DisplayHelper.dp2px(65);

    /**
     * Events out of the view: reset reports the removed local surface, clickListener reports mute
     * toggles and cover clicks, and itemListener reports contribution-list checks.
     */
    public interface PkCallback {
        void onSurfaceRemoved(SurfaceView surface); // surface被移除

        void onMuteToggle(boolean mute); // 静音切换

        void onCoverClick();// 遮罩点击

        void onRankChecked(boolean checked); // 贡献榜条目选中
    }

    public LivePKViewKiwi(Context context) {
        this(context, null);
    }

    public LivePKViewKiwi(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void initView(Context context) {
        // attachToRoot is true, so the inflated tree becomes this view's children and view is this
        // layout itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_live_pk_kiwi, this, true);
        imageLoader = new ImageLoader(-1);
        // Must be set before resizeSurfaces and before any updateScores call, because both size
        // views from it.
        screenSize = Math.min(DisplayHelper.getWidthPixels(), DisplayHelper.getHeightPixels());
        rootView = view.findViewById(R.id.cl_root);
        myLayout = view.findViewById(R.id.rl_pk_me);
        otherLayout = view.findViewById(R.id.rl_pk_other);
        // Runs only after myLayout and otherLayout are found, since it reads and rewrites their
        // layout params.
        resizeSurfaces();
        contributionProgress = view.findViewById(R.id.rl_contribution_progress);
        contributionLayout = view.findViewById(R.id.ll_pk_contribution);
        ourContributionText = view.findViewById(R.id.tv_our_contribution);
        othersContributionText = view.findViewById(R.id.tv_others_contribution);
        centerPkImage = view.findViewById(R.id.iv_center_pk);
        myResultImage = view.findViewById(R.id.iv_pk_my_result);
        otherResultImage = view.findViewById(R.id.iv_pk_other_result);
        otherTipText = view.findViewById(R.id.tv_other_tip);
        otherMuteView = view.findViewById(R.id.iv_other_mute);
        otherInfoLayout = view.findViewById(R.id.ll_other_info);
        otherAvatar = view.findViewById(R.id.iv_pk_other_avatar);
        otherNickname = view.findViewById(R.id.tv_pk_other_nickname);
        pkTimeLayout = view.findViewById(R.id.rl_pk_time);
        pkTimeTagImage = view.findViewById(R.id.iv_pktime_tag);
        timeText = view.findViewById(R.id.tv_time);
        myContributionList = findViewById(R.id.recyclerview_my_contribution);
        myContributionAdapter = new ContributionAdapter(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        // Reverse layout makes the first item sit at the far end of the horizontal row, while the
        // other side uses a four-column grid in normal order.
        layoutManager.setReverseLayout(true);
        myContributionList.setLayoutManager(layoutManager);
        myContributionList.setAdapter(myContributionAdapter);
        otherContributionList = findViewById(R.id.recyclerview_other_contribution);
        otherContributionAdapter = new ContributionAdapter(false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        otherContributionList.setLayoutManager(gridLayoutManager);
        otherContributionList.setAdapter(otherContributionAdapter);
        // Both adapters share one listener, so a check in either list reaches the callback the
        // same way and the callback cannot tell which side it came from.
        myContributionAdapter.setItemListener(itemListener);
        otherContributionAdapter.setItemListener(itemListener);

        ourAceImage = view.findViewById(R.id.iv_our_ace);
        otherAceImage = view.findViewById(R.id.iv_other_ace);

        otherRectifyLayout = view.findViewById(R.id.rl_other_rectify);
        otherRectifyText = view.findViewById(R.id.tv_other_rectify);
        otherLeaveText = view.findViewById(R.id.tv_other_leave);
        myRectifyLayout = view.findViewById(R.id.rl_my_rectify);
        myRectifyText = view.findViewById(R.id.tv_my_rectify);
        myLeaveText = view.findViewById(R.id.tv_my_leave);
        otherRectifyLayout = view.findViewById(R.id.rl_other_rectify);
        otherRectifyText = view.findViewById(R.id.tv_other_rectify);
        otherLeaveText = view.findViewById(R.id.tv_other_leave);
        otherCoverView = view.findViewById(R.id.view_other_cover);// 遮罩点击

        // The root gets a listener that clickListener ignores, which lets the root take taps that
        // would otherwise pass through to the views behind the overlay.
        this.rootView.setOnClickListener(clickListener);
        otherMuteView.setOnClickListener(clickListener);
        otherCoverView.setOnClickListener(clickListener);

    }

    public void setPresenter(LivePresenter presenter) {

    }


    public void setCallBack(PkCallback callBack) {
        this.callback = callBack;
    }

    /**
     * Each half is half the short side wide and 1.4227 times that tall. For example, with
     * screenSize 1080 each layout is 540 wide and (int)(1080 * 1.4227 / 2.0) = 768 tall.
     */
    public final void resizeSurfaces() {
        int targetHeight = 0;
        ViewGroup.LayoutParams params = myLayout.getLayoutParams();
        params.width = screenSize / 2;
        targetHeight = (int) (screenSize * 1.4227 / 2.0);
        params.height = targetHeight;
        myLayout.setLayoutParams(params);

        params = otherLayout.getLayoutParams();
        params.width = screenSize / 2;
        params.height = targetHeight;
        otherLayout.setLayoutParams(params);
    }

    public final void attachSurface(ViewGroup parent, SurfaceView surfaceView) {
        if (surfaceView != null) {
            // A View can have only one parent, and addView throws if the child is still attached
            // elsewhere, so the surface is detached from its old container first.
            ViewGroup viewParent = (ViewGroup) surfaceView.getParent();
            if (viewParent != null) {
                viewParent.removeView(surfaceView);
            }
        }
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // Index 0 puts the video beneath the overlays already in the container, and reset finds
        // the surface by checking child 0.
        parent.addView(surfaceView, 0, p);
        // Media-overlay Z order lets this surface draw above another SurfaceView in the same
        // window, such as a full-screen video behind the PK view.
        surfaceView.setZOrderMediaOverlay(true);
    }

    /**
     * Synchronized, so events arriving together are applied one at a time. Any event except RESET
     * makes the view visible, even when the event id or parameter type matches no branch below.
     */
    public synchronized void handleEvent(int eventId, Object param) {
        if (eventId == LiveEvents.RESET) {
            reset();
            // Cancelled after reset, so a running countdown stops updating timeText once the view
            // is cleared.
            if (countDownTimer != null)
                countDownTimer.cancel();
            return;
        }
        setVisibility(View.VISIBLE);
        if (eventId == LiveEvents.OPPONENT_JOIN) {
            // A SurfaceView parameter is placed in myLayout, and a waiting tip is shown on the
            // opponent side until the Integer join for the remote stream arrives.
            if (param instanceof SurfaceView) {
                SurfaceView surfaceView = (SurfaceView) param;
                attachSurface(myLayout, surfaceView);
                otherTipText.setText("对方即将登场…");
                otherTipText.setVisibility(View.VISIBLE);
                otherRectifyLayout.setVisibility(View.GONE);
                otherLeaveText.setVisibility(View.GONE);
            } else if (param instanceof Integer) {
                if (otherSurface == null) {
                    otherSurface = RtcManager.getInstance().createRendererView();
                    RtcManager.getInstance().setRemoteView(otherSurface, (Integer) param);
                }
                attachSurface(otherLayout, otherSurface);
                otherTipText.setVisibility(View.GONE);
            }

        } else if (eventId == LiveEvents.OPPONENT_INFO) {
            if (param instanceof LiveFight) {
                showOpponent((LiveFight) param);
            }
        } else if (eventId == LiveEvents.RESULT) {
            if (param instanceof LiveFight) {
                showResult((LiveFight) param);
            }
        }
    }

    /**
     * Unlike reset, this only hides the view and stops the timer; attached surfaces, scores and
     * lists stay as they are.
     */
    public void hide() {
        setVisibility(GONE);
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    public final void reset() {
        // Only a SurfaceView that attachSurface put in child 0 is taken out. The local surface
        // goes back to the callback. The remote one is dropped and otherSurface is nulled, so the
        // next join creates a new renderer.
        if (myLayout.getChildAt(0) instanceof SurfaceView) {
            SurfaceView sv = (SurfaceView) myLayout.getChildAt(0);
            myLayout.removeView(sv);
            if (callback != null) {
                callback.onSurfaceRemoved(sv);
            }
        }
        if (otherLayout.getChildAt(0) instanceof SurfaceView) {
            SurfaceView sv = (SurfaceView) otherLayout.getChildAt(0);
            otherLayout.removeView(sv);
            otherSurface = null;
        }
        // The views below are hidden so the next OPPONENT_INFO starts from a blank panel.
        // myRectifyLayout and myLeaveText are not touched here.
        contributionProgress.setVisibility(View.GONE);
        contributionLayout.setVisibility(View.GONE);
        centerPkImage.setVisibility(View.GONE);
        myResultImage.setVisibility(View.GONE);
        otherResultImage.setVisibility(View.GONE);
        otherTipText.setVisibility(View.GONE);

        otherMuteView.setVisibility(GONE);
        // The mute button's selected flag is the mute state that clickListener toggles, so
        // clearing it makes the next click report mute = true.
        otherMuteView.setSelected(false);
        otherInfoLayout.setVisibility(GONE);
        pkTimeLayout.setVisibility(GONE);

        otherRectifyLayout.setVisibility(GONE);
        otherLeaveText.setVisibility(GONE);

        setVisibility(GONE);
    }

    public final void showOpponent(LiveFight liveFight) {
        pkTimeLayout.setVisibility(View.VISIBLE);
        pkTimeTagImage.setImageResource(R.mipmap.icon_pk_time_tag);
        // Starts the match countdown from the fight's seconds. A value below 1 leaves the previous
        // timer running and the previous time text in place.
        startCountdown(liveFight.getSeconds());

        myResultImage.setVisibility(View.GONE);
        otherResultImage.setVisibility(View.GONE);
        centerPkImage.setVisibility(View.VISIBLE);
        // The center badge shows for 3000 ms after the opponent info arrives and is then hidden by
        // a message posted to this view's handler.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                centerPkImage.setVisibility(View.GONE);
            }
        }, 3000);
        // A null argument resets the bar to an even split with both scores at 0 before any real
        // score arrives.
        updateScores(null);
        contributionProgress.setVisibility(View.VISIBLE);
        contributionLayout.setVisibility(View.VISIBLE);
        ourAceImage.setVisibility(View.GONE);
        otherAceImage.setVisibility(View.GONE);
        // Both adapters go back to TIE and empty data so badges and ranks from a previous match do
        // not carry over.
        myContributionAdapter.resultState = ContributionAdapter.TIE;
        otherContributionAdapter.resultState = ContributionAdapter.TIE;
        myContributionAdapter.setData(null);
        otherContributionAdapter.setData(null);

        otherTipText.setVisibility(View.GONE);
        otherMuteView.setVisibility(View.VISIBLE);
        otherInfoLayout.setVisibility(View.VISIBLE);
        otherNickname.setText(liveFight.getOther_nickname());
        imageLoader.showImage(liveFight.getOther_avatar_url(), otherAvatar);
    }

    /**
     * my selects which list gets the fight's rank list; the other list keeps its current data.
     */
    public void setRanks(LiveFight liveFight, boolean my) {
        List<User> list = liveFight.getRanks();
        if (my) {
            myContributionAdapter.setData(list);
        } else
            otherContributionAdapter.setData(list);
    }

    /**
     * Status 0 restores the opponent's mute button and info, 1 shows the leave text, and 2 shows
     * the rectify layout; the last two put the fight's describe text in the visible view. Any
     * other value changes nothing.
     */
    public void showLiveStatus(LiveFight liveFight) {
        if (liveFight.getLive_status() == 0) {
            otherRectifyLayout.setVisibility(GONE);
            otherLeaveText.setVisibility(GONE);
            otherMuteView.setVisibility(VISIBLE);
            otherInfoLayout.setVisibility(VISIBLE);
        } else if (liveFight.getLive_status() == 1) {
            otherRectifyLayout.setVisibility(GONE);
            otherLeaveText.setVisibility(VISIBLE);
            otherLeaveText.setText(liveFight.getLive_describe());
            otherMuteView.setVisibility(GONE);
            otherInfoLayout.setVisibility(GONE);
        } else if (liveFight.getLive_status() == 2) {
            otherRectifyLayout.setVisibility(VISIBLE);
            otherLeaveText.setVisibility(GONE);
            otherRectifyText.setText(liveFight.getLive_describe());
            otherMuteView.setVisibility(GONE);
            otherInfoLayout.setVisibility(GONE);
        }
    }

    /**
     * Same status codes as showLiveStatus, applied to this side's leave text and rectify layout
     * only; the mute button and info views are not touched.
     */
    public void showMyLiveStatus(LiveFight liveFight) {
        if (liveFight.getLive_status() == 0) {
            myRectifyLayout.setVisibility(GONE);
            myLeaveText.setVisibility(GONE);
        } else if (liveFight.getLive_status() == 1) {
            myRectifyLayout.setVisibility(GONE);
            myLeaveText.setVisibility(VISIBLE);
            myLeaveText.setText(liveFight.getLive_describe());
        } else if (liveFight.getLive_status() == 2) {
            myRectifyLayout.setVisibility(VISIBLE);
            myLeaveText.setVisibility(GONE);
            myRectifyText.setText(liveFight.getLive_describe());
        }
    }

    public final void showResult(LiveFight liveFight) {
        pkTimeLayout.setVisibility(View.VISIBLE);
        pkTimeTagImage.setImageResource(R.mipmap.icon_pk_time_punishment);
        // The countdown restarts from the punishment seconds, and the tag image switches to mark
        // that phase.
        startCountdown(liveFight.getPunish_seconds());
        contributionProgress.setVisibility(View.VISIBLE);
        contributionLayout.setVisibility(View.VISIBLE);
        myResultImage.setVisibility(View.VISIBLE);
        otherResultImage.setVisibility(View.VISIBLE);
        // Result 0 shows lose on this side and win on the other, 1 the reverse, and 2 a tie on
        // both. The images were already made visible above, so any other value shows whatever
        // image each view held before.
        if (liveFight.getResult() == 0) {
            myResultImage.setImageResource(R.mipmap.icon_pk_lose);
            otherResultImage.setImageResource(R.mipmap.icon_pk_win);
            ourAceImage.setVisibility(View.VISIBLE);
            otherAceImage.setVisibility(View.GONE);
            myContributionAdapter.resultState = ContributionAdapter.LOSE;
            otherContributionAdapter.resultState = ContributionAdapter.WIN;
        } else if (liveFight.getResult() == 1) {
            myResultImage.setImageResource(R.mipmap.icon_pk_win);
            otherResultImage.setImageResource(R.mipmap.icon_pk_lose);
            ourAceImage.setVisibility(View.GONE);
            otherAceImage.setVisibility(View.VISIBLE);
            myContributionAdapter.resultState = ContributionAdapter.WIN;
            otherContributionAdapter.resultState = ContributionAdapter.LOSE;
        } else if (liveFight.getResult() == 2) {
            myResultImage.setImageResource(R.mipmap.icon_pk_tie);
            otherResultImage.setImageResource(R.mipmap.icon_pk_tie);
            ourAceImage.setVisibility(View.GONE);
            otherAceImage.setVisibility(View.GONE);
            myContributionAdapter.resultState = ContributionAdapter.TIE;
            otherContributionAdapter.resultState = ContributionAdapter.TIE;
        }
        // Called after resultState is changed so both lists redraw with the new state.
        myContributionAdapter.refresh();
        otherContributionAdapter.refresh();
    }

    /**
     * Sets the width of ourContributionText, which works as this side's part of the score bar, and
     * the two score labels.
     */
    public void updateScores(LiveFight liveFight) {
        ViewGroup.LayoutParams params = ourContributionText.getLayoutParams();
        if (liveFight == null) {
            params.width = screenSize / 2;
            ourContributionText.setLayoutParams(params);
            ourContributionText.setText(String.format("我方 %d", 0));
            othersContributionText.setText(String.format("%d 对方", 0));
            return;
        }
        // When the total is 0 or less, nothing changes, not even the labels, so the bar keeps its
        // last split.
        int totalScore = liveFight.getTotal_score();
        if (totalScore > 0) {
            // 我方进度条宽度按得分占比计算，两端各保留最小宽度
            int width = (int) ((long) screenSize * liveFight.getScore() / totalScore);
            if (width < minBarWidth) {
                params.width = minBarWidth;
            } else if (width > screenSize - minBarWidth) {
                params.width = screenSize - minBarWidth;
            } else {
                params.width = width;
            }
            ourContributionText.setLayoutParams(params);
            ourContributionText.setText(String.format("我方 %d", liveFight.getScore()));
            othersContributionText.setText(String.format("%d 对方", liveFight.getOther_score()));
        }
    }

    public final void startCountdown(int seconds) {
        // Zero or negative durations are ignored before any state changes, so the old timer and
        // text are kept.
        if (seconds < 1)
            return;
        // The text is written at once, because CountDownTimer only calls onTick after it starts.
        timeText.setText(TimeFormatter.format(seconds));
        if (countDownTimer != null)
            countDownTimer.cancel();
        // Ticks every second for seconds * 1000 ms. For example, 90 gives a 90000 ms timer whose
        // first text is TimeFormatter.format(90).
        countDownTimer = new CountDownTimer(seconds * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so a tick at 59,400 ms left shows 59.
                long second = millisUntilFinished / 1000;
                if (timeText != null) {
                    timeText.setText(TimeFormatter.format(second));
                }
                if (second == 0)
                    MLog.d("shizhe", "ws onTick");
            }

            @Override
            public void onFinish() {
                if (timeText != null) {
                    // Written explicitly because the last onTick may come before zero is reached,
                    // which would leave the text at a value above zero.
                    timeText.setText("00:00");
                }
                MLog.d("shizhe", "ws onFinish");
            }
        };
        countDownTimer.start();
    }

    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View view) {
            if (callback == null) {
                return;
            }
            if (view.getId() == R.id.cl_root) {
                return;
            }
            if (view.getId() == R.id.iv_other_mute) {
                // The selected flag holds the current mute state; it is flipped and the new value
                // is reported, so the view and the callback stay in step.
                boolean mute = otherMuteView.isSelected();
                otherMuteView.setSelected(!mute);
                callback.onMuteToggle(!mute);
            }else if (view.getId() == R.id.view_other_cover) {// 遮罩点击
                callback.onCoverClick();
            }
        }
    };

    public ContributionAdapter.ItemListener itemListener = new ContributionAdapter.ItemListener() {
        @Override
        public void onItemClick(View view, User bean, boolean checked) {
            if (callback != null) {
                callback.onRankChecked(checked);
            }
        }
    };



}
