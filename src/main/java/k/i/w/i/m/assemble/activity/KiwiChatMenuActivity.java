/*
 * Chat settings screen backed by ChatProfilePresenter, which getPresenter creates on first use.
 * onCreateContent builds the list adapter on that presenter. onAfterCreate gives the presenter the
 * User passed as the page parameter, or closes the screen if there is none. Presenter callbacks
 * either redraw the list or use the presenter's router to open the partner's profile or the
 * complaint page, keyed by the user's id.
 */
package k.i.w.i.m.assemble.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseActivity;
import com.app.model.protocol.bean.User;

import app.chat.profilemenu.ChatProfileMenuAdapter;
import app.chat.profilemenu.ChatProfilePresenter;
import app.chat.profilemenu.ChatProfileView;
import image.BasePresenter;
import k.i.w.i.m.assemble.R;

/**
 * 聊天设置：路由带来的参数是聊天对象（User）
 */
public class KiwiChatMenuActivity extends BaseActivity implements ChatProfileView {

    private ChatProfilePresenter presenter;
    private ChatProfileMenuAdapter adapter;

    @Override
    public BasePresenter getPresenter() {
        // The presenter is created on the first call and reused on later calls.
        if (presenter == null) {
            presenter = new ChatProfilePresenter(this);
        }
        return presenter;
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat_menu);
        super.onCreateContent(savedInstanceState);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter reads the presenter field directly, not through getPresenter.
        recyclerView.setAdapter(adapter = new ChatProfileMenuAdapter(presenter));
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.title_chat_menu);
        setLeftPic(R.mipmap.icon_back_black, v -> finish());
        // Without a User parameter the screen closes, because the profile and complaint actions
        // need that user's id.
        if (getParam() instanceof User) {
            presenter.setUser((User) getParam());
        } else {
            finish();
        }
    }

    @Override
    public void onUserSelected(User user) {
        // The whole list is redrawn from the presenter's data.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAvatarClick(int pos) {
        // Opens the profile of the chat partner held by the presenter.
        presenter.getRouter().openUserProfileById(presenter.getUser().getId());
    }

    @Override
    public void onMenuItemClick(int idx) {
        // Any menu item opens the complaint page for the chat partner.
        presenter.getRouter().openComplaint(presenter.getUser().getId());
    }
}
