package app.personal;

import com.app.model.protocol.bean.User;

import base.BaseView;

/**
 * View for the personal center. It gets the user once a fetch succeeds.
 */
public interface PersonalCenterView extends BaseView {
    public void showUser(User user);
}
