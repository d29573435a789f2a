/*
 * Shows the end-of-broadcast screen for a room whose live has closed: the host's avatar, nickname,
 * levels, noble icon and nameplate, with a follow toggle and a back-home button. initView inflates
 * the layout and wires the fixed listeners at construction, and bindRoom then stores the Room and
 * fills the views. User actions go out through LiveCloseCallback as finish, onAvatarClick,
 * onFollow or onUnfollow, each carrying the room's user id. The caller reports the new follow
 * state back through setFollowing, which updates both the stored Room and the button.
 */
package k.i.w.i.m.live.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.model.protocol.bean.Room;
import com.app.svga.SVGAImageView;
import com.app.views.LevelView;

import click.NormalClickListener;

import image.ImageLoader;

import k.i.w.i.m.live.R;

public class LiveCloseViewKiwi extends RelativeLayout {
    public TextView nicknameView;
    public ImageView avatarView;
    public LevelView fortuneLevelView;
    public TextView followButton;
    public LevelView liveLevelView;
    public TextView backHomeButton;
    public ImageView nobleIcon;
    public SVGAImageView nameplateView;
    public ImageLoader imageLoader = null;
    public LiveCloseCallback callBack = null;
    public boolean showing = false;
    /**
     * Holds the last Room passed to bindRoom. The follow and avatar listeners read it when they
     * are clicked, not when the room is bound.
     */
    public Room room;

    public LiveCloseViewKiwi(Context context) {
        this(context, null);
    }

    public LiveCloseViewKiwi(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void hide() {
        setVisibility(GONE);
        showing = false;
    }

    public void show() {
        setVisibility(VISIBLE);
        showing = true;
    }

    public boolean isShowing() {
        return showing;
    }

    public final void loadNameplate(SVGAImageView img, String url) {
        if (img == null) {
            return;
        }
        img.setAutoPlay(true);
        if (TextUtils.isEmpty(url)) {
            img.setVisibility(GONE);
        } else {
            img.setVisibility(VISIBLE);
            // A URL that contains ".svga" anywhere, such as "n.svga?t=1", plays as an SVGA
            // animation. Every other non-empty URL is loaded as a plain image.
            if (url.contains(".svga")) {
                img.loadSvga(url);
            } else {
                imageLoader.displayImage(url, img);
            }
        }
    }

    public void initView(Context context) {
        View.inflate(context, R.layout.layout_live_close_kiwi, this);
        imageLoader = new ImageLoader(-1);
        avatarView = findViewById(R.id.iv_avatar);
        followButton = findViewById(R.id.tv_follow);
        nicknameView = findViewById(R.id.tv_nickname);
        backHomeButton = findViewById(R.id.tv_backhome);
        liveLevelView = findViewById(R.id.live_level);
        fortuneLevelView = findViewById(R.id.fortune_level);
        nobleIcon = findViewById(R.id.iv_noble);
        nameplateView = findViewById(R.id.svga_nameplate_tag);
        // The follow button is not wired here; it gets its listener in bindRoom because that
        // listener needs the bound room.
        avatarView.setOnClickListener(clickListener);
        backHomeButton.setOnClickListener(clickListener);
        findViewById(R.id.rl_root).setOnClickListener(clickListener);
    }

    public void bindRoom(Room room) {
        // A null room returns before anything is stored, so the previously bound room and the
        // views stay as they were.
        if (room == null) {
            return;
        }
        this.room = room;
        imageLoader.displayImageWithDefault(this.room.getAvatar_url(), avatarView, R.mipmap.icon_default_avatar);
        nicknameView.setText(this.room.getNickname());
        followButton.setSelected(this.room.isFollowing());
        // Each bind replaces this listener. It decides from the room's current flag: when
        // isFollowing is true a tap calls onUnfollow(userId), otherwise onFollow(userId). The tap
        // itself changes neither the flag nor the button.
        followButton.setOnClickListener(new NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                if (callBack == null) {
                    return;
                }
                if (LiveCloseViewKiwi.this.room.isFollowing()) {
                    callBack.onUnfollow(LiveCloseViewKiwi.this.room.getUser_id());
                } else {
                    callBack.onFollow(LiveCloseViewKiwi.this.room.getUser_id());
                }
            }
        });
        liveLevelView.setLevel(room.getLive_level_info());
        fortuneLevelView.setLevel(room.getFortune_level_info());
        if (!TextUtils.isEmpty(this.room.getNoble_icon_url())) {
            nobleIcon.setVisibility(VISIBLE);
            imageLoader.displayImage(this.room.getNoble_icon_url(), nobleIcon);
        } else {
            nobleIcon.setVisibility(GONE);
        }
        loadNameplate(nameplateView, this.room.getNameplate_url());
    }

    /**
     * Handles the avatar, back-home and root clicks. Each callback call is skipped when no
     * callback has been set.
     */
    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            if (v.getId() == R.id.tv_backhome) {
                if (callBack != null) {
                    callBack.finish();
                }
            } else if (v.getId() == R.id.iv_avatar) {
                if (callBack != null) {
                    callBack.onAvatarClick(room.getUser_id());
                }
            } else if (v.getId() == R.id.rl_root) {
                // clicks on the background are only consumed
            }
        }
    };

    public void setCallBack(LiveCloseCallback callBack) {
        this.callBack = callBack;
    }

    public interface LiveCloseCallback {
        void finish();

        void onAvatarClick(int userId);

        void onFollow(int userId);

        void onUnfollow(int userId);
    }

    /**
     * Updates the room only when one is bound, but always sets the button's selected state. After
     * the room's flag changes, the next follow tap picks the opposite callback.
     */
    public void setFollowing(boolean bFollow) {
        if (this.room != null) {
            this.room.setFollowing(bFollow);
        }
        followButton.setSelected(bFollow);
    }
}
