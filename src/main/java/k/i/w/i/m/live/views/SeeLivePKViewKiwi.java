/*
 * Drives a two-sided PK overlay for a live stream, with two video panes, a score bar, contributor
 * lists, a countdown and result badges. onPkMessage is the entry point. PK_END hides and resets
 * everything and cancels the timer, and every other type shows the view, with fight and punishment
 * payloads going to showPkFight or showPunishment. Both of those restart the shared countDownTimer
 * and refresh the scores, mute icon and opponent details. Video arrives through setVideoSurface:
 * our SurfaceView goes into myPkLayout, and a remote renderer is built once from an Integer id and
 * cached until resetViews clears it. Events go out through an optional PkCallback, and every call
 * on it is null-checked.
 */
package k.i.w.i.m.live.views;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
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

import livepk.LivePkMessage;

import timeutil.TimeFormatter;

/**
 * 双人PK界面
 *
 */
public class SeeLivePKViewKiwi extends RelativeLayout {

    /**
     * Events reported to the host: a detached local surface, the opponent's mute state, fight data
     * that came over HTTP, which contributor list was tapped, and taps on the opponent cover.
     */
    public interface PkCallback {
        /**
         * Called from resetViews with the SurfaceView just removed from myPkLayout, so the host
         * gets its own surface back.
         */
        void onSurfaceDetached(SurfaceView surfaceView);

        void onMuteChanged(boolean isMuted);

        void onFightUpdate(LiveFight liveFight);

        /**
         * Receives the fromMy flag reported by the contributor adapters; only the side is passed,
         * not the tapped user.
         */
        void onContributionSelected(boolean isMine);

        void onOtherCoverClick();
    }

    public View rootLayout;
    public RelativeLayout myPkLayout;
    public RelativeLayout otherPkLayout;
    public View contributionProgressLayout;
    public View contributionLayout;
    public TextView myScoreText;
    public TextView otherScoreText;
    public ImageView myResultImage;
    public ImageView otherResultImage;
    public ImageView centerPkImage;
    public ImageView myAceImage;
    public ImageView otherAceImage;

    public RecyclerView myContributionList;
    public RecyclerView otherContributionList;
    public ContributionAdapter myContributionAdapter;
    public ContributionAdapter otherContributionAdapter;
    public AnsenImageView otherMuteImage;
    public AnsenImageView otherAvatarImage;
    public TextView otherNicknameText;
    public ImageLoader imageLoader;
    public View otherInfoLayout;
    public TextView otherTipText;
    public View pkTimeLayout;
    public ImageView pkTimeTagImage;
    public TextView timeText;
    public View myRectifyLayout;
    public TextView myRectifyText;
    public TextView myLeaveText;
    public View otherRectifyLayout;
    public TextView otherLeaveText;
    public TextView otherRectifyText;
    public View otherCoverView;
    public PkCallback callBack;

    /**
     * Static, so it is shared by every instance, and each initViews overwrites it with the
     * display's shorter side. adjustPkLayoutSize, updateScore and resetScoreText all size from it.
     */
    public static int screenSize;
    /**
     * Minimum width kept at each end of the score bar so both labels stay visible; computed once
     * when the class loads.
     */
    public static int minScoreBarWidth = DisplayHelper.dp2px(65);
    /**
     * Remote renderer, created lazily by setVideoSurface and reused on later calls; resetViews
     * sets it to null so the next Integer id builds a fresh one.
     */
    public SurfaceView surfaceView;//对方的视频

    public SeeLivePKViewKiwi(Context context) {
        this(context, null);
    }

