/*
 * Shows the sign-in cards in a four-column grid and acts as the SignInView that the presenter
 * reports back to. A list response makes the adapter rebind. A sign-in result opens the success
 * dialog and then asks for the list again, so the cards show the new state. The close button only
 * dismisses.
 */
package com.bravatro.kiwi.dialog;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.dialog.BaseDialog;
import com.app.model.protocol.SignInListP;
import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.SignIn;
import com.app.model.protocol.bean.User;
import com.bravatro.kiwi.R;

import java.util.List;

import app.personal.SignInAdapter;
import app.personal.SignInPresenter;
import app.personal.SignInView;
import app.ui.dialog.SignInSucceedDialog;
import image.BasePresenter;

/**
 * 每日签到弹窗：七天的签到卡片，点卡片签到；成功后弹出签到成功弹窗并刷新卡片
 */
public class SignInDialog extends BaseDialog implements SignInView {

    private SignInPresenter presenter;
    private final SignInAdapter adapter;

    public SignInDialog(Context context) {
        super(context, R.style.base_dialog);
        setContentView(R.layout.dialog_sign_in);
        RecyclerView recyclerView = findViewById(R.id.rv_sign_in);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        adapter = new SignInAdapter(presenter);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
        presenter.loadSignInList();
    }

    @Override
    public BasePresenter getPresenter() {
        // The presenter is created on the first call and reused afterwards, so every caller gets
        // the same presenter bound to this dialog.
        if (presenter == null) {
            presenter = new SignInPresenter(this);
        }
        return presenter;
    }

    @Override
    public void showSignInList(SignInListP signInListResponse) {
        // The response itself is not read here; the adapter is only told to rebind every card.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showSignInResult(SignIn signIn) {
        new SignInSucceedDialog(getContext(), signIn, this).show();
        // Reloading after the success dialog opens keeps the grid in step with the sign-in that
        // just happened.
        presenter.loadSignInList();
    }

    @Override
    public void showUser(User user) {
    }

    @Override
    public void showBanners(List<Banner> banners) {
    }
}
