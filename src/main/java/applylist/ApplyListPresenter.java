/*
 * Loads a family's join requests page by page into a shared list, keeps the checked applicants as
 * user ids, and sends the checked ids to the user API to agree or ignore. refresh starts from a
 * fresh page object. loadMore passes the last page received so the API can continue from it, or
 * just redraws once the last page has been reached. setParams must be called before any load,
 * because type and familyId go into every request.
 */
package applylist;

import android.text.TextUtils;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.api.ServiceLocator;
import base.BasePresenter;
import mvp.BaseView;

/**
 * 家族的入族申请：分页加载，勾选（可全选）后一起同意或忽略
 */
public class ApplyListPresenter extends BasePresenter {

    private final ApplyListView view;
    private final List<User> list = new ArrayList<>();
    /**
     * A LinkedHashSet holds no duplicates and keeps ids in the order they were checked, which is
     * also the order of the joined id string.
     */
    private final Set<Integer> selected = new LinkedHashSet<>();
    /**
     * The last page answer received; loadMore passes it back so the next request continues from
     * it.
     */
    private UserListP page = new UserListP();
    private String type;
    private String familyId;
    private boolean ready;

    public ApplyListPresenter(ApplyListView view) {
        this.view = view;
    }

    public void setParams(String type, String familyId) {
        this.type = type;
        this.familyId = familyId;
    }

    /**
     * 第一页已加载过
     */
    public boolean isReady() {
        return ready;
    }

    public List<User> getList() {
        return list;
    }

    public UserListP getPage() {
        return page;
    }

    public void refresh() {
        load(new UserListP());
    }

    public void reload() {
        refresh();
    }

    public void loadMore() {
        // At the last page nothing is requested; the view is only told again whether the list is
        // empty.
        if (page.isLastPaged()) {
            view.showList(list.isEmpty());
        } else {
            load(page);
        }
    }

    private void load(UserListP previous) {
        ServiceLocator.locateUserApi().fetchFamilyApplies(type, familyId, previous, new RequestDataCallback<UserListP>() {
            @Override
            public void dataCallback(UserListP data) {
                if (checkCallbackData(data, true) && data.isErrorNone()) {
                    // A request made from a page whose current page is 0 replaces the list and
                    // clears the selection; any later page appends.
                    if (previous.getCurrent_page() == 0) {
                        list.clear();
                        selected.clear();
                    }
                    // Set on the first good answer and never reset, so it stays true after later
                    // failures.
                    ready = true;
                    page = data;
                    if (data.getUsers() != null) {
                        list.addAll(data.getUsers());
                    }
                } else if (data != null) {
                    view.showToast(data.getError_reason());
                }
                // Runs after every answer, good or bad, so the view always leaves its loading
                // state.
                view.showList(list.isEmpty());
            }
        });
    }

    public boolean isSelected(User user) {
        return selected.contains(user.getId());
    }

    /**
     * 勾选或取消一条申请
     */
    public void toggle(User user) {
        // Set.remove returns false when the id was absent, and then it is added, so each call
        // flips that one id.
        if (!selected.remove(user.getId())) {
            selected.add(user.getId());
        }
    }

    /**
     * 全部已选时全不选，否则全选
     */
    public void selectAll() {
        // Compares counts: with 3 requests and 3 checked, all are cleared; with 2 checked, every
        // id is added, giving 3.
        if (selected.size() == list.size()) {
            selected.clear();
        } else {
            for (User user : list) {
                selected.add(user.getId());
            }
        }
        view.showList(list.isEmpty());
    }

    /**
     * 处理勾选的申请：action "1" 同意，"2" 忽略
     */
    public void handleApply(String action) {
        if (selected.isEmpty()) {
            view.showToast("请先选择申请");
            return;
        }
        // The checked ids are sent as one comma-joined string, for example 12 and 15 become
        // "12,15".
        ServiceLocator.locateUserApi().handleFamilyApplies(familyId, TextUtils.join(",", selected), action,
                new RequestDataCallback<BaseProtocol>() {
                    @Override
                    public void dataCallback(BaseProtocol data) {
                        if (!checkCallbackData(data, true)) {
                            return;
                        }
                        // A non-empty reason is shown even when the action succeeded.
                        if (!TextUtils.isEmpty(data.getError_reason())) {
                            view.showToast(data.getError_reason());
                        }
                        if (data.isErrorNone()) {
                            // The selected set is not cleared here; it is emptied the next time a
                            // first page loads.
                            view.resetSelection();
                        }
                    }
                });
    }

    @Override
    public BaseView getView() {
        return view;
    }
}
