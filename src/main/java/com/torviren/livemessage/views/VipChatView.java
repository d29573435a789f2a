package com.torviren.livemessage.views;

import helper.NameplateHelper;
import helper.UiHelper;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.model.BaseRuntimeData;
import com.app.model.CustomerCallback;
import com.app.model.protocol.bean.Room;
import com.app.svga.SVGAImageView;
import com.app.util.DisplayHelper;
import com.app.util.DownloadUtil;
import com.app.util.MLog;
import com.app.views.LevelView;
import com.torviren.livemessage.R;

import svga.SvgaCallback;

import java.util.LinkedList;

import callback.CallbackParams;

import image.ImageLoader;

/**
 * 按队列依次播放贵族、座驾进场消息的视图
 */
public class VipChatView extends FrameLayout implements Animation.AnimationListener {

    public View currentView;

    public TextView contentText;
    public ImageView nobleIcon;
    public SVGAImageView mountSvga;
    public ImageView avatarView;
    public SVGAImageView comingBgSvga;
    public LevelView levelView;
    public TextView nicknameText;
    public View infoView;
    public SVGAImageView nameplateSvga;
    public ImageView mountImage;
    public ImageLoader imageLoader = new ImageLoader(-1);

    public LinkedList<Room> queue = new LinkedList<>();
    public boolean animating = false;

    public VipChatView(@NonNull Context context) {
        this(context, null);
    }

