/*
 * Loads the family frames of one frameType page by page and switches the family's frame. refresh
 * starts from a blank FamilyFrameListP and clears the list, while loadMore resends the last
 * response to get the next page. Every load ends with onDataChanged(isEmpty, -1). select sends the
 * chosen frame's id, and on success moves frameId to it and reports the old and new positions so
 * only those rows are redrawn. frameId and frameType should be set before loading.
 */
package frame;

import android.text.TextUtils;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.FamilyFrameListP;
import com.app.model.protocol.bean.FamilyFrame;

import java.util.ArrayList;
import java.util.List;

import app.api.ServiceLocator;
import image.BasePresenter;
import mvp.BaseView;

/**
 * 选家族框：分页加载可选的框，点一个换到自己的家族上（当前的框带勾）
 */
public class FramePresenter extends BasePresenter {

    private final FrameView view;
    private final List<FamilyFrame> list = new ArrayList<>();
    /**
     * The last page response; loadMore resends it to continue paging.
     */
    private FamilyFrameListP listP = new FamilyFrameListP();
    /**
     * Id of the frame now on the family; compared with TextUtils.equals, so a null id matches only
     * a frame whose id is also null.
     */
    private String frameId;
    private int frameType;

    public FramePresenter(FrameView view) {
        this.view = view;
    }

    public void setFrameId(String frameId) {
        this.frameId = frameId;
    }

    public void setFrameType(int frameType) {
        this.frameType = frameType;
    }

    public FamilyFrameListP getListP() {
        return listP;
    }

    public List<FamilyFrame> getList() {
        return list;
    }

    /**
     * 还没有加载到框时，页面再次显示就重新加载
     */
    public boolean shouldRefresh() {
        return list.isEmpty();
    }

    public void refresh() {
        load(new FamilyFrameListP(), true);
    }

    public void loadMore() {
        if (listP.isLastPaged()) {
            // On the last page no request is sent, but the view is still told so it can end its
            // loading state.
            view.onDataChanged(list.isEmpty(), -1);
        } else {
            load(listP, false);
        }
    }

    private void load(FamilyFrameListP previous, boolean first) {
        ServiceLocator.locateUserApi().fetchFamilyFrames(frameType, previous, new RequestDataCallback<FamilyFrameListP>() {
            @Override
            public void dataCallback(FamilyFrameListP data) {
                if (checkCallbackData(data, true) && data.isErrorNone()) {
                    // Only refresh clears; loadMore appends whatever page number comes back.
                    if (first) {
                        list.clear();
                    }
                    listP = data;
                    if (data.getFrames() != null) {
                        list.addAll(data.getFrames());
                    }
                } else if (data != null) {
                    view.showToast(data.getError_reason());
                }
                // Also runs on failure, with the list unchanged.
                view.onDataChanged(list.isEmpty(), -1);
            }
        });
    }

    public boolean isSelected(FamilyFrame frame) {
        return TextUtils.equals(frame.getId(), frameId);
    }

    /**
     * 换上第 position 个框；成功后勾从原来的框移到这个框
     */
    public void select(int position) {
        FamilyFrame frame = list.get(position);
        // Picking the frame already in use sends nothing.
        if (isSelected(frame)) {
            return;
        }
        ServiceLocator.locateUserApi().selectFamilyFrame(frame.getId(), frameType, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol data) {
                // A rejected response leaves the selection as it was, and nothing more is shown
                // here.
                if (!checkCallbackData(data, true)) {
                    return;
                }
                if (!data.isErrorNone()) {
                    view.showToast(data.getError_reason());
                    return;
                }
                // Finds the row still marked before frameId changes, since afterwards isSelected
                // would point at the new frame; if several rows match, the last one wins.
                int old = -1;
                for (int i = 0; i < list.size(); i++) {
                    if (isSelected(list.get(i))) {
                        old = i;
                    }
                }
                frameId = frame.getId();
                if (old >= 0) {
                    view.onDataChanged(false, old);
                }
                // If the list was reloaded meanwhile and the frame is no longer found, indexOf
                // gives -1, which FrameView reads as a whole-list change.
                view.onDataChanged(false, list.indexOf(frame));
            }
        });
    }

    @Override
    public BaseView getView() {
        return view;
    }
}
