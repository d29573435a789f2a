/*
 * Renders a user's profile page and routes taps on it to chat, calls, gifts, the live room,
 * editing and reporting. UserDetailPresenter fetches the user and the feed list and reports back
 * through the UserDetailView callbacks, chiefly onUserInfoLoaded, onDynamicsLoaded and
 * onFollowStateChanged. Those callbacks fill each section of the layout from the User. The views
 * found in onCreateContent and the presenter and image loader built in getPresenter must exist
 * before onAfterCreate and addViewAction use them. onAfterCreate reads the UserForm parameter and
 * sets userId and isSelf, which most later branches depend on. Each onResume, pull-to-refresh and
 * successful gift reloads the user and redraws the page.
 */
package com.meltaro.fox.userdetail.userdetail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Size;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.braletia.chatinput.tagflow.FlowLayout;
import com.braletia.chatinput.tagflow.TagFlowAdapter;
import com.braletia.chatinput.tagflow.UsefulExpressionsLayout;
import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseWidget;
import com.app.dialog.ActionSheetDialog;
import com.app.dialog.ConfirmDialog;
import com.app.model.RuntimeData;
import com.app.model.form.UserForm;
import com.app.model.protocol.AbilitiesP;
import com.app.model.protocol.LiveRoomP;
import com.app.model.protocol.bean.Album;
import com.app.model.protocol.bean.DialogButton;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.GuardInfo;
import com.app.model.protocol.bean.Level;
import com.app.model.protocol.bean.Medals;
import com.app.model.protocol.bean.Mount;
import com.app.model.protocol.bean.Room;
import com.app.model.protocol.bean.TagInfo;
import com.app.model.protocol.bean.TaskGuide;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.UserTag;
import com.app.svga.SVGAImageView;
import com.app.util.BaseUtil;
import com.app.util.DisplayHelper;
import com.app.util.DownloadUtil;
import com.app.util.SPManager;
import com.app.util.SpaceItemDecoration;
import com.app.util.StatusBarHelper;
import com.app.util.Util;
import com.app.views.FrameAvatarView;
import com.app.views.LevelView;
import com.app.views.WGridLayoutManager;
import com.app.views.WLinearLayoutManager;
import com.meltaro.fox.userdetail.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.bravatro.giftview.GiftView;
import com.bravatro.kiwi.dialog.SayVoiceHelloDialog;
import com.bravatro.kiwi.view.LevelViewTwo;
import com.bravatro.kiwi.view.UidTagView;
import com.bravatro.kiwi.view.WeekRankTagView;
import com.opensource.svgaplayer.SVGACallback;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import audio.AudioPlayer;
import controller.AppController;
import detail.InfoTagAdapter;
import detail.UserDetailPresenter;
import detail.UserDetailView;
import download.LoginCallback;
import form.MessageTarget;
import form.RingPopupParams;

import gift.GiftAdapter;

import helper.DurationFormat;
import helper.GiftSender;
import helper.TextFormat;

import image.BasePresenter;
import image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import k.i.w.i.m.live.dialog.LivePrepareDialogKiwi;

import listener.ConfirmListener;
import listener.NormalClickListener;
import menu.ActionItem;
import net.CallbackParams;
import permission.PermissionCallback;
import permission.PermissionDenied;
import permission.PermissionDialog;
import remark.RemarkDialog;
import statusbar.Immersive;
import widget.WidgetLifecycle;

/**
 * Implements UserDetailView so the presenter can push loaded data and state changes into the page,
 * and GiftView.Callback so the embedded gift panel can report a finished send through
 * onGiftSuccess.
 */
public class FOXUserDetailWidget extends BaseWidget implements UserDetailView, GiftView.Callback {
    public ImageView moreIcon;
    public ImageView redPacketIcon;
    /**
     * Launch parameter read in onAfterCreate; its userid selects the profile, and its from value
     * is read again by playUserAudio to pick the reason passed to AppController.
     */
    public UserForm userForm;
    /**
     * True when the shown profile id equals the logged-in user's id. It swaps the more button for
     * an edit button, hides the bottom bar and redirects many taps to editing screens.
     */
    public boolean isSelf;
    public ImageView addDynamicIcon;
    public DynamicAdapter dynamicAdapter;
    public NestedScrollView scrollView;
    public UsefulExpressionsLayout hobbiesLayout;
    public AnsenTextView followText;
    public TextView tagShowText;
    public ImageView tagShowIcon;
    public RelativeLayout titleLayout;
    public UserDetailPresenter userPresenter;
    public SVGAImageView liveStatusSvga;
    /**
     * Mirrors the expanded state of infoTagAdapter so the ll_tag_show toggle knows which way to
     * flip; setUserInfo sets it to true when more than eight tags exist.
     */
    public boolean isTagExpanded = false;
    /**
     * Becomes true near the end of onUserInfoLoaded; until then a tap on iv_more on one's own
     * profile is ignored, so the editor never opens before any user data has arrived.
     */
    public boolean isDataLoaded = false;
    public ViewPager bannerPager;
    public ImageLoader imageLoader;
    public ImageView nobleIcon;
    public SVGAImageView nameplateSvga;
    /**
     * Created empty in addViewAction and refilled with a copy of the album list on every
     * onUserInfoLoaded; album taps come back through albumPageListener.
     */
    public AlbumPagerAdapter albumPagerAdapter;
    public RecyclerView dynamicList;

    public ImageView userBgImage;
    public ViewGroup pageIndicator;
    public GiftView giftView;
    public RecyclerView medalList;
    public AudioPlayer audioPlayer;
    public RecyclerView giftList;
    public AnsenTextView voiceLengthText;
    public AnsenTextView voiceLikeNumText;
    public ImageView voiceLikeIcon;
    public SVGAImageView voiceStatusSvga;
    public SVGAImageView accostSvga;
    public SVGAImageView accostGuideSvga;
    /**
     * Entry source taken from the form's from field, falling back to the "open" value in the
     * presenter's store when that field is empty.
     */
    public String source;
    public SVGAImageView mountSvga;
    public SVGAImageView familyTagSvga;
    public ImageView voiceRoomStatusIcon;
    public LevelView familyLevelView;
    public TextView familyNameText;
    /**
     * Scroll distance in pixels (240dp) over which the floating title bar fades in;
     * scrollChangeListener uses half of it as the point where the bar appears.
     */
    public int collapseHeight = DisplayHelper.dp2px(240);
    public View titleTopView;
    public LevelViewTwo fortuneLevelView;
    /**
     * Id of the profile being shown; reused for every loadUser call, for the gift panel and for
     * the dynamic detail params.
     */
    public int userId;
    public LevelViewTwo charmLevelView;
    /**
     * Holds the prepare dialog opened from the live row so an older instance can be closed before
     * a new one is created.
     */
    public LivePrepareDialogKiwi livePrepareDialog;
    public SVGAImageView roomTagSvga;
    public SVGAImageView supperStarTagSvga;
    /**
     * Five week-rank slots, built in onCreateContent in order zero to four; onUserInfoLoaded puts
     * rank tag i into slot i.
     */
    public WeekRankTagView[] weekRankTags;
    public RecyclerView infoTagsList;
    public InfoTagAdapter infoTagAdapter;
    /**
     * Kept after showSayVoiceHelloDialog so that result code 28 in onActivityResult can write the
     * returned text into the open dialog.
     */
    public SayVoiceHelloDialog helloDialog;
    /**
     * Kept while the remark dialog is open so onRemarkUpdated can dismiss it and clear the
     * reference.
     */
    public RemarkDialog remarkDialog;

    public FOXUserDetailWidget(Context context) {
        super(context);
    }

