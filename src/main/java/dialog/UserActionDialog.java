/*
 * Action sheet about one user: the sheet title shows the user's display name, and a listener
 * receives the chosen position and item.
 */
package dialog;

import android.content.Context;
import android.widget.TextView;

import com.app.core.R;
import com.app.dialog.ActionSheetDialog;
import com.app.model.protocol.bean.User;

import java.util.List;

import menu.ActionItem;

/**
 * 对一个用户的操作菜单：顶上显示 TA 的名字
 */
public class UserActionDialog extends ActionSheetDialog {

    public interface OnActionSelectedListener {
        void onActionSelected(int position, ActionItem item);
    }

    public UserActionDialog(Context context, List<ActionItem> items, User user) {
        super(context, items);
        TextView title = findViewById(R.id.tv_sheet_title);
        // The title shows getShowName and is made visible here.
        title.setText(user.getShowName());
        title.setVisibility(TextView.VISIBLE);
    }

    public void setOnActionSelectedListener(OnActionSelectedListener listener) {
        // The method reference adapts the listener to the base sheet's item click listener,
        // passing position and item straight through.
        setOnItemClickListener(listener::onActionSelected);
    }
}
