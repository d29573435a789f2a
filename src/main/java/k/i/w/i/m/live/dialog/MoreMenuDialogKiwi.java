/*
 * Shows a full-screen bottom dialog of live-room actions in a four-column grid, built by bindMenus
 * from the room type and PK state. Each tapped action goes either to a lazily created
 * MABDialogKiwi or to the host's LiveMenuActions, and then the dialog closes itself. A one-time
 * guide overlay made of a tip, a finger and a point image is moved onto a target icon by
 * showGuide. The first PK-entrance bind triggers it through the adapter callback, and tapping the
 * overlay moves it on to the wish icon. Whether each guide may still appear is stored per user in
 * SPManager under a string key.
 */
package k.i.w.i.m.live.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.dialog.BaseDialog;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.Menu;
import com.app.util.SPManager;
import com.app.util.Util;
import com.app.views.guideview.GuideView;

import adapter.MenuViewHolder;

import config.LiveConfig;

import java.util.ArrayList;
import java.util.List;

import k.i.w.i.m.live.R;
import k.i.w.i.m.live.managerandbannder.MABDialogKiwi;

import click.NormalClickListener;

/**
 * 直播间更多操作弹窗
 */
public class MoreMenuDialogKiwi extends BaseDialog {
    public List<Menu> menus = new ArrayList<>();

    public MenuAdapter menuAdapter;
    /**
     * Every branch needs a usable current activity and closes this dialog after acting; an
     * unlisted type does nothing and leaves the dialog open.
     */
    public MenuAdapter.MenuAdapterListener menuClickListener = new MenuAdapter.MenuAdapterListener() {
        @Override
        public void onMenuClick(int position, String type) {
            AppCompatActivity appCompatActivity = RuntimeData.getInstance().getCurrentActivity();
            if (!Util.isActivityUseable(appCompatActivity)) {
                return;
            }
            if (menus != null) {
                if (TextUtils.equals("banded", type)) {    //禁言
                    // The ban and manager dialogs are created once and reused, with fresh
                    // parameters set every time they open.
                    if (bannedDialog == null) {
                        bannedDialog = new MABDialogKiwi(appCompatActivity);
                    }
                    bannedDialog.setParams(userId, "banned", roomType);
                    bannedDialog.show();
                    MoreMenuDialogKiwi.this.dismiss();
                } else if (TextUtils.equals("manger", type)) {    //场控列表
                    if (managerDialog == null) {
                        managerDialog = new MABDialogKiwi(appCompatActivity);
                    }
                    managerDialog.setParams(userId, "manger", roomType);
                    managerDialog.show();
                    MoreMenuDialogKiwi.this.dismiss();
                } else if (TextUtils.equals("report", type)) {    //举报
                    if (menuActions != null) {
                        menuActions.onReport();
                    }
                    MoreMenuDialogKiwi.this.dismiss();
                } else if (TextUtils.equals("beauty", type)) {    //美颜
                    if (menuActions != null) {
                        menuActions.onBeauty();
                    }
                    MoreMenuDialogKiwi.this.dismiss();
                } else if (TextUtils.equals("pk_record", type)) {    //pk战绩
                    if (menuActions != null) {
                        menuActions.onPkRecord();
                    }
                    MoreMenuDialogKiwi.this.dismiss();
                } else if (TextUtils.equals("pk_entrance", type)) {    //pk
                    if (menuActions != null) {
                        // pkState is the value from the last bindMenus call, so true means the
                        // entry was showing the close-PK option.
                        menuActions.onPkEntrance(pkState == 1);
                    }
                    MoreMenuDialogKiwi.this.dismiss();
                } else if (TextUtils.equals("special_manager", type)) {    //特效管理
                    if (menuActions != null) {
                        menuActions.onSpecialManager();
                    }
                    MoreMenuDialogKiwi.this.dismiss();
                } else if (TextUtils.equals("wish", type)) {    //去许愿
                    if (menuActions != null) {
                        menuActions.onWish();
                    }
                    MoreMenuDialogKiwi.this.dismiss();
                }
            }

        }

        @Override
        public void onPkIconReady(ImageView iconImageView) {
            // Gated by the LIVE_CLOSE_PK_01 key, so although this fires on every bind, the guide
            // appears only while that stored flag is still true.
            showGuide(iconImageView, "LIVE_CLOSE_PK_01", R.mipmap.icon_live_close_guide_message, R.mipmap.icon_live_close_guide);
        }
    };
    public RecyclerView menuList;

