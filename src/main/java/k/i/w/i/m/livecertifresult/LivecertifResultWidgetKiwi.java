/*
 * Shows the real-person verification outcome from the RealPersonAuth the activity was opened with.
 * The status picks passed, reviewing or failed text, and the server's status text goes below it.
 * The finish button closes the page, and a missing or wrong-typed parameter closes it at once.
 */
package k.i.w.i.m.livecertifresult;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.app.activity.BaseWidget;
import com.app.core.R;
import com.app.model.protocol.bean.RealPersonAuth;

import click.NormalClickListener;
import image.BasePresenter;

/**
 * 真人认证结果：显示路由带来的 RealPersonAuth
 */
public class LivecertifResultWidgetKiwi extends BaseWidget {

    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            if (v.getId() == R.id.tv_finish) {
                handleBack();
            }
        }
    };

    public LivecertifResultWidgetKiwi(Context context) {
        super(context);
    }

    public LivecertifResultWidgetKiwi(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LivecertifResultWidgetKiwi(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * No presenter, since the page only reads its parameter and makes no requests.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_living_result_kiwi);
        Object param = getActivity().getParam();
        // Closes when the parameter is absent or of another type, because both text views depend
        // on it.
        if (!(param instanceof RealPersonAuth)) {
            finish();
            return;
        }
        RealPersonAuth auth = (RealPersonAuth) param;
        // 1 means passed and 0 under review; any other value, for example -1 or 2, shows the
        // failed text.
        int status = auth.getReal_person_status();
        ((TextView) findViewById(R.id.tv_result)).setText(status == 1 ? R.string.real_person_passed
                : status == 0 ? R.string.real_person_reviewing : R.string.real_person_failed);
        ((TextView) findViewById(R.id.tv_result_desc)).setText(auth.getReal_person_status_text());
    }

    @Override
    public void addViewAction() {
        setViewOnClick(R.id.tv_finish, clickListener);
    }

    /**
     * 返回：结果已经看过，关闭本页
     */
    public void handleBack() {
        finish();
    }
}
