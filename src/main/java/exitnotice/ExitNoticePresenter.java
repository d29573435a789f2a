/*
 * Loads the users who left a family, page by page, into one list that the adapter reads. setParams
 * must run before loading, because type and family id go with every request. Each successful
 * response replaces the stored page, which then serves as the cursor for loadMore; refresh starts
 * again with an empty page. The view gets showList after every attempt, success or failure.
 */
package exitnotice;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

import app.api.ServiceLocator;
import base.BasePresenter;
import mvp.BaseView;

/**
 * 退出家族的通知：分页加载退出的人
 */
public class ExitNoticePresenter extends BasePresenter {

    private final ExitNoticeView view;
    private final List<User> list = new ArrayList<>();
    /**
     * The last page received; loadMore passes it back to get the next page.
     */
    private UserListP page = new UserListP();
    private String type;
    private String familyId;
    /**
     * Becomes true on the first successful response and stays true.
     */
    private boolean ready;

    public ExitNoticePresenter(ExitNoticeView view) {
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
        // A new page object restarts paging from the beginning.
        load(new UserListP());
    }

    public void loadMore() {
        if (page.isLastPaged()) {
            // On the last page no request is sent, but the view still gets showList, just as it
            // does after a request.
            view.showList(list.isEmpty());
        } else {
            load(page);
        }
    }

    private void load(UserListP previous) {
        ServiceLocator.locateUserApi().fetchFamilyExits(type, familyId, previous, new RequestDataCallback<UserListP>() {
            @Override
            public void dataCallback(UserListP data) {
                if (checkCallbackData(data, true) && data.isErrorNone()) {
                    // A request made with current page 0 is a refresh, so the old list is dropped
                    // only when that response succeeds.
                    if (previous.getCurrent_page() == 0) {
                        list.clear();
                    }
                    ready = true;
                    page = data;
                    if (data.getUsers() != null) {
                        list.addAll(data.getUsers());
                    }
                } else if (data != null) {
                    // A failed response keeps the old list and page; a null response shows no
                    // toast.
                    view.showToast(data.getError_reason());
                }
                view.showList(list.isEmpty());
            }
        });
    }

    @Override
    public BaseView getView() {
        return view;
    }
}