    public FOXUserDetailWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FOXUserDetailWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Fills the family card, or hides it when family is null. The family's level and icon are
     * copied into a new Level because familyLevelView takes a Level, and the avatar is drawn with
     * its frame.
     */
    private void setFamily(Family family) {
        if (family != null) {
            setVisibility(R.id.rl_family, VISIBLE);
            setText(R.id.tv_family_name, family.getName());
            setText(R.id.tv_family_num, family.getUser_num() + "");
            Level level = new Level();
            level.setLevel(family.getLevel());
            level.setLevel_icon_url(family.getLevel_icon_url());
            familyLevelView.setLevel(level);
            FrameAvatarView avatarView = findViewById(R.id.iv_family_avatar);
            avatarView.setAvatar(family.getAvatar_url(), -1, family.getAvatar_frame_url(), false);

            TagInfo tagInfo = family.getTag();
            // Hidden as INVISIBLE first so a tag left from an earlier load disappears when the
            // family now has none, while its layout space stays reserved.
            setVisibility(R.id.svga_tag, View.INVISIBLE);
            if (tagInfo != null) {
                setVisibility(R.id.svga_tag, VISIBLE);
                // An SVGA tag plays as an animation; any other tag is a static image whose size is
                // read from its URL and converted from dp before loading.
                if (tagInfo.isSvga()) {
                    familyTagSvga.loadSvga(tagInfo.getTag_url());
                } else {
                    Size imageSizeByUrl = BaseUtil.getImageSizeByUrl(tagInfo.getTag_url());
                    // When no size can be read from the URL the view keeps its current layout
                    // params; the cast needs the tag view's parent to be a LinearLayout.
                    if (imageSizeByUrl != null) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) familyTagSvga.getLayoutParams();
                        layoutParams.width = DisplayHelper.dp2px(imageSizeByUrl.getWidth());
                        layoutParams.height = DisplayHelper.dp2px(imageSizeByUrl.getHeight());
                        familyTagSvga.setLayoutParams(layoutParams);
                    }
                    displayImageWithCacheable(R.id.svga_tag, tagInfo.getTag_url(), -1);
                }
            }
            // The voice-room icon shows only for status 1; any other status hides it with GONE.
            if (family.getVoice_room_status() == 1) {
                imageLoader.loadResource(R.mipmap.iocn_voice_room_status, voiceRoomStatusIcon);
                setVisibility(voiceRoomStatusIcon, VISIBLE);
            } else {
                setVisibility(voiceRoomStatusIcon, View.GONE);
            }
            // The family name gets fewer ems as badges take room: tag and voice room gives 3, tag
            // only gives 5, and no tag gives 7, even when the voice-room icon shows.
            if (tagInfo != null && family.getVoice_room_status() == 1) {
                familyNameText.setMaxEms(3);
            } else if (tagInfo != null) {
                familyNameText.setMaxEms(5);
            } else {
                familyNameText.setMaxEms(7);
            }
        } else {
            setVisibility(R.id.rl_family, View.GONE);
        }
    }

    /**
     * Shows the gift section as a 4-column grid with a new adapter on each load, or hides it for a
     * null or empty list; tapping any gift opens the gift wall via giftClickListener.
     */
    private void setGiftList(List<Gift> gifts) {
        if (gifts != null && gifts.size() > 0) {
            giftList.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            GiftAdapter giftAdapter = new GiftAdapter(getActivity(), gifts);
            giftAdapter.setListener(giftClickListener);
            giftList.setAdapter(giftAdapter);
            giftAdapter.notifyDataSetChanged();
            setVisibility(R.id.rl_gift, VISIBLE);
        } else {
            setVisibility(R.id.rl_gift, View.GONE);
        }
    }

    /**
     * 设置页面切换原点背景
     *
     * @param position 当前页面
     */
    private void setImageBackground(int position) {
        for (int i = 0; i < userPresenter.getUser().getAlbums().size(); i++) {
            ImageView pageIcon = (ImageView) pageIndicator.getChildAt(i);
            if (pageIcon != null) {
                pageIcon.setBackgroundDrawable(null);
                if (i == position) {
                    pageIcon.setImageResource(R.mipmap.icon_page_select_fox);
                } else {
                    pageIcon.setImageResource(R.mipmap.icon_page_normal_fox);
                }
            }
        }
    }

    /**
     * The live row shows when the user has live level text or is streaming right now; otherwise it
     * is removed with GONE.
     */
    private void setLive(User user) {
        if (!TextUtils.isEmpty(user.getLive_level_text()) || user.isLiving()) {
            setVisibility(R.id.rl_live, VISIBLE);
            setText(R.id.tv_live_text, user.getLive_level_text());
            if (user.isLiving()) liveStatusSvga.loadSvga("");
        } else {
            setVisibility(R.id.rl_live, View.GONE);
        }
    }

    /**
     * Medals scroll horizontally with a fresh MedalAdapter; a null or empty list removes the
     * container, and tapping a medal opens the full medal page.
     */
    private void setMedal(List<Medals> medals) {
        if (medals != null && medals.size() > 0) {
            setVisibility(R.id.rl_medal_container, VISIBLE);
            medalList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            MedalAdapter medalAdapter = new MedalAdapter(medals);
            medalAdapter.setListener(medalClickListener);
            medalList.setAdapter(medalAdapter);
        } else {
            setVisibility(R.id.rl_medal_container, View.GONE);
        }
    }

    /**
     * The monologue block appears only for non-empty text and is removed otherwise.
     */
    private void setMolologue(User user) {
        if (!TextUtils.isEmpty(user.getMonologue())) {
            setVisibility(R.id.rl_monologue, VISIBLE);
            setText(R.id.tv_monologue, user.getMonologue());
        } else {
            setVisibility(R.id.rl_monologue, View.GONE);
        }
    }

    /**
     * 设置爱好标签
     */
    private void setPersonalTags(User user) {
        List<String> list = new ArrayList<>();
        addTagsFrom(list, user.getPersonal_tags());
        addTagsFrom(list, user.getSports());
        addTagsFrom(list, user.getMusics());
        addTagsFrom(list, user.getFoots());
        addTagsFrom(list, user.getMovies());
        addTagsFrom(list, user.getBooks());
        addTagsFrom(list, user.getTours());
        if (!list.isEmpty()) {
            TagFlowAdapter<String> adapter = new TagFlowAdapter<String>(list) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    LinearLayout view = (LinearLayout) LayoutInflater.from(getContext()).inflate(
                            R.layout.item_user_detail_hobbies_tags_fox, hobbiesLayout, false);
                    TextView textView = view.findViewById(R.id.tv_value);
                    textView.setText(s);
                    return view;
                }
            };
            hobbiesLayout.setAdapter(adapter);
            hobbiesLayout.setOnTagClickListener(new UsefulExpressionsLayout.TagClickListener() {
                @Override
                public boolean onTagClick(View tagView, int tagPosition, FlowLayout flowLayout) {
                    // Returning false when no user is loaded leaves the tap unhandled.
                    if (userPresenter.getUser() == null) {
                        return false;
                    }
                    // One's own tags open the plain editor. For another user the store gets the
                    // AutoScroolPosition flag before the editor opens in view mode for that user.
                    if (isSelf) {
                        userPresenter.getRouter().openEditInfo();
                    } else {
                        userPresenter.getStore().put("AutoScroolPosition", true);
                        userPresenter.getRouter().openEditInfoWithUser(userPresenter.getUser());
                    }
                    return true;
                }
            });
            setVisibility(R.id.rl_hobbies, VISIBLE);
        } else {
            setVisibility(R.id.rl_hobbies, View.GONE);
        }
    }

    /**
     * Sets three verification pairs (real person, ID card, bound phone); each pair gets opposite
     * flags, so one icon of a pair stands for the true case and its partner for the false case.
     */
    private void setRealStatus(User user) {
        if (user == null) return;
        setVisibility(R.id.iv_real_person, user.isRealAuthPerson());
        setVisibility(R.id.iv_no_real_person, !user.isRealAuthPerson());
        setVisibility(R.id.iv_user_real_name, user.isAuthIdCard());
        setVisibility(R.id.iv_no_user_real_name, !user.isAuthIdCard());
        setVisibility(R.id.iv_bind_phone, user.isIs_bind_mobile());
        setVisibility(R.id.iv_no_bind_phone, !user.isIs_bind_mobile());
    }

    /**
     * Stores the user in the presenter before building InfoTagAdapter, because the adapter and
     * getTags read from the presenter. More than eight tags shows the expand toggle in its
     * expanded state; eight or fewer hides the toggle.
     */
    private void setUserInfo(User user) {
        userPresenter.setUser(user);

        infoTagAdapter = new InfoTagAdapter(userPresenter);
        infoTagsList.setAdapter(infoTagAdapter);

        if (infoTagAdapter != null) {
            infoTagAdapter.setSelf(isSelf);
            if (userPresenter.getTags().size() > 8) {
                setVisibility(R.id.ll_tag_show, VISIBLE);
                setTagShow(true);
                isTagExpanded = true;
            } else {
                setVisibility(R.id.ll_tag_show, View.GONE);
            }
        }

    }

    /**
     * One dispatcher for every clickable view registered in addViewAction; it branches on the view
     * id and mostly forwards to the presenter or its router.
     */
    public NormalClickListener itemClickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            int i = v.getId();
            // The back button and both title back controls set the activity result and then close
            // the page the same way.
            if (i == R.id.iv_back) {
                if (getActivity() != null) {
                    getActivity().setResult();
                }
                finish();
            }
            else if (i == R.id.view_top_left || i == R.id.iv_title_back) {
                if (getActivity() != null) {
                    getActivity().setResult();
                }
                finish();
            }
            else if (i == R.id.ll_tag_show) {
                // Flips the tag grid between expanded and collapsed, updating the adapter, the
                // arrow icon and isTagExpanded together so the next tap flips back.
                if(infoTagAdapter == null) return;
                if(isTagExpanded){
                    infoTagAdapter.setExpanded(false);
                    setTagShow(false);
                    isTagExpanded = false;
                }else {
                    isTagExpanded = true;
                    infoTagAdapter.setExpanded(true);
                    setTagShow(true);
                }
            }
            else if (i == R.id.rl_live) {
                // Tapping one's own live row does nothing. For another user the profile is wrapped
                // as a single Room in a LiveRoomP so the live room opens on that user.
                if (isSelf) return;
                if (!isSelf) {
                    if (userPresenter.getUser() == null) return;
                    List<Room> rooms = new ArrayList<>();
                    rooms.add(userPresenter.getUser().toRoom());
                    LiveRoomP rp = new LiveRoomP();
                    rp.setRooms(rooms);
                    userPresenter.getRouter().openLiveRoom(rp);
                } else {
                    if (livePrepareDialog != null) {
                        livePrepareDialog.close();
                        livePrepareDialog = null;
                    }
                    livePrepareDialog = new LivePrepareDialogKiwi(getContext());
                    livePrepareDialog.show();
                }
            }
            else if (i == R.id.tv_private_message) {
                // Opens chat with a minimal UserForm holding only the target id and avatar.
                if (userPresenter.getUser() != null) {
                    UserForm userForm = new UserForm();
                    userForm.setUserid(userPresenter.getUser().getId());
                    userForm.setAvatar_url(userPresenter.getUser().getAvatar_url());
                    userPresenter.getRouter().openChat(userForm);
                }
            }
            else if (i == R.id.tv_bottom_call) {
                // The call flow belongs to the presenter; its results come back through
                // onAbilitiesLoaded and the call-permission path.
                userPresenter.call();
            }
            else if (i == R.id.tv_bottom_gift) {
                // The same bottom button is bound to followText, so it follows the user when not
                // yet following, and opens the general gift panel once following.
                if (userPresenter.getUser() == null) return;
                if (userPresenter.getUser().isFollowing()) {
                    if (giftView != null) {
                        giftView.setFr("");
                        giftView.openPanel();
                        giftView.refresh();
                    }
                } else userPresenter.toggleFollow();

            }
            else if (i == R.id.iv_guard) {
                User user = userPresenter.getUser();

                // Opens the guard page only when the user has guard info with a non-empty click
                // URL; any other case does nothing.
                if (user == null || user.getGuard_info() == null) {
                    return;
                }
                GuardInfo guardInfo = user.getGuard_info();
                if (!TextUtils.isEmpty(guardInfo.getClick_url())) {
                    userPresenter.openGuard(user.getGuard_info().getClick_url());
                } else {
                    return;
                }
            }
            else if (i == R.id.rl_accost) {
                userPresenter.accost();
                //打招呼
            }
            else if (i == R.id.iv_more) {
                // On one's own profile the icon is an edit button and waits for isDataLoaded; on
                // another profile it leads to the more menu via getUserFeedSealStatus.
                if (isSelf) {
                    if (!isDataLoaded) return;
                    userPresenter.getRouter().openEditInfo();
                } else {
                    getUserFeedSealStatus();
                }

            }
            else if (i == R.id.iv_title_more) {
                getUserFeedSealStatus();
            }
            else if (i == R.id.svga_voice_status) {
                //录音
                if (isSelf && userPresenter.getUser() != null && (userPresenter.getUser().getAudio_status() == -1 || userPresenter.getUser().getAudio_status() == 2)) {
                    userPresenter.getRouter().openAudioTag();
                } else {
                    if (voiceStatusSvga != null && voiceStatusSvga.isAnimating()) {
                        voiceStatusSvga.stopAnimation();
                        voiceStatusSvga.setImageResource(R.mipmap.icon_userdetail_voice_stop_fox);
                        if (audioPlayer != null) audioPlayer.release();
                        audioPlayer = null;
                        if (!isSelf) SPManager.getInstance().putBoolean("user_voice_auto_play", false);
                    } else {
                        playUserAudio(true);
                        if (!isSelf) SPManager.getInstance().putBoolean("user_voice_auto_play", true);
                    }
                }

            }
            else if (i == R.id.rl_voice || i == R.id.tv_voice_likenum
                    || i == R.id.tv_voice_lenth_time) {
                // Same recording shortcut for the owner; for other cases audio status 0 ignores
                // the tap and any other status asks the presenter to play the voice.
                if (isSelf && userPresenter.getUser() != null
                        && (userPresenter.getUser().getAudio_status() == -1
                        || userPresenter.getUser().getAudio_status() == 2)) {
                    userPresenter.getRouter().openAudioTag();
                } else {
                    if (userPresenter.getUser() != null && userPresenter.getUser().getAudio_status() == 0)
                        return;
                    userPresenter.playVoice();
                }
                //播放音频
            }
            else if (i == R.id.rl_hobbies) {
                if (userPresenter.getUser() == null) return;
                if (isSelf) {
                    userPresenter.getRouter().openEditInfo();
                } else {
                    userPresenter.getStore().put("AutoScroolPosition", true);
                    userPresenter.getRouter().openEditInfoWithUser(userPresenter.getUser());
                }
            }
            else if (i == R.id.cl_user_info || i == R.id.view_info_tags) {
                if (isSelf) userPresenter.getRouter().openEditInfo();
                else {
                    if (userPresenter.getUser() != null) {
                        userPresenter.getRouter().openEditInfoWithUser(userPresenter.getUser());
                    }
                }
            }
            else if (i == R.id.rl_family) {
                //进入家族详情
                if (userPresenter.getUser() != null && userPresenter.getUser().getFamily() != null) {
                    userPresenter.getRouter().openFamilyDetailById(String.valueOf(userPresenter.getUser().getFamily().getId()));
                } else {
                    userPresenter.getRouter().openFamilyList("");
                }

            }
            else if (i == R.id.rl_medal_container) {
                openMedals();
            }
            else if (i == R.id.rl_gift) {
                //送礼物
                if (userPresenter.getUser() != null) {
                    userPresenter.getRouter().openGiftWall(userPresenter.getUser());
                }
            }
            else if (i == R.id.ll_dynamic) {
                if (isSelf) {
                    userPresenter.getRouter().openFeeds();
                } else {
                    showRingPopup();
                }
            } else if (i == R.id.fortune_level) {
                // Level detail pages open only on one's own profile; taps on another user's levels
                // are ignored.
                if (isSelf) {
                    userPresenter.getRouter().openWebUrl(userPresenter.getUser().getFortune_level_info().getClick_url());
                }

            } else if (i == R.id.charm_level) {
                if (isSelf) {
                    userPresenter.getRouter().openWebUrl(userPresenter.getUser().getCharm_level_info().getClick_url());
                }

            } else if (i == R.id.iv_mount_svga) {
                if (userPresenter.getUser() == null) return;
                // Opens the mount's click URL only when a mount exists and its URL is non-empty.
                Mount mountInfo = userPresenter.getUser().getMount_info();
                if (mountInfo == null) return;
                if (!TextUtils.isEmpty(mountInfo.getClick_url())) {
                    userPresenter.getRouter().openWebUrl(mountInfo.getClick_url());
                } else {
                    return;
                }

            } else if (i == R.id.rl_free_chat_num) {
                requestFreeChatNum();
            } else if (i == R.id.iv_redpacket) {
                // A task guide with a profile client URL takes priority; without one, only the
                // owner is sent to the editor.
                TaskGuide taskGuide = userPresenter.getUser().getTask_guide();
                if (taskGuide != null && !TextUtils.isEmpty(taskGuide.getProfile_client_url())) {
                    userPresenter.getRouter().openWebUrl(taskGuide.getProfile_client_url());
                } else if (isSelf) {
                    userPresenter.getRouter().openEditInfo();
                }
            }
        }

    };

    /**
     * Delegates to the presenter, which handles the free-chat request for this user.
     */
    public final void requestFreeChatNum() {
        userPresenter.requestFreeChat();
    }

    /**
     * Builds a UserForm with the loaded user's id, sex, nickname and avatar for the medal page, so
     * a user must already be loaded.
     */
    public final void openMedals() {
        UserForm userForm = new UserForm();
        userForm.setUserid(userPresenter.getUser().getId());
        userForm.setSex(userPresenter.getUser().getSex());
        userForm.setNickName(userPresenter.getUser().getNickname());
        userForm.setAvatar_url(userPresenter.getUser().getAvatar_url());
        userPresenter.getRouter().openMedals(userForm);
    }

    /**
     * Starts the playing animation on the voice button; audioPlayerListener.onStop and onPause
     * later swap it back to the stop icon.
     */
    public final void playVoiceAnimation() {
        if (voiceStatusSvga != null) {
            voiceStatusSvga.loadSvga("svga_user_detail_voice_play.svga");
        }
    }

    /**
     * 电台点赞动画
     *
     * @param like_num 点赞数
     */
    @Override
    public void showLikeCount(String like_num) {

        SVGAImageView svgaImageView = findViewById(R.id.svga_like);
        if (svgaImageView == null) return;
        voiceLikeNumText.setText("" + like_num);
        voiceLikeIcon.setVisibility(View.INVISIBLE);
        svgaImageView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onFinished() {
                voiceLikeIcon.setVisibility(View.VISIBLE);
                voiceLikeIcon.setSelected(true);
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {

            }
        });
        svgaImageView.setLoops(1);
        svgaImageView.loadSvga("svag_userdetail_like.svga");
    }

    @Override
    public void onRemarkUpdated(User user) {
        setName(user);
        if (remarkDialog != null) {
            remarkDialog.dismiss();
            remarkDialog = null;
        }
    }

    @Override
    public void addViewAction() {
        scrollView.setOnScrollChangeListener(scrollChangeListener);
        setViewOnClick(R.id.iv_redpacket, itemClickListener);
        setViewOnClick(R.id.iv_title_back, itemClickListener);
        setViewOnClick(R.id.iv_more, itemClickListener);
        setViewOnClick(R.id.iv_back, itemClickListener);
        setViewOnClick(R.id.iv_title_more, itemClickListener);
        setViewOnClick(R.id.tv_private_message, itemClickListener);
        setViewOnClick(R.id.rl_accost, itemClickListener);
        setViewOnClick(R.id.iv_guard, itemClickListener);
        setViewOnClick(R.id.rl_voice, itemClickListener);
        setViewOnClick(R.id.tv_voice_likenum, itemClickListener);
        setViewOnClick(R.id.tv_bottom_gift, itemClickListener);
        setViewOnClick(R.id.tv_bottom_call, itemClickListener);
        setViewOnClick(R.id.svga_voice_status, itemClickListener);
        setViewOnClick(R.id.fortune_level, itemClickListener);
        setViewOnClick(R.id.charm_level, itemClickListener);
        setViewOnClick(R.id.ll_dynamic, itemClickListener);
        setViewOnClick(R.id.rl_personal_info, itemClickListener);
        setViewOnClick(R.id.cl_user_info, itemClickListener);
        setViewOnClick(R.id.rl_hobbies, itemClickListener);
        setViewOnClick(R.id.rl_family, itemClickListener);
        setViewOnClick(R.id.rl_medal_container, itemClickListener);
        setViewOnClick(R.id.rl_gift, itemClickListener);
        setViewOnClick(R.id.ll_tag_show, itemClickListener);
        setViewOnClick(R.id.view_info_tags, itemClickListener);


        setViewOnClick(R.id.tv_voice_lenth_time, itemClickListener);
        setViewOnClick(R.id.rl_live, itemClickListener);
        setViewOnClick(R.id.iv_mount_svga, itemClickListener);
        setViewOnClick(R.id.rl_free_chat_num, itemClickListener);
        smartRefreshLayout.setOnRefreshListener(this);
        bannerPager.addOnPageChangeListener(bannerPageListener);
        albumPagerAdapter = new AlbumPagerAdapter(mActivity, null);
        albumPagerAdapter.setListener(albumPageListener);
        bannerPager.setOffscreenPageLimit(3);
        bannerPager.setAdapter(albumPagerAdapter);
    }

    @Override
    public void onGiftSuccess(Gift gift) {
        if (giftView != null) {
            giftView.setVisibility(View.GONE);
        }
        userPresenter.loadUser(userId);
        GiftSender.send(gift, null, null, userId);
    }

    @Override
    public void finish() {
        userPresenter.release();
        super.finish();
    }

    @Override
    public BasePresenter getPresenter() {
        if (userPresenter == null) {
            userPresenter = new UserDetailPresenter(this);
        }
        if (imageLoader == null) {
            imageLoader = new ImageLoader(-1);
        }
        return userPresenter;
    }

    /**
     * Checks the viewer's own noble level: 8 or higher goes to the presenter's unseal dialog flow,
     * and lower levels (for example 7) open the more menu with -1, which leaves out the feed item.
     */
    public void getUserFeedSealStatus() {
        User currentUser = userPresenter.getCurrentUser();
        if (currentUser.getNoble_level() >= 8) {
            userPresenter.openUnsealDialog();
        } else {
            showMoreMenu(-1);
        }
    }

    @Override
    public void onMoreDialogRequested(int seal_status) {
        showMoreMenu(seal_status);
    }

    /**
     * @apiNote 展示菜单
     */
    public final void showMoreMenu(int seal_status) {

        List<ActionItem> list = new ArrayList<>();
        list.add(new ActionItem(getString(R.string.add_remark), "add_remark", -1));
        if (seal_status == 1) {
            list.add(new ActionItem(getString(R.string.feed_forbidden), "feed_forbidden", -1, seal_status));
        } else if (seal_status == 0) {
            list.add(new ActionItem(getString(R.string.feed_unforbidden), "feed_forbidden", -1, seal_status));
        }
        list.add(new ActionItem(getString(R.string.report), "report", -1));
        list.add(new ActionItem(getString(userPresenter.getUser().isBlacking() ? R.string.remove_black_list : R.string.pull_black), "change_black", -1));
        list.add(new ActionItem(getString(userPresenter.getUser().isFollowing() ? R.string.cancel_follow : R.string.follow), "change_follow", -1));
        list.add(new ActionItem(getString(R.string.cancel), "cancle", -1));
        ActionSheetDialog coreDialog = new ActionSheetDialog(mActivity, list);
        coreDialog.setOnItemClickListener(moreMenuListener);
        coreDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 26) {
            onUserInfoLoaded(userPresenter.getCurrentUser());
        } else if (requestCode == 16) {
            userPresenter.loadUser(userId);
        } else if (requestCode == 28) {
            String content = data.getStringExtra("str");
            if(TextUtils.isEmpty(content)) return;
            if(helloDialog != null){
                helloDialog.setInputText(content);
            }

        }
    }

    @Override
    public void onAfterCreate() {
        try {
            userForm = (UserForm) getParam();
        } catch (Exception e) {
            finish();
            return;
        }
        if (userForm == null) {
            finish();
            return;
        }
        userId = userForm.userid;
        isSelf = userId == userPresenter.getCurrentUser().getId();
        source = userForm.from;
        if (TextUtils.isEmpty(source)) {
            source = (String) userPresenter.getStore().get("open", true);
        }

        // The owner sees an edit icon in place of the more icon, and the bottom action bar and
        // title more button are hidden.
        if (isSelf) {
            setImageResource(moreIcon, R.mipmap.icon_edit_profile_fox);
            setVisibility(R.id.ll_bottom, View.GONE);
            setVisibility(R.id.iv_title_more, View.GONE);
        } else {
            setImageResource(moreIcon, R.mipmap.icon_more_fox);
            setVisibility(R.id.ll_bottom, VISIBLE);
        }
        // The gift panel is bound to this profile's userId so gifts from it go to this user.
        if (giftView != null) {
            giftView.init(RuntimeData.getInstance().getContext(), userId, null, false);
        }
        if (accostSvga != null) {
            accostSvga.loadSvga("svga_userdetail_accost_heart.svga");
        }
        setText(R.id.tv_dynamic_title, isSelf ? "" : "");
        // Feed thumbnails scroll horizontally; the adapter reads from the presenter, and
        // dynamicScrollListener requests the next page near the end.
        LinearLayoutManager layoutManager = new WLinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        dynamicList.setLayoutManager(layoutManager);
        dynamicAdapter = new DynamicAdapter(userPresenter);
        dynamicAdapter.setListener(dynamicClickListener);

        dynamicList.setAdapter(dynamicAdapter);
        dynamicList.addOnScrollListener(dynamicScrollListener);
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.user_detail_widget_fox);
        StatusBarHelper.setStatusBarColor(mActivity, android.R.color.transparent);
        moreIcon = findViewById(R.id.iv_more);
        redPacketIcon = findViewById(R.id.iv_redpacket);
        addDynamicIcon = findViewById(R.id.iv_add_dynamic);
        scrollView = findViewById(R.id.scroll_view);
        hobbiesLayout = findViewById(R.id.tag_hobbies);
        followText = findViewById(R.id.tv_bottom_gift);
        titleLayout = findViewById(R.id.rl_title);
        tagShowText = findViewById(R.id.tv_tag_show);
        tagShowIcon = findViewById(R.id.iv_tag_show);
        liveStatusSvga = findViewById(R.id.svga_live_status);
        bannerPager = findViewById(R.id.vp_banner);
        nobleIcon = findViewById(R.id.iv_noble);
        AnsenTextView ageText = findViewById(R.id.tv_age);
        nameplateSvga = findViewById(R.id.svga_nameplate_tag);
        userBgImage = findViewById(R.id.iv_user_bg);
        pageIndicator = findViewById(R.id.ll_page);
        giftView = findViewById(R.id.giftview);
        giftView.setCallback(this);
        medalList = findViewById(R.id.rv_medal);
        dynamicList = findViewById(R.id.rv_dynamic);
        giftList = findViewById(R.id.rv_gift);
        voiceLengthText = findViewById(R.id.tv_voice_lenth_time);
        voiceLikeNumText = findViewById(R.id.tv_voice_likenum);
        voiceLikeIcon = findViewById(R.id.iv_voice_like);
        voiceStatusSvga = findViewById(R.id.svga_voice_status);
        accostSvga = findViewById(R.id.svga_accost);
        accostGuideSvga = findViewById(R.id.svga_accost_guide);
        mountSvga = findViewById(R.id.iv_mount_svga);
        familyTagSvga = findViewById(R.id.svga_tag_family);
        voiceRoomStatusIcon = findViewById(R.id.iv_voice_room_status);
        familyLevelView = findViewById(R.id.iv_family_level);
        familyNameText = findViewById(R.id.tv_family_name);
        titleTopView = findViewById(R.id.rl_title_top);
        fortuneLevelView = findViewById(R.id.fortune_level);
        charmLevelView = findViewById(R.id.charm_level);
        roomTagSvga = findViewById(R.id.svga_room_tag);
        supperStarTagSvga = findViewById(R.id.svga_supper_star_tag);

        // The array order fixes which rank tag fills which view: index 0 goes to wrtv_tag_zero, up
        // to index 4 in wrtv_tag_four.
        weekRankTags = new WeekRankTagView[]{
                findViewById(R.id.wrtv_tag_zero),
                findViewById(R.id.wrtv_tag_one),
                findViewById(R.id.wrtv_tag_two),
                findViewById(R.id.wrtv_tag_three),
                findViewById(R.id.wrtv_tag_four),
        };

        infoTagsList = findViewById(R.id.recyclerview_info_tags);
        // The tag grid has no item animator and two columns with 11dp spacing.
        infoTagsList.setItemAnimator(null);
        infoTagsList.setLayoutManager(new WGridLayoutManager(getActivity(), 2));
        infoTagsList.addItemDecoration(new SpaceItemDecoration(Util.dip2px(11), 0, true, 1));

        smartRefreshLayout = findViewById(R.id.refreshLayout);
        // Only pull-to-refresh is used; load more is turned off, and requestDataFinish ends the
        // refresh.
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(false);
        Immersive.getInstance().apply(getActivity(), titleTopView);
    }

    @Override
    public void onDestroy() {
        userPresenter.detach();
        if (giftView != null) {
            giftView.release();
        }
        giftView = null;
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        audioPlayer = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        voiceStatusSvga.stopAnimation();
        voiceStatusSvga.setAnimation(null);
        voiceStatusSvga.setBackgroundResource(R.mipmap.icon_userdetail_voice_stop_fox);
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        userPresenter.loadUser(userId);
    }

    @Override
    public void onResume() {
        super.onResume();
        showProgress();
        userPresenter.loadUser(userId);
        if (albumPagerAdapter != null) albumPagerAdapter.pause();
        if(infoTagAdapter != null) infoTagAdapter.setExpanded(true);
    }

    @Override
    public void onGuardGiftRequested() {
        if (giftView != null) {
            giftView.setFr("guard");
            giftView.openPanel();
            giftView.refresh();
        }
    }

    @Override
    public void onUserInfoLoaded(User user) {
        if (!Util.isActivityUseable(mActivity)) return;

        setMolologue(user);
        // The red packet icon shows the task guide's profile icon when one exists and is removed
        // otherwise.
        if (redPacketIcon != null) {
            if (user.getTask_guide() != null && !TextUtils.isEmpty(user.getTask_guide().getProfile_icon_url())) {
                imageLoader.loadUrl(user.getTask_guide().getProfile_icon_url(), redPacketIcon);
                redPacketIcon.setVisibility(View.VISIBLE);
            } else {
                redPacketIcon.setVisibility(View.GONE);
            }
        }

        if (!TextUtils.isEmpty(user.getPraise_num())) {
            setText(R.id.tv_like_num, TextFormat.format("", user.getPraise_num(), "", "", 11, 11));
            setVisibility(R.id.tv_like_num, VISIBLE);
        } else {
            setVisibility(R.id.tv_like_num, View.GONE);
        }
        setVisibility(R.id.cl_user_info, VISIBLE);
        setName(user);
        if (!TextUtils.isEmpty(user.getSub_noble_icon_url())) {
            imageLoader.loadUrl(user.getSub_noble_icon_url(), nobleIcon);
            setVisibility(nobleIcon, VISIBLE);

        } else {
            setVisibility(nobleIcon, View.GONE);
        }

        // The bottom follow/gift button shows the follow state through its selected flag.
        if (user.isFollowing()) followText.setSelected(true, true);
        else followText.setSelected(false, true);

        // Joins city name and location text, treating each empty value as nothing; the label is
        // removed only when both are empty.
        int location_address = R.id.tv_location;
        String city = (TextUtils.isEmpty(user.getCity_name()) ? "" : user.getCity_name()) + (TextUtils.isEmpty(user.getLocation_text()) ? "" : user.getLocation_text());
        setText(location_address, city);
        if (TextUtils.isEmpty(user.getCity_name()) && TextUtils.isEmpty(user.getLocation_text())) {
            setVisibility(location_address, View.GONE);
        } else {
            setVisibility(location_address, VISIBLE);
        }

        // Each level badge shows only when its level info exists; otherwise it is removed.
        if (user.getFortune_level_info() != null) {
            setVisibility(R.id.fortune_level, VISIBLE);
            fortuneLevelView.setLevel(user.getFortune_level_info(), "");
        } else {
            setVisibility(R.id.fortune_level, View.GONE);
        }
        if (user.getCharm_level_info() != null) {
            setVisibility(R.id.charm_level, VISIBLE);
            charmLevelView.setLevel(user.getCharm_level_info(), "");
        } else {
            setVisibility(R.id.charm_level, View.GONE);
        }

        // setSvgaTag leaves a view unchanged when the tag is null.
        setSvgaTag(roomTagSvga, user.getRoom_tag());
        setSvgaTag(supperStarTagSvga, user.getSupper_star_tag());

        TextFormat.loadNameplate(nameplateSvga, user.getNameplate_url());

        // Rank tag i goes into slot i; slots beyond the tag count keep whatever they showed
        // before.
        List<TagInfo> week_rank_tags = user.getWeek_rank_tags();
        if(week_rank_tags != null && week_rank_tags.size() > 0){
            for(int i = 0; i < week_rank_tags.size(); i++){
                weekRankTags[i].setTag(week_rank_tags.get(i));
            }
        }

        UidTagView uidTagView = findViewById(R.id.uid_tag_view);
        uidTagView.setVisible(true);
        uidTagView.setUser(user);

        // A recorded voice shows its duration, like state, like count and play row, starting in
        // the stop state. For another user it may start playing automatically, at most once per
        // page.
        if (!TextUtils.isEmpty(user.getAudio_url())) {
            setText(R.id.tv_voice_lenth_time, DurationFormat.format(Integer.valueOf(user.getAudio_duration())));
            voiceLikeIcon.setSelected(user.isIs_like_audio());
            voiceStatusSvga.setImageResource(R.mipmap.icon_userdetail_voice_stop_fox);
            setVisibility(R.id.tv_voice_likenum, View.VISIBLE);
            setVisibility(R.id.rl_voice_like, View.VISIBLE);
            setVisibility(R.id.rl_voice, VISIBLE);
            setVisibility(R.id.view_voice_line, View.VISIBLE);
            voiceLikeNumText.setText(String.valueOf(user.getAudio_like_num()));
            if (!isSelf) autoPlayVoiceOnce();
        }
        // The owner whose audio is not status 1 sees the voice row in status mode. Status 0 shows
        // the status text, while -1 or 2 shows the record icon with empty text. Like count,
        // divider and like row are removed.
        if (isSelf && user.getAudio_status() != 1) {
            setVisibility(R.id.rl_voice, VISIBLE);
            if (user.getAudio_status() == 0) {
                setText(voiceLengthText, user.getAudio_status_text());
            } else if (user.getAudio_status() == -1 || user.getAudio_status() == 2) {
                voiceStatusSvga.setImageResource(R.mipmap.icon_userdetail_voice_record_fox);
                setText(voiceLengthText, "");
            }
            setVisibility(voiceLengthText, VISIBLE);
            setVisibility(R.id.tv_voice_likenum, View.GONE);
            setVisibility(R.id.view_voice_line, View.GONE);
            setVisibility(R.id.rl_voice_like, View.GONE);

        }

        // With albums the banner and dots replace the background image; with none the background
        // image shows and the banner and dots are kept invisible.
        List<Album> albums = user.getAlbums();
        if (albums != null && user.getAlbums().size() > 0) {
            bannerPager.setVisibility(View.VISIBLE);
            pageIndicator.setVisibility(View.VISIBLE);
            userBgImage.setVisibility(View.INVISIBLE);

            // The dots are rebuilt on every load, one 6dp dot per album with 6px side margins and
            // the first one selected. They stay visible only with more than one album, so a single
            // photo shows no dots.
            if (albumPagerAdapter != null) {
                List<Album> albumList = new ArrayList<>(user.getAlbums());
                albumPagerAdapter.setAlbums(albumList);
                pageIndicator.removeAllViews();
                for (int i = 0; i < albumList.size(); i++) {
                    ImageView pageIndicatorView = new ImageView(mActivity);
                    if (i == 0) {
                        pageIndicatorView.setImageResource(R.mipmap.icon_page_select_fox);
                    } else {
                        pageIndicatorView.setImageResource(R.mipmap.icon_page_normal_fox);
                    }
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(DisplayHelper.dp2px(6), DisplayHelper.dp2px(6));
                    pageIndicatorView.setLayoutParams(layoutParams);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(layoutParams);
                    params.leftMargin = 6;
                    params.rightMargin = 6;
                    pageIndicator.addView(pageIndicatorView, params);
                }
                pageIndicator.setVisibility(user.getAlbums().size() > 1 ? View.VISIBLE : View.INVISIBLE);
            }
        } else {
            bannerPager.setVisibility(View.INVISIBLE);
            pageIndicator.setVisibility(View.INVISIBLE);
            userBgImage.setVisibility(View.VISIBLE);
        }
        // For another user whose guide flag is set, a one-loop guide animation starts 3000 ms
        // after the data arrives.
        if (accostGuideSvga != null && user.isGuide_ring() && !isSelf) {
            accostGuideSvga.setLoops(1);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    accostGuideSvga.loadSvga("svga_userdetail_accost_heart_guide.svga");
                }
            }, 3000);

        }
        // The mount image is shown when its URL exists; a missing mount leaves the view as it was.
        if (user.getMount_info() != null && !TextUtils.isEmpty(user.getMount_info().getImage_url())) {
            imageLoader.loadUrl(user.getMount_info().getImage_url(), mountSvga);
            mountSvga.setVisibility(View.VISIBLE);
        }

        isDataLoaded = true;
        // A sealed account gets a confirm dialog with its status text, and confirming it closes
        // the page through finishListener.
        if (user.isSealAccount()) {
            ConfirmDialog confirmDialog = new ConfirmDialog(getContext(), user.getStatus_text());
            confirmDialog.setConfirmText(getString(R.string.got_it));
            confirmDialog.setListener(finishListener);
            confirmDialog.show();
        }
        // The free-chat badge shows only for a positive free-chat count; its number is read from
        // the presenter's user.
        setVisibility(R.id.rl_free_chat_num, user.getFree_chat_num() > 0);
        setText(R.id.tv_free_chat_num, "" + userPresenter.getUser().getFree_chat_num());

        setGuardInfo(user.getGuard_info());

        setRealStatus(user);
        // setUserInfo stores the user in the presenter and rebuilds the info tag grid.
        setUserInfo(user);

        setPersonalTags(user);
        setFamily(user.getFamily());

        setLive(user);
        setMedal(user.getMedals());
        setText(R.id.tv_medal_num, String.format("", user.getMedal_num()));
        setGiftList(user.getUser_gifts());
        // The gift subtitle joins the owned gift count and the total gift count with a slash and
        // is parsed as HTML.
        setText(R.id.tv_gift_subtitle,
                Html.fromHtml("" + user.getUser_gift_num() + "/" + user.getGift_total_num()));
    }

    /**
     * 向用户申请呼叫的权限
     */
    public final void requestCallPermission(String type) {
        PermissionDialog dialog = PermissionDialog.getInstance();
        dialog.request(new PermissionCallback() {
            @Override
            public void onPermissionsGranted(int requestKey) {
                userPresenter.sendCallRequest(type);
            }

            @Override
            public void onPermissionsDenied(int requestKey, List<PermissionDenied> deniedPermissions) {
            }

            @Override
            public void onForceDenied(int requestKey) {
            }
        });

    }
    /**
     * Packs this user's id, nickname, avatar and ring popup info into params and opens the dynamic
     * detail screen with them.
     */
    public final void showRingPopup() {
        RingPopupParams params = new RingPopupParams();
        params.setUserid(userId);
        params.setNickName(userPresenter.getUser().getNickname());
        params.setAvatar_url(userPresenter.getUser().getAvatar_url());
        params.setRingInfo(userPresenter.getUser().getRing_popup_info());
        userPresenter.getRouter().openDynamicDetail(params);

    }
    /**
     * A null tag or view leaves the view unchanged. An SVGA tag is played as an animation and any
     * other tag loads as a plain image; both cases show the view.
     */
    public final void setSvgaTag(SVGAImageView imageView, TagInfo tagInfo) {
        if (tagInfo == null || imageView == null) return;
        if (tagInfo.isSvga()) {
            setVisibility(imageView, VISIBLE);
            imageView.loadSvga(tagInfo.getTag_url());
        } else {
            setVisibility(imageView, VISIBLE);

            imageLoader.loadUrl(tagInfo.getTag_url(), imageView);
        }
    }

    /**
     * Copies at most the first two entries of a category: the loop stops once the index passes 1,
     * so a list of five adds two, and a null or empty list adds none.
     */
    public void addTagsFrom(List<String> tags, UserTag userTag) {
        if (userTag.getList() != null) {
            for (int i = 0; i < userTag.getList().size(); i++) {
                if(i>1) break;
                tags.add(userTag.getList().get(i));
            }
        }
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        if(smartRefreshLayout != null){
            smartRefreshLayout.finishRefresh();
        }
    }

    /**
     * Writes the show name into the title and header labels. When a remark exists the sub line
     * appears with the plain nickname; without a remark it is removed.
     */
    public void setName(User user) {
        setText(R.id.tv_title_nickname_one, user.getShowName());
        setText(R.id.tv_title_nickname, user.getShowName());
        setText(R.id.tv_nickname, user.getShowName());
        if (TextUtils.isEmpty(user.getRemark())) {
            setVisibility(R.id.tv_sub_nickname, View.GONE);
        } else {
            setVisibility(R.id.tv_sub_nickname, VISIBLE);
            setText(R.id.tv_sub_nickname, ""+user.getNickname());
        }
    }

    /***
     * 设置显示/隐藏
     */
    public void setTagShow(boolean isShow){
        if(isShow){
            //显示
            setText(tagShowText,"");
            imageLoader.loadImageRes(R.mipmap.icon_item_bottom_fox,tagShowIcon);
        }else {
            //隐藏
            setText(tagShowText,"");
            imageLoader.loadImageRes(R.mipmap.icon_item_top_fox,tagShowIcon);
        }
    }

    @Override
    public void onDynamicsLoaded(List<Dynamic> dynamics, int sum) {
        if (dynamicAdapter != null) {
            dynamicAdapter.notifyDataSetChanged();
        }
        if (dynamics == null || dynamics.size() == 0) {
            if (!isSelf) {
                return;
            }
            dynamics = new ArrayList<>();
        }
        if (isSelf) {
            // The add tile is square with side (screen width − 75dp) / 6; for 1080px width at
            // density 3 that is (1080 − 225) / 6 = 142px after integer division.
            ViewGroup.LayoutParams layoutParams = addDynamicIcon.getLayoutParams();
            layoutParams.width = (DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(75)) / 6;
            layoutParams.height = (DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(75)) / 6;
            addDynamicIcon.setLayoutParams(layoutParams);
            setVisibility(R.id.iv_add_dynamic, VISIBLE);

        } else {
            setVisibility(R.id.iv_add_dynamic, View.GONE);

        }
        setVisibility(R.id.ll_dynamic, VISIBLE);
    }

    @Override
    public void onFollowStateChanged(User user) {
        if (user.isFollowing()) followText.setSelected(true, true);
        else followText.setSelected(false, true);
    }

    /**
     * When scrolling stops and the last fully visible item is within one of the list size, the
     * next page is requested. With 10 items and position 9 visible, 10 − 9 = 1 triggers a load;
     * with no fully visible item the position is -1 and nothing loads.
     */
    public RecyclerView.OnScrollListener dynamicScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastItem = layoutManager.findLastCompletelyVisibleItemPosition();
            if (userPresenter.getDynamics().size() - lastItem <= 1 && newState == RecyclerView.SCROLL_STATE_IDLE) {
                userPresenter.loadMoreDynamics();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };
    /**
     * Any feed tap opens the owner's own feed list or, for another user, the ring popup detail;
     * the position is not used.
     */
    public DynamicAdapter.OnDynamicClickListener dynamicClickListener = new DynamicAdapter.OnDynamicClickListener() {
        @Override
        public void onDynamicClick(int position) {
            if(isSelf){
                userPresenter.getRouter().openFeeds();
            } else{
                showRingPopup();
            }
        }
    };

    /**
     * Shared by the more menu and the call button menu, branching on each item's key. Video and
     * audio first look for a presenter button with a tip popup, mark it with error code -2 and let
     * the presenter handle it; otherwise they ask for call permission. The feed item flips the
     * status it carries: value 1 sends 0 and any other value sends 1.
     */
    public ActionSheetDialog.OnItemClickListener moreMenuListener = new ActionSheetDialog.OnItemClickListener() {
        @Override
        public void onItemClick(int position, ActionItem actionItem) {
            if (TextUtils.equals(actionItem.getKey(), "report")) {
                userPresenter.getRouter().openComplaint(userPresenter.getUser().getId());
            } else if (TextUtils.equals(actionItem.getKey(), "change_black")) {
                userPresenter.toggleBlack();
            } else if (TextUtils.equals(actionItem.getKey(), "change_follow")) {
                userPresenter.toggleFollow();
            }
            else if ("video".equals(actionItem.getKey())) {
                DialogButton button = userPresenter.findDialogButton("video");
                if (button != null && button.getTip_popup() != null) {
                    button.setError_code(-2);
                    userPresenter.onDialogButtonClicked(button, false);
                } else {
                    requestCallPermission("video");
                }
            }
            else if ("audio".equals(actionItem.getKey())) {
                DialogButton button = userPresenter.findDialogButton("audio");
                if (button != null && button.getTip_popup() != null) {
                    button.setError_code(-2);
                    userPresenter.onDialogButtonClicked(button, false);
                } else {
                    requestCallPermission("audio");
                }
            }
            else if (TextUtils.equals("add_remark", actionItem.getKey())) {
                if (userPresenter.getUser() == null) return;
                remarkDialog = new RemarkDialog(getActivity(), userPresenter.getUser());
                remarkDialog.setCallback(remarkListener);
                remarkDialog.show();
            } else if (TextUtils.equals("feed_forbidden", actionItem.getKey())) {
                int seal_status = (int) actionItem.getValue();
                userPresenter.setFeedForbidden(seal_status == 1 ? 0 : 1);
            }

        }
    };
    /**
     * A saved remark goes to the presenter, which calls back onRemarkUpdated; cancel does nothing.
     */
    public RemarkDialog.Callback remarkListener = new RemarkDialog.Callback() {
        @Override
        public void onRemarkSaved(String remark) {
            userPresenter.setRemark(remark);
        }

        @Override
        public void cancel() {
        }
    };

    /**
     * Any gift tap opens the whole gift wall for the loaded user.
     */
    public GiftAdapter.OnGiftClickListener giftClickListener = new GiftAdapter.OnGiftClickListener() {
        @Override
        public void onGiftClick(int position) {
            if (userPresenter.getUser() != null) {
                userPresenter.getRouter().openGiftWall(userPresenter.getUser());
            }
        }
    };

    /**
     * Turns each call button into a menu item with a lock icon when locked, the price in
     * parentheses when present, and its type when non-empty; an extra item in the other color is
     * added last. Selections go to moreMenuListener.
     */
    public void showDialogButtons(List<DialogButton> buttons) {
        List<ActionItem> list = new ArrayList<>();
        for (DialogButton button : buttons) {
            ActionItem actionItem = new ActionItem(button.getTitle(), getResources().getColor(R.color.black_color));
            if (button.isIs_lock()) {
                actionItem.setIconRes(R.mipmap.icon_dialog_status_lock);
            }
            if (!TextUtils.isEmpty(button.getPrice_text())) {
                actionItem.setSubtitle("(" + button.getPrice_text() + ")");
            }
            if(!TextUtils.isEmpty(button.getType())){
                actionItem.setType(button.getType());
            }
            list.add(actionItem);
        }
        list.add(new ActionItem("", getResources().getColor(R.color.other_color)));

        ActionSheetDialog coreDialog = new ActionSheetDialog(getContext(), list);
        coreDialog.setOnItemClickListener(moreMenuListener);
        coreDialog.show();
    }

    @Override
    public void onAbilitiesLoaded(AbilitiesP p) {
        if (p != null && p.getDialog() != null && p.getDialog().size() >= 1) {
            showDialogButtons(p.getDialog());
        }
    }

    /**
     * Any medal tap opens the full medal page, whichever medal was tapped.
     */
    public MedalAdapter.OnMedalClickListener medalClickListener = new MedalAdapter.OnMedalClickListener() {
        @Override
        public void onMedalClick(Medals medal) {
            openMedals();
        }
    };

    /**
     * Used by the sealed-account dialog so confirming closes the page.
     */
    public ConfirmListener finishListener = new ConfirmListener() {
        @Override
        public void confirm(Dialog dialog) {
            finish();
        }
    };

    /**
     * When playback stops, the voice animation is cleared after stopping and the stop icon is set
     * again; the other callbacks do nothing.
     */
    public AudioPlayer.Listener audioPlayerListener = new AudioPlayer.Listener() {
        @Override
        public void onStop() {
            voiceStatusSvga.setClearsAfterStop(true);
            voiceStatusSvga.stopAnimation();
            voiceStatusSvga.setAnimation(null);
            voiceStatusSvga.setImageResource(R.mipmap.icon_userdetail_voice_stop_fox);
        }

        @Override
        public void onPlay() {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onProgress(int i) {
        }

        @Override
        public void onError(String s) {
        }
    };

    /**
     * Opens the picture preview at the tapped index with the user's id, the "from_album" source,
     * the full album list and the nickname.
     */
    public AlbumPagerAdapter.OnAlbumClickListener albumPageListener = new AlbumPagerAdapter.OnAlbumClickListener() {
        @Override
        public void onAlbumClick(int index) {
            List<Album> albums = userPresenter.getUser().getAlbums();
            List<LocalMedia> mediaList = new ArrayList<>();
            for (int j = 0; j < albums.size(); j++) {
                LocalMedia media = new LocalMedia();
                media.setMimeType("image/jpeg");
                media.setPath(albums.get(j).getFile_url());
                mediaList.add(media);
            }
            MessageTarget target = new MessageTarget(userPresenter.getUser().getId(), "from_album", index, albums);
            target.setNickname(userPresenter.getUser().getNickname());
            userPresenter.getRouter().openPicturePreview(target);
        }
    };

    /**
     * Only page selection matters: it redraws the dots so the selected one matches the shown
     * album.
     */
    public ViewPager.OnPageChangeListener bannerPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            setImageBackground(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public NestedScrollView.OnScrollChangeListener scrollChangeListener = new NestedScrollView.OnScrollChangeListener() {
        // The title bar stays hidden up to half of collapseHeight and fades in linearly until full
        // collapseHeight. At density 3 (720px) a scroll of 300 stays hidden, 540 shows it at alpha
        // 0.75, and 900 gives alpha 1.
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            int absScrollY = Math.abs(scrollY);
            if (absScrollY <= collapseHeight / 2) {
                titleLayout.setVisibility(View.GONE);
            } else {
                titleLayout.setVisibility(View.VISIBLE);
            }
            if (absScrollY <= collapseHeight) {
                float alpha = (float) absScrollY / collapseHeight;
                titleLayout.setAlpha(alpha);
            } else {
                titleLayout.setAlpha(1f);
            }
        }
    };

    /**
     * autoPlayPending is cleared on the first call, so the repeated loads from onResume cannot
     * start playback again; after that, playback depends on the saved preference, which defaults
     * to true.
     */
    public final void autoPlayVoiceOnce() {
        if (autoPlayPending) {
            autoPlayPending = false;
            if (SPManager.getInstance().getBoolean("user_voice_auto_play", true)) {
                playUserAudio(false);
            }
        }
    }

    /**
     * Starts true for each page instance and is cleared by the first autoPlayVoiceOnce call.
     */
    public boolean autoPlayPending = true;

    /**
     * Pages opened from live pass the video_audio_using reason, and a true result from
     * tryPlayAudio stops here. Otherwise the player is created if needed, the audio file is
     * downloaded, and playback starts on the voice view's thread. The animation starts right away,
     * before the download ends.
     */
    public final void playUserAudio(boolean isClickSvga) {
        int reason = 0;
        if (userForm != null && TextUtils.equals(userForm.from, "fromlive")) {
            reason = R.string.video_audio_using;
        }
        if (AppController.getInstance().tryPlayAudio(isClickSvga, reason)) {
            return;
        }

        if (audioPlayer == null) audioPlayer = new AudioPlayer(audioPlayerListener);
        DownloadUtil.load(userPresenter.getUser().getAudio_url(), new LoginCallback() {
            @Override
            public void onLoaded(final String path, CallbackParams callbackParams) {
                // Both checks are needed because onPause or onDestroy may null the player while
                // the download or the posted task is pending.
                if (!TextUtils.isEmpty(path) && audioPlayer != null && voiceStatusSvga != null) {

                    voiceStatusSvga.post(new Runnable() {
                        @Override
                        public void run() {
                            if (audioPlayer != null) {
                                audioPlayer.play(getContext(), "file://"+path, null, false, false, isClickSvga);
                            }
                        }
                    });
                }
            }
        });
        playVoiceAnimation();
    }

    /**
     * 展示SayVoiceHello Dialog
     */
    public final void showSayVoiceHelloDialog(String text){
        helloDialog = new SayVoiceHelloDialog(getContext());
        helloDialog.setListener(helloDialogListener);
        helloDialog.show();
        helloDialog.setUser(userPresenter.getUser());
    }

    /**
     * Dismissing releases the router's dialogs. A sent free chat stores the new count on the
     * presenter's user and hides the free-chat badge.
     */
    public SayVoiceHelloDialog.Listener helloDialogListener = new SayVoiceHelloDialog.Listener() {
        @Override
        public void onDismiss() {
            userPresenter.getRouter().releaseDialogs();

        }

        @Override
        public void onFreeChatSent(User data, int free_chat_num) {
            userPresenter.getUser().setFree_chat_num(free_chat_num);
            setVisibility(R.id.rl_free_chat_num, View.GONE);
        }
    };

    @Override
    public void onSayVoiceHello(String text) {
        showSayVoiceHelloDialog(text);
    }
    /**
     * 设置守护信息
     */
    public final void setGuardInfo(GuardInfo guardInfo) {
        if (guardInfo != null) {
            setVisibility(R.id.rl_guard, VISIBLE);
            if (!TextUtils.isEmpty(guardInfo.getAvatar_url())) {
                ImageView guardAvatarImageView = findViewById(R.id.iv_guard_avatar);
                imageLoader.loadCircle(guardInfo.getAvatar_url(), guardAvatarImageView);
                setVisibility(R.id.iv_guard_avatar, VISIBLE);
            } else {
                setVisibility(R.id.iv_guard_avatar, View.INVISIBLE);
            }

            if (!TextUtils.isEmpty(guardInfo.getDescribe_tag_url())) {
                ImageView guardAvatarImageView = findViewById(R.id.iv_guard_tag);
                setVisibility(R.id.iv_guard_tag, VISIBLE);
                imageLoader.loadUrl(guardInfo.getDescribe_tag_url(), guardAvatarImageView);
            } else {
                setVisibility(R.id.iv_guard_tag, View.INVISIBLE);
            }
            if (guardInfo.getAnonymous_status() == 1) {
                setVisibility(R.id.iv_anonymous_eye, VISIBLE);
            } else {
                setVisibility(R.id.iv_anonymous_eye, View.INVISIBLE);
            }
            SVGAImageView guardSvga = findViewById(R.id.iv_guard);
            if (!TextUtils.isEmpty(guardInfo.getSvga_url())) {
                guardSvga.setLoops(1);
                guardSvga.setVisibility(View.VISIBLE);
                guardSvga.setCallback(new SVGACallback() {
                    @Override
                    public void onPause() {

                    }

                    // The frame image replaces the animation only after the single loop ends, so
                    // the SVGA is seen once per load.
                    @Override
                    public void onFinished() {
                        imageLoader.loadUrl(guardInfo.getFrame_url(), guardSvga);
                        guardSvga.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onRepeat() {

                    }

                    @Override
                    public void onStep(int i, double v) {

                    }
                });
                guardSvga.loadSvga(guardInfo.getSvga_url());
            } else if (!TextUtils.isEmpty(guardInfo.getFrame_url())) {
                imageLoader.loadUrl(guardInfo.getFrame_url(), guardSvga);
                guardSvga.setVisibility(View.VISIBLE);
            } else {
                setImageResource(R.id.iv_guard, R.mipmap.userdetail_no_guard_fox);
                setImageResource(R.id.iv_guard_tag, R.mipmap.userdetail_guard_tag_fox);
                guardSvga.setVisibility(View.VISIBLE);
                setVisibility(R.id.iv_guard_tag, VISIBLE);
            }
        } else {
            setVisibility(R.id.rl_guard, View.INVISIBLE);
        }
    }

    @Override
    public void onEmptyEvent() {

    }

    @Override
    public void onGiftSent(Gift gift, String giftCount) {
        WidgetLifecycle.onSent(this, gift, giftCount);
    }

    @Override
    public void onWidgetVisible() {
        WidgetLifecycle.onShow(this);
    }

    @Override
    public void onWidgetHidden() {
        WidgetLifecycle.onHide(this);
    }


}
