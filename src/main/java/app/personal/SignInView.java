package app.personal;

import com.app.model.protocol.SignInListP;
import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.SignIn;
import com.app.model.protocol.bean.User;

import java.util.List;

import base.BaseView;

/**
 * View for the sign-in screen: user, daily sign-in list, sign-in result and banners.
 */
public interface SignInView extends BaseView {
    public void showUser(User user);

    public void showSignInList(SignInListP signInListResponse);

    public void showSignInResult(SignIn signIn);

    public void showBanners(List<Banner> banners);
}
