/*
 * Bottom sheet with two switches, one for gift effects and one for mount effects, seeded from the
 * cached user in RuntimeData. Any toggle sends both current settings through updateUser. A good
 * reply replaces the cached user, and a failed one shows a toast. A checked box means the effect
 * is shown, while the stored flags are the inverted shielding_close values.
 */
package com.bravatro.kiwi.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.app.dialog.BaseDialog;
import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.User;
import com.google.gson.JsonObject;
import com.google.gson.Gson;

import app.api.ServiceLocator;
import com.bravatro.kiwi.R;

/**
 * 特效管理：礼物特效、座驾特效的开关（关掉即屏蔽），改动存到用户资料里
 */
public class SpecialEffectsManagementDialog extends BaseDialog {

    private final CheckBox giftEffects;
    private final CheckBox mountEffects;

    public SpecialEffectsManagementDialog(Context context) {
        super(context, R.style.bottom_dialog);
        setContentView(R.layout.dialog_special_effects_kiwi);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        giftEffects = findViewById(R.id.cb_gift_effects);
        mountEffects = findViewById(R.id.cb_mount_effects);
        User user = RuntimeData.getInstance().getUser();
        // Checked means shown, so the flag is inverted: when the gift flag is true, the box starts
        // unchecked.
        giftEffects.setChecked(!user.isGiftSpecialEffectShieldingClose());
        mountEffects.setChecked(!user.isMountSpecialEffectShieldingClose());
        giftEffects.setOnCheckedChangeListener((v, on) -> save());
        mountEffects.setOnCheckedChangeListener((v, on) -> save());
    }

    private void save() {
        JsonObject change = new JsonObject();
        // Both fields are always sent, whichever box changed, each as the inverse of its box;
        // unchecking gift effects sends gift_special_effect_shielding_close as true.
        change.addProperty("gift_special_effect_shielding_close", !giftEffects.isChecked());
        change.addProperty("mount_special_effect_shielding_close", !mountEffects.isChecked());
        // Gson builds a User from the two-property object, which is the form updateUser takes.
        ServiceLocator.locateApi().updateUser(new Gson().fromJson(change, User.class), "special_effects", new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User result) {
                // A null result is treated as a network failure. On success the returned user
                // replaces the cached one, so the next opening reads the new flags.
                if (result != null && result.isErrorNone()) {
                    RuntimeData.getInstance().setUser(result);
                } else {
                    showToast(result == null ? "网络连接失败，请稍后重试" : result.getError_reason());
                }
            }
        });
    }
}
