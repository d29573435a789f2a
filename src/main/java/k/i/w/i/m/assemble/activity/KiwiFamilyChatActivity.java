/*
 * A title-only family chat page that shows the name of the Family passed as its page parameter
 * under the title bar.
 */
package k.i.w.i.m.assemble.activity;

import android.os.Bundle;

import com.app.model.protocol.bean.Family;

import k.i.w.i.m.assemble.R;

/**
 * 家族聊天：显示家族名
 */
public class KiwiFamilyChatActivity extends TitleOnlyActivity {

    public KiwiFamilyChatActivity() {
        super(R.string.title_family_chat);
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // A page parameter that is not a Family throws ClassCastException here.
        setContent(((Family) getParam()).getName());
    }
}
