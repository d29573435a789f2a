/*
 * Search screen for live hosts. A keyword from the search button or the keyboard's search action
 * is trimmed, checked and sent to the presenter. onSearchResult fills users and the string adapter
 * in the same order, so a tapped row's position picks the matching User for openRoom.
 */
package k.i.w.i.m.liveroomsearch;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.app.activity.BaseWidget;
import com.app.core.R;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

import click.NormalClickListener;
import image.BasePresenter;

/**
 * 直播间搜索：按主播昵称或 ID 搜索，点击结果进入直播间
 */
public class LiveRoomSearchWidget extends BaseWidget implements LiveRoomSearchView {

    public LiveRoomSearchPresenter presenter;
    public EditText searchEdit;
    public ListView resultList;
    public ArrayAdapter<String> adapter;
    /**
     * Kept parallel to adapter: row n of the list shows users[n].
     */
    public final List<User> users = new ArrayList<>();

    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            if (v.getId() == R.id.iv_back) {
                finish();
            } else if (v.getId() == R.id.tv_search) {
                search();
            }
        }
    };

    public LiveRoomSearchWidget(Context context) {
        super(context);
    }

    public LiveRoomSearchWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveRoomSearchWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public BasePresenter getPresenter() {
        // Created once and kept; clicks and item taps use the presenter field directly.
        if (presenter == null) {
            presenter = new LiveRoomSearchPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_live_room_search);
        searchEdit = findViewById(R.id.et_search);
        resultList = findViewById(R.id.lv_result);
        // The adapter holds only display strings; the User objects stay in users.
        adapter = new ArrayAdapter<>(getContext(), R.layout.item_live_room_search);
        resultList.setAdapter(adapter);
    }

    @Override
    public void addViewAction() {
        setViewOnClick(R.id.iv_back, clickListener);
        setViewOnClick(R.id.tv_search, clickListener);
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search action is consumed; other editor actions return false, so their
            // default handling still runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
        resultList.setOnItemClickListener((parent, view, position, id) -> presenter.openRoom(users.get(position)));
    }

    public void search() {
        // Trimmed, so a keyword of only spaces counts as empty and shows a toast instead of
        // sending a request.
        String keyword = searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            showToast(R.string.search_keyword_empty);
            return;
        }
        presenter.search(keyword);
    }

    @Override
    public void onSearchResult(List<User> result) {
        // Both lists are cleared and refilled together to keep positions aligned.
        users.clear();
        users.addAll(result);
        adapter.clear();
        for (User user : users) {
            adapter.add(getContext().getString(R.string.search_result_item, user.getNickname(), user.getId()));
        }
        // The empty hint shows only when no user came back.
        setVisibility(R.id.tv_empty, users.isEmpty() ? VISIBLE : GONE);
    }
}