    /**
     * Returns the stored flag, with true as the default; true means the guide for this key has not
     * been shown yet, and markGuideShown flips it to false.
     */
    public boolean isGuideShown(String key) {
        return SPManager.getInstance().getUserIdBoolean(key, true);
    }

    /**
     * 指引点击区域
     */
    public ViewGroup guideContainer;

    /**
     * 根布局
     */
    public ViewGroup rootView;

    public GuideView guideView;
    public NormalClickListener guideClickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            int id = v.getId();
            AppCompatActivity appCompatActivity = RuntimeData.getInstance().getCurrentActivity();
            if (!Util.isActivityUseable(appCompatActivity)) {
                return;
            }
            if (id == R.id.cl_guide_container) {
                // A tap while the overlay is hidden just closes the dialog.
                if (guideContainer == null || guideContainer.getVisibility() == View.GONE || guideContainer.getVisibility() == View.INVISIBLE) {
                    dismiss();
                    return;
                }
                //查找具体子view
                int position = -1;
                for (int i = 0; i < menus.size(); i++) {
                    Menu menu = menus.get(i);
                    String type = menu.getType();
                    if (TextUtils.equals(type, "wish")) {
                        position = i;
                        break;
                    }
                }
                // When wish is absent, position stays -1 and offset is negative while any item is
                // visible, so no guide is shown. For a type 0 room with beauty enabled, wish sits
                // at index 6; with the first visible item at 0, offset is 6 and the icon of row 6
                // is looked up.
                int offset = position - gridLayoutManager.findFirstVisibleItemPosition();
                if (offset >= 0) {
                    View childAt = gridLayoutManager.findViewByPosition(position);
                    if (childAt != null) {
                        if (menuList.getChildViewHolder(childAt) != null) {
                            MenuViewHolder menuViewHolder = (MenuViewHolder) menuList.getChildViewHolder(childAt);
                            ImageView viewById = menuViewHolder.getImageView(R.id.menu_icon);
                            // On the first tap this moves the overlay to the wish icon; once
                            // LIVE_WISH is marked, a further tap makes showGuide hide the overlay.
                            showGuide(viewById, "LIVE_WISH", R.mipmap.icon_live_wish_guide_message, R.mipmap.icon_live_wish_guide);
                        }

                    }
                }

                return;
            }
            // A tap that reaches the root layout closes the dialog, matching the
            // cancel-on-outside-touch setting.
            if (id == R.id.root_view) {
                dismiss();
                return;
            }
        }
    };

    public MoreMenuDialogKiwi(Context context) {
        super(context, R.style.bottom_dialog);
        setContentView(R.layout.dialog_more_menu_kiwi);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        // Full height with no dim lets the root view cover the screen, so its click listener and
        // the guide overlay can span it.
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0f;
        window.setAttributes(lp);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        menuList = findViewById(R.id.rv_menu);

        guideContainer = findViewById(R.id.cl_guide_container);
        rootView = findViewById(R.id.root_view);
        setViewClickListener(guideContainer, guideClickListener);
        setViewClickListener(rootView, guideClickListener);

        // The layout manager is kept in a field because the guide click handler maps adapter
        // positions to child views through it.
        menuList.setLayoutManager(gridLayoutManager = new GridLayoutManager(context, 4));
        menuList.setAdapter(menuAdapter = new MenuAdapter(context, menuClickListener));
    }

    /**
     * 用户id
     */
    public String userId;

    public int pkState;

    public int roomType;

    public MABDialogKiwi bannedDialog;
    public MABDialogKiwi managerDialog;

    public LiveMenuActions menuActions;
    public GridLayoutManager gridLayoutManager;

    /**
     * 默认绑定
     */
    public void setupMenus(String userId, int type) {
        // Passes pkState 1, so the PK entry starts as the close-PK option.
        bindMenus(userId, type, 1);
    }


    /**
     * 绑定菜单
     *
     * @param userId  用户ID
     * @param type    房间类型
     * @param pkState 为1时显示关闭PK，否则显示开启PK
     */
    public void bindMenus(String userId, int type, int pkState) {
        this.userId = userId;
        this.roomType = type;
        this.pkState = pkState;
        // The same list object is cleared and refilled, and the adapter holds this reference too,
        // so it reads the new entries when setMenus triggers the rebind.
        if (menus == null) {
            menus = new ArrayList<>();
        }
        if (!menus.isEmpty()) {
            menus.clear();
        }
        //实时创建数据
        if (type == 0) {
            if (LiveConfig.getInstance().isBeautyEnabled()) {
                menus.add(new Menu("beauty", "美颜", R.mipmap.icon_beauty));
            }
            menus.add(new Menu("pk_entrance", pkState == 1 ? "关闭PK" : "开启PK", pkState == 1 ? R.mipmap.icon_room_close_pk : R.mipmap.icon_room_open_pk));
            menus.add(new Menu("pk_record", "PK战绩", R.mipmap.icon_room_pk_record));
            menus.add(new Menu("manger", "场控列表", R.mipmap.icon_manger));
            menus.add(new Menu("banded", "禁言列表", R.mipmap.icon_banded));
            menus.add(new Menu("special_manager", "特效管理", R.mipmap.icon_effects));
            menus.add(new Menu("wish", "去许愿", R.mipmap.icon_wish_entrance));
        } else if (type == 1) {
            menus.add(new Menu("banded", "禁言列表", R.mipmap.icon_banded));
            menus.add(new Menu("special_manager", "特效管理", R.mipmap.icon_effects));
            menus.add(new Menu("report", "举报", R.mipmap.icon_report));
        } else {
            menus.add(new Menu("special_manager", "特效管理", R.mipmap.icon_effects));
            menus.add(new Menu("report", "举报", R.mipmap.icon_report));
        }

        menuAdapter.setMenus(menus);
    }

    public void setMenuActions(LiveMenuActions menuActions) {
        this.menuActions = menuActions;
    }

    public interface LiveMenuActions {
        void onReport();

        void onBeauty();

        void onPkRecord();

        /**
         * @param pkState true,目前状态是pk，false:点击pk
         */
        void onPkEntrance(boolean pkState);

        void onSpecialManager();

        void onWish();
    }

    @Override
    public synchronized void show() {
        super.show();
    }

    @Override
    public synchronized void dismiss() {
        // Hides and clears any guide view first so it does not outlive the dialog.
        if (guideView != null) {
            guideView.hide();
            guideView = null;
        }
        super.dismiss();
    }


    /**
     * 在目标view处显示指引，每个key只显示一次
     *
     * @param targetView 指引指向的view
     * @param key        是否已显示的记录key
     * @param messageId  提示文案资源
     * @param pointResId 圆点资源
     */
    public final void showGuide(ImageView targetView, String key, int messageId, int pointResId) {
        // A spent key hides the overlay rather than leaving an earlier guide on screen.
        if (!isGuideShown(key)) {
            setViewVisibility(guideContainer, View.GONE);
            return;
        }
        if (targetView == null || targetView.getVisibility() == View.GONE) {
            return;
        }
        // The key is marked as soon as a visible target is found, before the positioning below
        // runs.
        markGuideShown(key);
        //测量位置
        ImageView tip = findViewById(R.id.iv_tip);
        ImageView finger = findViewById(R.id.iv_finger);
        tip.setImageResource(messageId);

        setViewVisibility(guideContainer, View.VISIBLE);

        ImageView point = findViewById(R.id.iv_point);
        //强行归位
        point.setTranslationX(0f);
        point.setTranslationY(0f);
        tip.setTranslationX(0f);
        tip.setTranslationY(0f);
        finger.setTranslationX(0f);
        finger.setTranslationY(0f);
        //对应资源替换
        point.setImageResource(pointResId);
        // Posted to the target's queue so that locations are read after the just-shown overlay and
        // the target have been laid out.
        targetView.post(new Runnable() {
            @Override
            public void run() {
                int[] targetLocation = new int[2];
                targetView.getLocationInWindow(targetLocation);
                int[] pointLocation = new int[2];
                point.getLocationInWindow(pointLocation);
                // One delta moves the tip, finger and point together so the point's top-left meets
                // the target's top-left. For a target at (300, 1500) and a point at (100, 900),
                // all three shift by (200, 600).
                float dx = targetLocation[0] - pointLocation[0];
                float dy = targetLocation[1] - pointLocation[1];
                tip.setTranslationX(dx);
                tip.setTranslationY(dy);
                finger.setTranslationX(dx);
                finger.setTranslationY(dy);
                point.setTranslationX(dx);
                point.setTranslationY(dy);
            }
        });
    }


    public void markGuideShown(String key) {
        // Stores false, which isGuideShown reads as already shown.
        SPManager.getInstance().putUserIdBoolean(key, false);
    }
}
