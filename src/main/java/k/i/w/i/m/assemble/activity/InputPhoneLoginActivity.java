package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 输入手机号登录
 */
public class InputPhoneLoginActivity extends KiwiPhoneLoginActivity {

    public InputPhoneLoginActivity() {
        super(R.string.title_input_phone);
    }
}
