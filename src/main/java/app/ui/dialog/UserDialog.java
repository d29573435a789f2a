/*
 * Shows a user card: avatar and nickname, a row of action items and a row of management items,
 * each built from a DialogMenuItem list. Tapping the avatar or any item dismisses the card first
 * and then reports to the optional Callback. The avatar reports a UserForm for opening the user
 * page; an item reports itself and its position within its own list. The callback is read at tap
 * time, so setCallback can come after construction.
 */
package app.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.dialog.BaseDialog;
import com.app.model.form.UserForm;
import com.app.model.protocol.bean.User;
import com.bravatro.kiwi.R;

import java.util.List;

import image.ImageLoader;
import menu.DialogMenuItem;

/**
 * 用户卡片：头像和昵称（点了看资料），一排操作，下面是管理操作（带剩余次数说明）
 */
public class UserDialog extends BaseDialog {

    public interface Callback {
        void onOpenUserPage(UserForm form);

        /**
         * position is the index within whichever list the item came from, so an action item and a
         * management item can report the same position; tell them apart by the item.
         */
        void onMenuItemClick(int position, DialogMenuItem item, User user);
    }

    private Callback callback;

    public UserDialog(Context context, List<DialogMenuItem> items, List<DialogMenuItem> manageItems, final User user) {
        super(context, R.style.base_dialog);
        setContentView(R.layout.dialog_user_card);
        // The avatar loads with the default avatar icon as its placeholder.
        new ImageLoader(R.mipmap.icon_default_avatar).loadImage(user.getAvatar_url(), findViewById(R.id.iv_avatar));
        ((TextView) findViewById(R.id.tv_nickname)).setText(user.getNickname());
        findViewById(R.id.iv_avatar).setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.onOpenUserPage(new UserForm(user.getId(), user.getNickname(), user.getAvatar_url()));
            }
        });
        // Both lists must be non-null, because addItems calls size() on them; an empty list just
        // leaves its row empty.
        addItems(findViewById(R.id.ll_menus), items, user);
        addItems(findViewById(R.id.ll_manage_menus), manageItems, user);
    }

    /**
     * Inflates one cell per item into the container and gives each cell zero width with weight 1,
     * so the cells share the row equally; four items, for example, each take a quarter of the
     * width.
     */
    private void addItems(ViewGroup container, List<DialogMenuItem> items, final User user) {
        for (int i = 0; i < items.size(); i++) {
            // The index is copied into a final local so each click lambda keeps its own position
            // rather than the loop variable.
            final int position = i;
            final DialogMenuItem item = items.get(i);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_user_card_menu, container, false);
            ((TextView) view.findViewById(R.id.tv_title)).setText(item.getTitle());
            TextView subtitle = view.findViewById(R.id.tv_subtitle);
            subtitle.setText(item.getSubtitle());
            // The subtitle collapses when it is null or empty, so the title-only cells stay
            // aligned without an empty line.
            subtitle.setVisibility(TextUtils.isEmpty(item.getSubtitle()) ? View.GONE : View.VISIBLE);
            ImageView icon = view.findViewById(R.id.iv_icon);
            // Only a positive resource id is treated as an icon; zero or a negative value hides
            // the image view.
            if (item.getIconResId() > 0) {
                icon.setImageResource(item.getIconResId());
            } else {
                icon.setVisibility(View.GONE);
            }
            view.setOnClickListener(v -> {
                dismiss();
                if (callback != null) {
                    callback.onMenuItemClick(position, item, user);
                }
            });
            container.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