    public SeeLivePKViewKiwi(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Inflates the layout into this view, caches its children and wires the lists and click
     * listeners. Called by both constructors.
     */
    public void initViews(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_live_pk_kiwi, this, true);

        imageLoader = new ImageLoader(-1);
        // Has to be set before adjustPkLayoutSize below, because the pane sizes are computed from
        // it.
        screenSize = Math.min(DisplayHelper.getWidthPixels(), DisplayHelper.getHeightPixels());

        rootLayout = contentView.findViewById(R.id.cl_root);
        myPkLayout = contentView.findViewById(R.id.rl_pk_me);
        otherPkLayout = contentView.findViewById(R.id.rl_pk_other);
        adjustPkLayoutSize();
        contributionProgressLayout = contentView.findViewById(R.id.rl_contribution_progress);
        contributionLayout = contentView.findViewById(R.id.ll_pk_contribution);
        myScoreText = contentView.findViewById(R.id.tv_our_contribution);
        otherScoreText = contentView.findViewById(R.id.tv_others_contribution);
        centerPkImage = contentView.findViewById(R.id.iv_center_pk);
        myResultImage = contentView.findViewById(R.id.iv_pk_my_result);
        otherResultImage = contentView.findViewById(R.id.iv_pk_other_result);
        otherTipText = contentView.findViewById(R.id.tv_other_tip);
        otherMuteImage = contentView.findViewById(R.id.iv_other_mute);
        otherInfoLayout = contentView.findViewById(R.id.ll_other_info);
        otherAvatarImage = contentView.findViewById(R.id.iv_pk_other_avatar);
        otherNicknameText = contentView.findViewById(R.id.tv_pk_other_nickname);
        pkTimeLayout = contentView.findViewById(R.id.rl_pk_time);
        pkTimeTagImage = contentView.findViewById(R.id.iv_pktime_tag);
        timeText = contentView.findViewById(R.id.tv_time);

        // inflate with attachToRoot true puts the layout inside this view, so searching from this
        // finds the same children as contentView.
        myContributionList = findViewById(R.id.recyclerview_my_contribution);
        myContributionAdapter = new ContributionAdapter(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        // A horizontal reverse layout places the first contributor at the far end and fills back
        // toward the start.
        layoutManager.setReverseLayout(true);
        myContributionList.setLayoutManager(layoutManager);
        myContributionList.setAdapter(myContributionAdapter);

        otherContributionList = findViewById(R.id.recyclerview_other_contribution);
        otherContributionAdapter = new ContributionAdapter(false);
        // The opponent's contributors are shown as a four-column grid rather than a single row.
        otherContributionList.setLayoutManager(new GridLayoutManager(context, 4));
        otherContributionList.setAdapter(otherContributionAdapter);

        // Both adapters share one listener; the adapter's fromMy flag tells the sides apart.
        myContributionAdapter.setItemListener(itemClickListener);
        otherContributionAdapter.setItemListener(itemClickListener);

        myAceImage = contentView.findViewById(R.id.iv_our_ace);
        otherAceImage = contentView.findViewById(R.id.iv_other_ace);

        // 整改
        myRectifyLayout = contentView.findViewById(R.id.rl_my_rectify);
        myRectifyText = contentView.findViewById(R.id.tv_my_rectify);
        myLeaveText = contentView.findViewById(R.id.tv_my_leave);
        otherRectifyLayout = contentView.findViewById(R.id.rl_other_rectify);
        otherRectifyText = contentView.findViewById(R.id.tv_other_rectify);
        otherLeaveText = contentView.findViewById(R.id.tv_other_leave);

        otherCoverView = contentView.findViewById(R.id.view_other_cover);

        rootLayout.setOnClickListener(clickListener);
        otherMuteImage.setOnClickListener(clickListener);
        otherCoverView.setOnClickListener(clickListener);
    }

    /**
     * 双方视频区域各占屏幕短边一半宽,高为宽的 1.4227 倍
     */
    public final void adjustPkLayoutSize() {
        // Example: with screenSize 1080 each pane is 540 wide and (int)(1080 * 1.4227 / 2.0) = 768
        // high.
        ViewGroup.LayoutParams pkMeParams = myPkLayout.getLayoutParams();
        pkMeParams.width = screenSize / 2;
        pkMeParams.height = (int) (screenSize * 1.4227 / 2.0);
        myPkLayout.setLayoutParams(pkMeParams);

        ViewGroup.LayoutParams pkOtherParams = otherPkLayout.getLayoutParams();
        pkOtherParams.width = screenSize / 2;
        pkOtherParams.height = (int) (screenSize * 1.4227 / 2.0);
        otherPkLayout.setLayoutParams(pkOtherParams);
    }

    public void setCallBack(PkCallback callBack) {
        this.callBack = callBack;
    }

    /**
     * A SurfaceView payload is our own video and goes into myPkLayout. An Integer payload is a
     * remote id that RtcManager binds to a newly created renderer shown in otherPkLayout. While
     * the cached renderer exists, later Integer ids reuse it without rebinding.
     */
    public void setVideoSurface(int videoFromType, Object object) {
        if (object instanceof SurfaceView) {
            SurfaceView surfaceView = (SurfaceView) object;
            attachSurface(myPkLayout, surfaceView);
        } else if (object instanceof Integer) {
            if (this.surfaceView == null) {
                this.surfaceView = RtcManager.getInstance().createRendererView();
                RtcManager.getInstance().setRemoteView(this.surfaceView, (Integer) object);
            }
            attachSurface(otherPkLayout, this.surfaceView);
        }
    }

    /**
     * Puts sView at index 0 of targetLayout, beneath the pane's overlay children. Index 0 is also
     * the slot this method and resetViews inspect to detect an attached surface.
     */
    public final void attachSurface(ViewGroup targetLayout, SurfaceView sView) {
        if (sView != null) {
            // Any SurfaceView already in slot 0 counts as attached, so repeated calls do not stack
            // views, even when a different surface is passed.
            if (targetLayout.getChildAt(0) instanceof  SurfaceView) {
                return;
            }
            ViewParent parent = sView.getParent();
            // A view may have only one parent, and addView throws IllegalStateException if sView
            // is still attached elsewhere.
            if (parent != null) {
                ((ViewGroup) parent).removeView(sView);
            }
        }
        targetLayout.addView(sView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Media-overlay ordering puts this surface above an ordinary SurfaceView in the same
        // window while keeping it beneath the window's own views.
        sView.setZOrderMediaOverlay(true);
    }

    /**
     * Synchronized so that calls from different threads are handled one at a time. A payload that
     * is not a LiveFight is ignored, although the view is still made visible for every type other
     * than PK_END.
     */
    public synchronized void onPkMessage(int type, Object object) {
        if (type == LivePkMessage.PK_END) {
            resetViews();
            // resetViews does not touch the timer, so without this it would keep ticking and
            // writing to timeText after the PK ends.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            return;
        }

        setVisibility(VISIBLE);
        if (type == LivePkMessage.PK_IDLE) {

        } else if (type == LivePkMessage.PK_FIGHT) {
            if (object instanceof LiveFight) {
                showPkFight((LiveFight) object);
            }

        } else if (type == LivePkMessage.PK_PUNISH) {
            if (object instanceof LiveFight) {
                showPunishment((LiveFight) object);
            }
        }
    }

    /**
     * A single timer serves both the fight and the punishment phase; startCountDown cancels the
     * old one before replacing it, so only one ticks at a time.
     */
    public CountDownTimer countDownTimer;

    /**
     * Sets up the fight phase: countdown, centre badge, score bar reset then refilled, cleared
     * contributor lists with neutral state, mute icon and opponent details.
     */
    public final void showPkFight(LiveFight liveFight) {
        pkTimeLayout.setVisibility(VISIBLE);
        pkTimeTagImage.setImageResource(R.mipmap.icon_pk_time_tag);
        startCountDown(liveFight.getSeconds());

        myResultImage.setVisibility(GONE);
        otherResultImage.setVisibility(GONE);
        centerPkImage.setVisibility(VISIBLE);
        // downTime is total_seconds minus the countdown length. Example: total 300 and seconds 298
        // give 2, so the centre badge hides after 2000 ms. 300 and 300 give 0, which is raised to
        // 3, giving 3000 ms. 300 and 200 give 100, so it hides at once.
        int downTime = liveFight.getTotal_seconds() - liveFight.getSeconds();
        if (downTime <= 0) {
            downTime = 3;
        }
        if (downTime <= 3) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    centerPkImage.setVisibility(GONE);
                }
            }, downTime * 1000);
        } else {
            centerPkImage.setVisibility(GONE);
        }

        contributionProgressLayout.setVisibility(VISIBLE);
        // If total_score is 0 or less, updateScore changes nothing, so the bar stays at half width
        // showing 0 on both sides.
        resetScoreText();
        updateScore(liveFight);
        contributionLayout.setVisibility(VISIBLE);

        myAceImage.setVisibility(GONE);
        otherAceImage.setVisibility(GONE);

        // Clears any win or lose marking left from a previous punishment, and setData(null)
        // empties both lists until updateRanks supplies new ranks.
        myContributionAdapter.resultState = ContributionAdapter.NORMAL;
        otherContributionAdapter.resultState = ContributionAdapter.NORMAL;

        myContributionAdapter.setData(null);
        otherContributionAdapter.setData(null);

        otherTipText.setVisibility(GONE);
        otherMuteImage.setVisibility(VISIBLE);
        // mic_status 0 is treated as muted; the selected state switches the mute icon, and the
        // same flag is reported to the host.
        otherMuteImage.setSelected(liveFight.getMic_status() == 0);

        if (callBack != null) {
            callBack.onMuteChanged(liveFight.getMic_status() == 0);
        }

        // Only HTTP-sourced fight data is forwarded through onFightUpdate.
        if (callBack != null && liveFight.isFromHttp()) {
            callBack.onFightUpdate(liveFight);
        }

        otherInfoLayout.setVisibility(VISIBLE);
        // An empty nickname or avatar URL leaves the previously shown value in place.
        if (!TextUtils.isEmpty(liveFight.getOther_nickname())) {
            otherNicknameText.setText(liveFight.getOther_nickname());
        }

        if (!TextUtils.isEmpty(liveFight.getOther_avatar_url())) {
            imageLoader.load(liveFight.getOther_avatar_url(), otherAvatarImage);
        }

    }

    /**
     * Sets up the punishment phase: the timer runs for punish_seconds, the result badges appear,
     * and the contributor lists are redrawn with win or lose state.
     */
    public final void showPunishment(LiveFight liveFight) {
        pkTimeLayout.setVisibility(VISIBLE);
        pkTimeTagImage.setImageResource(R.mipmap.icon_pk_time_punishment);
        startCountDown(liveFight.getPunish_seconds());

        contributionProgressLayout.setVisibility(VISIBLE);
        // Scores are redrawn only for HTTP payloads; otherwise the bar keeps its last fight
        // values.
        if (liveFight.isFromHttp()) {
            resetScoreText();
            updateScore(liveFight);
        }
        contributionLayout.setVisibility(VISIBLE);

        myResultImage.setVisibility(VISIBLE);
        otherResultImage.setVisibility(VISIBLE);
        // result 0 marks our side as losing and the opponent as winning, 1 the reverse, and 2 a
        // tie with neutral list state. Any other value shows the badges with whatever images and
        // states were already set.
        if (liveFight.getResult() == 0) {
            myResultImage.setImageResource(R.mipmap.icon_pk_lose);
            otherResultImage.setImageResource(R.mipmap.icon_pk_win);

            myAceImage.setVisibility(VISIBLE);
            otherAceImage.setVisibility(GONE);
            myContributionAdapter.resultState = ContributionAdapter.LOSE;
            otherContributionAdapter.resultState = ContributionAdapter.WIN;
        } else if (liveFight.getResult() == 1) {
            myResultImage.setImageResource(R.mipmap.icon_pk_win);
            otherResultImage.setImageResource(R.mipmap.icon_pk_lose);

            myAceImage.setVisibility(GONE);
            otherAceImage.setVisibility(VISIBLE);
            myContributionAdapter.resultState = ContributionAdapter.WIN;
            otherContributionAdapter.resultState = ContributionAdapter.LOSE;
        } else if (liveFight.getResult() == 2) {
            myResultImage.setImageResource(R.mipmap.icon_pk_tie);
            otherResultImage.setImageResource(R.mipmap.icon_pk_tie);

            myAceImage.setVisibility(GONE);
            otherAceImage.setVisibility(GONE);
            myContributionAdapter.resultState = ContributionAdapter.NORMAL;
            otherContributionAdapter.resultState = ContributionAdapter.NORMAL;
        }

        // refresh redraws the existing rows so the new resultState takes effect without replacing
        // the data.
        myContributionAdapter.refresh();
        otherContributionAdapter.refresh();

        otherMuteImage.setVisibility(VISIBLE);
        otherMuteImage.setSelected(liveFight.getMic_status() == 0);

        if (callBack != null) {
            callBack.onMuteChanged(liveFight.getMic_status() == 0);
        }

        if (callBack != null && liveFight.isFromHttp()) {
            callBack.onFightUpdate(liveFight);
        }

        otherInfoLayout.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(liveFight.getOther_nickname())) {
            otherNicknameText.setText(liveFight.getOther_nickname());
        }

        if (!TextUtils.isEmpty(liveFight.getOther_avatar_url())) {
            imageLoader.load(liveFight.getOther_avatar_url(), otherAvatarImage);
        }
    }

    /**
     * mine picks the list: true fills my contributors and false fills the opponent's.
     */
    public void updateRanks(LiveFight liveFight, boolean mine) {
        // The chosen list is replaced wholesale with the fight's ranks; the other list is left as
        // it is.
        List<User> ranks = liveFight.getRanks();
        if (mine) {
            myContributionAdapter.setData(ranks);
        } else {
            otherContributionAdapter.setData(ranks);
        }
    }

    /**
     * live_status 0 restores the normal opponent pane, 1 shows live_describe in the leave text,
     * and 2 shows it in the rectify layout. Both 1 and 2 also hide the mute icon and the opponent
     * info. Any other value changes nothing.
     */
    public void updateOtherLiveStatus(LiveFight liveFight) {
        if (liveFight.getLive_status() == 0) {
            otherRectifyLayout.setVisibility(GONE);
            otherLeaveText.setVisibility(GONE);
            otherMuteImage.setVisibility(VISIBLE);
            otherInfoLayout.setVisibility(VISIBLE);
        } else if (liveFight.getLive_status() == 1) {
            otherRectifyLayout.setVisibility(GONE);
            otherLeaveText.setVisibility(VISIBLE);
            otherLeaveText.setText(liveFight.getLive_describe());
            otherMuteImage.setVisibility(GONE);
            otherInfoLayout.setVisibility(GONE);
        } else if (liveFight.getLive_status() == 2) {
            otherRectifyLayout.setVisibility(VISIBLE);
            otherLeaveText.setVisibility(GONE);
            otherRectifyText.setText(liveFight.getLive_describe());
            otherMuteImage.setVisibility(GONE);
            otherInfoLayout.setVisibility(GONE);
        }
    }

    /**
     * Same effect as updateRanks with mine set to false, but it takes the list directly.
     */
    public void updateOtherRanks(List<User> users, boolean fromHttp) {
        otherContributionAdapter.setData(users);
    }

    /**
     * Mirrors updateOtherLiveStatus for our own pane, but leaves the mute icon and info layout
     * alone.
     */
    public void updateMyRectifyStatus(LiveFight liveFight) {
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

    /**
     * Sets the width of our score label to our share of screenSize, clamped to [minScoreBarWidth,
     * screenSize - minScoreBarWidth]. Example: screenSize 1080 with a 195 px minimum gives 432 for
     * a score of 40 of 100, 195 for 10 of 100, and 885 for 95 of 100.
     */
    public void updateScore(LiveFight liveFight) {
        ViewGroup.LayoutParams scoreParams = myScoreText.getLayoutParams();
        // A total of 0 or less skips the division by zero and leaves both width and labels
        // unchanged.
        if (liveFight.getTotal_score() > 0) {
            // The product is taken in long, so a large score cannot overflow it.
            int scoreWidth = (int) ((long) screenSize * liveFight.getScore() / liveFight.getTotal_score());
            if (scoreWidth < minScoreBarWidth) {
                scoreParams.width = minScoreBarWidth;
            } else if (scoreWidth > screenSize - minScoreBarWidth) {
                scoreParams.width = screenSize - minScoreBarWidth;
            } else {
                scoreParams.width = scoreWidth;
            }
            myScoreText.setText(String.format("我方 %d", liveFight.getScore()));
            otherScoreText.setText(String.format("%d 对方", liveFight.getOther_score()));
            myScoreText.setLayoutParams(scoreParams);
        }
    }

    /**
     * Returns the bar to an even split with both labels at 0.
     */
    public void resetScoreText() {
        ViewGroup.LayoutParams scoreParams = myScoreText.getLayoutParams();
        scoreParams.width = screenSize / 2;
        myScoreText.setLayoutParams(scoreParams);
        myScoreText.setText(String.format("我方 %d", 0));
        otherScoreText.setText(String.format("%d 对方", 0));
    }

    /**
     * Takes out child 0 of each PK layout only when it is the SurfaceView placed by attachSurface.
     * Our surface is handed back through onSurfaceDetached, and the remote one is dropped. The view
     * ends up hidden, and onPkMessage shows it again for any message other than PK_END.
     */
    public final void resetViews() {
        // Hands our surface back to the host rather than dropping it.
        if (myPkLayout.getChildAt(0) instanceof SurfaceView) {
            SurfaceView surfaceView = (SurfaceView) myPkLayout.getChildAt(0);
            myPkLayout.removeView(surfaceView);
            if (callBack != null) {
                callBack.onSurfaceDetached(surfaceView);
            }
        }
        if (otherPkLayout.getChildAt(0) instanceof SurfaceView) {
            SurfaceView surfaceView = (SurfaceView) otherPkLayout.getChildAt(0);
            otherPkLayout.removeView(surfaceView);
            // Forgets the cached renderer so that the next remote id creates and binds a new one.
            this.surfaceView = null;
        }
        contributionProgressLayout.setVisibility(GONE);
        contributionLayout.setVisibility(GONE);
        centerPkImage.setVisibility(GONE);
        myResultImage.setVisibility(GONE);
        otherResultImage.setVisibility(GONE);
        otherTipText.setVisibility(GONE);
        otherMuteImage.setVisibility(GONE);
        otherMuteImage.setSelected(false);
        otherInfoLayout.setVisibility(GONE);
        pkTimeLayout.setVisibility(GONE);
        otherRectifyLayout.setVisibility(GONE);
        otherLeaveText.setVisibility(GONE);
        myRectifyLayout.setVisibility(GONE);
        myLeaveText.setVisibility(GONE);
        setVisibility(GONE);
    }

    /**
     * Same result as a PK_END message; the order does not matter because resetViews does not use
     * the timer.
     */
    public void stopPk() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        resetViews();
    }

    /**
     * A count below 1 returns early, leaving any running timer and the current text untouched.
     * Otherwise the text is shown at once, and the old timer is cancelled before a new one ticking
     * once per second is started.
     */
    public final void startCountDown(int seconds) {
        if (seconds < 1) {
            return;
        }
        timeText.setText(TimeFormatter.format(seconds));
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 89,500 ms left displays as 89.
                long secondsUntilFinished = millisUntilFinished / 1000;
                if (timeText != null) {
                    timeText.setText(TimeFormatter.format(secondsUntilFinished));
                }
                if (secondsUntilFinished == 0) {
                    MLog.d("shizhe", "ws onTick");
                }
            }

            @Override
            public void onFinish() {
                if (timeText != null) {
                    timeText.setText("00:00");
                }
                MLog.d("shizhe", "ws onFinish");
            }
        };
        countDownTimer.start();
    }

    /**
     * Changes only the icon; unlike showPkFight it does not report the change through
     * onMuteChanged.
     */
    public void setOtherMuted(boolean isMuted) {
        if (otherMuteImage != null) {
            otherMuteImage.setSelected(isMuted);
        }
    }

    /**
     * Forwards only which list was tapped; the item view and user are not used.
     */
    public ContributionAdapter.ItemListener itemClickListener = new ContributionAdapter.ItemListener() {
        @Override
        public void onItemClick(View itemView, User user, boolean fromMy) {
            if (callBack != null) {
                callBack.onContributionSelected(fromMy);
            }
        }
    };

    /**
     * Clicks are dropped while no callback is set, and only view_other_cover is forwarded to it.
     */
    public NormalClickListener clickListener = new NormalClickListener() {

        @Override
        public void onNormalClick(View view) {
            if (callBack == null) {
                return;
            }
            if (view.getId() == R.id.cl_root) {
            } else if (view.getId() == R.id.view_other_cover) {
                callBack.onOtherCoverClick();
            }
        }
    };
}