    public VipChatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipChatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void inflateRoomView(Room room) {
        if (currentView != null) {
            removeView(currentView);
        }
        mountSvga = comingBgSvga = nameplateSvga = null;
        if (TextUtils.equals(room.getAction(), "open_noble")) {
            currentView = LayoutInflater.from(getContext()).inflate(R.layout.view_noble_open, null);
            contentText = currentView.findViewById(R.id.tv_content);
            nobleIcon = currentView.findViewById(R.id.iv_noble);
            imageLoader.load(room.getNoble_icon_url(), nobleIcon);
            contentText.setText(Html.fromHtml(room.getContent()));
        } else if (room.getNoble_level() > 2) {//3级以上使用带进场背景svga的布局
            currentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_vip_chat_new, null);
            comingBgSvga = currentView.findViewById(R.id.iv_coming_bg_svga);
            nameplateSvga = currentView.findViewById(R.id.svga_nameplate_tag);
            bindViews(currentView, room);
        } else if (room.getMount_info() != null) {
            currentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_vip_chat, null);
            avatarView = currentView.findViewById(R.id.iv_avatar);
            imageLoader.load(room.getAvatar_url(), avatarView);
            nameplateSvga = currentView.findViewById(R.id.svga_nameplate_tag);
            bindViews(currentView, room);
            if (!TextUtils.isEmpty(room.getNoble_icon_url())) {
                nobleIcon.setVisibility(View.VISIBLE);
                imageLoader.load(room.getNoble_icon_url(), nobleIcon);
            } else {
                nobleIcon.setVisibility(View.GONE);
            }

        } else {
            currentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_vip_chat_no_mount, null);
            bindViews(currentView, room);
            if (!TextUtils.isEmpty(room.getNoble_icon_url())) {
                nobleIcon.setVisibility(View.VISIBLE);
                imageLoader.load(room.getNoble_icon_url(), nobleIcon);
            } else {
                nobleIcon.setVisibility(View.GONE);
            }
        }

        infoView = currentView.findViewById(R.id.rl_info);
        infoView.setVisibility(View.GONE);
        if (!BaseRuntimeData.getInstance().getUser().isMountSpecialEffectShieldingClose()
                && mountSvga != null && room.getMount_info() != null && room.getMount_info().getFull_svga_url() != null){
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            params.width = DisplayHelper.getWidthPixels();
            params.height = DisplayHelper.getHeightPixels();

            mountSvga.setLayoutParams(params);
            imageLoader.load(room.getMount_info().getImage_url(), mountImage);
            playMountSvga(mountSvga, room);
        }
        if(nameplateSvga != null) {
            NameplateHelper.loadNameplate(nameplateSvga, room.getNameplate_url());
        }
        addView(currentView);
    }

    /**
     * 下载并播放3级以上贵族的进场svga
     */
    public final void playEnterSvga(Room room){
        final View view = currentView;
        DownloadUtil.load(room.getEnter_svga_url(), new download.LoginCallback(){
            @Override
            public void onResult(final String path, CallbackParams callbackParams) {
                UiHelper.runOnUiThread(VipChatView.this, new Runnable() {
                    @Override
                    public void run() {
                        if (view != currentView || view.getParent() == null) {//这条进场已被清掉
                            return;
                        }
                        try {
                            if (!TextUtils.isEmpty(path)) {//下载成功，播放svga
                                if (comingBgSvga != null) {
                                    nobleIcon.setVisibility(GONE);
                                    playSvga(comingBgSvga, path, room);
                                }
                            } else {//下载失败，隐藏当前进场视图
                                if (currentView != null) {
                                    currentView.setVisibility(GONE);
                                }
                                onAnimationEnd(null);
                            }
                        } catch (Exception e){
                            onAnimationEnd(null);
                        }
                    }
                });
            }
        });
    }
    public void playMountSvga(final SVGAImageView imageView, Room room) {
        imageView.setLoops(1);
        imageView.setCallback(new SvgaCallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onStep(int i, double v) {

            }

            @Override
            public void onFinished() {//for play complete
                imageView.setTag(0);
            }

            @Override
            public void onRepeat() {

            }
        });
        //1表示正在下载中
        imageView.setTag(1);
        imageView.setImageDrawable(null);
        imageView.playFromUrl(room.getMount_info().getFull_svga_url(), new CustomerCallback() {
            @Override
            public void customerCallback(int code) {
                if (code == -1) {//播放失败
                    imageView.setTag(0);
                } else {//播放成功，显示svga
                    imageView.setVisibility(VISIBLE);
                }
                if (imageView.getTag() != null && (int) imageView.getTag() == 2) {//如果是播放重置
                    imageView.setAutoPlay(true);
                    imageView.setAnimation(null);
                    imageView.setTag(0);
                }
            }
        });
    }
    /**
     * 播放3级以上贵族的进场svga，播放成功后开始进场动画
     */
    public void playSvga(final SVGAImageView comingBgSvga, String path, Room room){
        if (!TextUtils.isEmpty(path) && comingBgSvga != null) {
            comingBgSvga.setCallback(new SvgaCallback() {
                @Override
                public void onPause() {

                }

                @Override
                public void onStep(int i, double v) {

                }

                @Override
                public void onFinished() {//for play complete
                    comingBgSvga.setTag(0);
                }

                @Override
                public void onRepeat() {

                }
            });
            //1表示正在下载中
            comingBgSvga.setTag(1);
            comingBgSvga.setImageDrawable(null);
            comingBgSvga.playFromPath(path, new CustomerCallback() {
                @Override
                public void customerCallback(int code) {
                    if (code == -1) {//播放失败
                        comingBgSvga.setTag(0);
                        onAnimationEnd(null);
                    } else {//播放成功，显示svga
                        comingBgSvga.setVisibility(VISIBLE);
                        startEnterAnimation(room);
                    }
                    if (comingBgSvga.getTag() != null && (int) comingBgSvga.getTag() == 2) {//如果是播放重置
                        comingBgSvga.setAutoPlay(true);
                        comingBgSvga.setAnimation(null);
                        comingBgSvga.setTag(0);
                    }
                }
            });
        }
    }

    /**
     * 播放进场动画
     */
    public void startEnterAnimation(Room room){

        int animationRes;
        if (room.getMount_info() != null && room.getMount_info().getFull_svga_url() != null) {
            animationRes = R.anim.vip_message_anim_with_mount;
        } else {
            animationRes = R.anim.vip_message_anim;
        }
        Animation animation = AnimationUtils.loadAnimation(getContext(), animationRes);
        animation.setAnimationListener(this);
        infoView.startAnimation(animation);
        infoView.setVisibility(View.VISIBLE);
    }

    public void clearAll() {
        clearAnimation();
        animating = false;

        queue.clear();

        if (mountSvga != null) {
            final SVGAImageView cleared = mountSvga;
            mountSvga.setAutoPlay(true);
            mountSvga.setAnimation(null);
            mountSvga.setImageDrawable(null);
            mountSvga.setTag(2);
            mountSvga.setVisibility(GONE);
            mountSvga.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cleared.setTag(0);
                }
            }, 100);
        }

        if(comingBgSvga != null) {
            final SVGAImageView cleared = comingBgSvga;
            comingBgSvga.setAutoPlay(true);
            comingBgSvga.setAnimation(null);
            comingBgSvga.setImageDrawable(null);
            comingBgSvga.setTag(2);
            comingBgSvga.setVisibility(GONE);
            comingBgSvga.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cleared.setTag(0);
                }
            }, 100);
        }
        if (currentView != null) {
            removeView(currentView);
        }

        setVisibility(GONE);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        setVisibility(VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        animating = false;

        setVisibility(INVISIBLE);
        if (queue.size() > 0){
            playNext();
        } else {
            if (currentView != null && currentView.getParent() != null) {
                removeView(currentView);
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mountSvga != null) {
            mountSvga.setAutoPlay(true);
        }
        if (nameplateSvga != null) {
            nameplateSvga.setAutoPlay(true);
        }
        if (comingBgSvga != null) {
            comingBgSvga.setAutoPlay(true);
        }

        if (queue != null) {
            queue.clear();
        }
        removeAllViews();
    }

    public void enqueue(Room chat) {
        queue.offer(chat);
        MLog.i("dev_tag", "getAnimation：" + getAnimation());
        if (this.getAnimation() == null) {
            playNext();
        }
    }

    public final void playNext(){
        if (animating) {
            return;
        }
        animating = true;
        MLog.i("dev_tag", "startAnim");
        Room room = queue.poll();
        inflateRoomView(room);
        // 3级以上贵族先播放进场svga，否则直接播放进场动画
        if(room.getNoble_level()> 2){
            playEnterSvga(room);
        } else {
            startEnterAnimation(room);
        }
    }

    public void bindViews(View view, Room room) {
        contentText = view.findViewById(R.id.tv_content);
        nobleIcon = view.findViewById(R.id.iv_noble);
        mountSvga = view.findViewById(R.id.iv_mount_svga);
        levelView = view.findViewById(R.id.lv_level);
        nicknameText = view.findViewById(R.id.tv_nickname);
        mountImage = view.findViewById(R.id.iv_mount);
        nicknameText.setTextColor(getContext().getResources().getColor(R.color.white_normal));
        contentText.setTextColor(getContext().getResources().getColor(R.color.white_normal));
        contentText.setText(room.getContent());
        nicknameText.setText(room.getNickname());
        levelView.setLevel(room.getFortune_level_info());
    }
}
