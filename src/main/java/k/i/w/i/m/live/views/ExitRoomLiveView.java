/*
 * Shows a full-screen notice for a viewer who can no longer stay in a live room: the host's
 * avatar, nickname, fortune and live level badges, noble icon and nameplate, plus a tip saying
 * why. initView inflates the layout and caches the child views during construction, so bindRoom,
 * show and hide can be called at any time after that. bindRoom fills the views from a Room and
 * hands the nameplate to loadNameplate. show and hide change the visibility and the showing flag
 * together. The back-home button reports through the ExitCallback given to setCallBack.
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

public class ExitRoomLiveView extends RelativeLayout {
    public TextView backHomeButton;
    public TextView nicknameView;
    public LevelView fortuneLevelView;
    public LevelView liveLevelView;
    public ImageView avatarView;
    public ImageLoader imageLoader;
    public ImageView nobleIcon;
    public ImageView tipIcon;
    public TextView tipText;
    /**
     * Set only by show and hide. isShowing returns this flag rather than getVisibility, so a
     * visibility change made elsewhere is not reflected in it.
     */
    public boolean showing = false;
    public SVGAImageView nameplateView;

    public ExitCallback exitCallback = null;
    /**
     * Shared by the back-home button and the root. A back-home tap does nothing when no callback
     * has been set.
     */
    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View view) {
            if (view.getId() == R.id.tv_backhome) {
                if (exitCallback != null) {
                    exitCallback.finish();
                }
            } else if (view.getId() == R.id.rl_root) {
                // clicks on the background are only consumed
            }
        }
    };

    public interface ExitCallback {
        void finish();
    }

    public ExitRoomLiveView(Context context) {
        this(context, null);
    }

    public ExitRoomLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void show() {
        setVisibility(VISIBLE);
        showing = true;
    }

    public void bindRoom(Room room) {
        nicknameView.setText(room.getNickname());
        fortuneLevelView.setLevel(room.getFortune_level_info());
        liveLevelView.setLevel(room.getLive_level_info());
        if (!TextUtils.isEmpty(room.getNoble_icon_url())) {
            nobleIcon.setVisibility(VISIBLE);
            imageLoader.displayImage(room.getNoble_icon_url(), nobleIcon);
        } else {
            nobleIcon.setVisibility(GONE);
        }
        imageLoader.displayImageWithDefault(room.getAvatar_url(), avatarView, R.mipmap.icon_home_default);
        loadNameplate(nameplateView, room.getNameplate_url());
        // A watch_status of 1 selects the blocked tip and 2 selects the kicked-out tip. Any other
        // value leaves the icon and text as the layout or an earlier bind left them.
        if (room.getWatch_status() == 1) {
            tipIcon.setImageResource(R.mipmap.icon_see_live_black_tip);
            tipText.setText("您已被对方拉黑");
        } else if (room.getWatch_status() == 2) {
            tipText.setText("您已被踢出直播间");
            tipIcon.setImageResource(R.mipmap.icon_see_live_kick_out_tip);
        }
    }

    public void initView(Context context) {
        View.inflate(context, R.layout.widget_exit_room_kiwi, this);
        imageLoader = new ImageLoader(-1);
        avatarView = findViewById(R.id.iv_avatar);
        nobleIcon = findViewById(R.id.iv_noble);
        nameplateView = findViewById(R.id.svga_nameplate_tag);
        nicknameView = findViewById(R.id.tv_nickname);
        fortuneLevelView = findViewById(R.id.fortune_level);
        liveLevelView = findViewById(R.id.live_level);
        tipIcon = findViewById(R.id.iv_tip);
        tipText = findViewById(R.id.textView);
        backHomeButton = findViewById(R.id.tv_backhome);
        backHomeButton.setOnClickListener(clickListener);
        // Registering a listener makes the root clickable, so taps on the notice's background do
        // not fall through to the room views beneath it.
        findViewById(R.id.rl_root).setOnClickListener(clickListener);
    }

    public final void loadNameplate(SVGAImageView img, String url) {
        if (img == null) {
            return;
        }
        // Auto-play is set before loading so that an SVGA nameplate starts animating as soon as it
        // has loaded. A null or empty URL hides the view instead.
        img.setAutoPlay(true);
        if (TextUtils.isEmpty(url)) {
            img.setVisibility(GONE);
        } else {
            img.setVisibility(VISIBLE);
            // Routing is by substring, so "x.svga?v=2" goes to the SVGA player, while a PNG or
            // WebP URL is shown as a still image through the ImageLoader.
            if (url.contains(".svga")) {
                img.loadSvga(url);
            } else {
                imageLoader.displayImage(url, img);
            }
        }
    }

    public void hide() {
        setVisibility(GONE);
        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }

    public void setCallBack(ExitCallback callBack) {
        this.exitCallback = callBack;
    }
}
