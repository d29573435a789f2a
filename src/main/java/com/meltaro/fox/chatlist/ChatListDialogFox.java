/*
 * Shows the chat list in a dialog anchored to the bottom of the screen, with two thirds of the
 * screen height, a dimmed backdrop and a close button. The dialog creates one ChatListFragmentFox
 * in DIALOG mode on first use. It adds that fragment to its child container each time its view is
 * created and removes it again when the view is destroyed.
 */
package com.meltaro.fox.chatlist;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.fragment.BaseDialogFragment;
import com.app.util.DisplayHelper;

public class ChatListDialogFox extends BaseDialogFragment {

    /**
     * Kept across view recreations: it is created only while null, so the same instance is added
     * again after each removal.
     */
    public ChatListFragmentFox chatListFragment;

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BaseDialogFragment.STYLE_NORMAL, android.R.style.ThemeOverlay_Material_ActionBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.dialog_chat_list_fox, container);
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.Float_Up_Down_Translucent);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                layoutParams.gravity = Gravity.BOTTOM;
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                // Height is two thirds of the real window height with integer division; for
                // example, 2400 px gives 1600 px.
                layoutParams.height = DisplayHelper.getWindowRealHeight(getContext()) * 2 / 3;
                //设置dialog背景变暗程度
                layoutParams.dimAmount = 0.5f;
                window.setAttributes(layoutParams);
            }
            // Tapping outside or pressing back also dismisses the dialog, along with the close
            // icon below.
            getDialog().setCancelable(true);
            getDialog().setCanceledOnTouchOutside(true);
        }

        View back = layoutView.findViewById(R.id.iv_dialog_close);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return layoutView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Removing the child here lets onViewCreated add the same instance again on the next view,
        // since adding a fragment that is still added throws an IllegalStateException.
        if (chatListFragment != null) {
            getChildFragmentManager().beginTransaction().remove(chatListFragment).commit();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (chatListFragment == null) {
            // Created only on the first view and given ChatSource.Kind.DIALOG; later views reuse
            // this instance.
            chatListFragment = ChatListFragmentFox.newInstance(ChatSource.Kind.DIALOG);
        }
        FragmentTransaction transaction = getChildFragmentManager()
                .beginTransaction();
        // The fragment goes into the container with id fragment in the dialog_chat_list_fox
        // layout.
        transaction.add(R.id.fragment, chatListFragment);
        transaction.show(chatListFragment);
        transaction.commit();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

}
