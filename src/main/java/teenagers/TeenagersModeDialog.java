/*
 * Builds a two-button tip dialog on the shared tip layout, with days inserted into the content
 * format string. The "known" button only closes the dialog; the "open" button closes it first and
 * then asks the host to open the teenager mode page.
 */
package teenagers;

import android.widget.TextView;

import com.app.activity.CoreActivity;
import com.app.core.R;
import com.app.dialog.BaseDialog;

import app.api.ServiceLocator;

/**
 * 青少年模式提示：说明和天数，“去开启”打开青少年模式页面
 */
public class TeenagersModeDialog extends BaseDialog {

    public TeenagersModeDialog(CoreActivity activity, String days) {
        super(activity, R.style.base_dialog);
        setContentView(R.layout.dialog_tip_popup);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.teenagers_title);
        ((TextView) findViewById(R.id.tv_content)).setText(activity.getString(R.string.teenagers_content, days));
        TextView knownView = findViewById(R.id.tv_cancel);
        knownView.setText(R.string.dialog_known);
        knownView.setOnClickListener(v -> dismiss());
        TextView openView = findViewById(R.id.tv_confirm);
        openView.setText(R.string.teenagers_open);
        openView.setOnClickListener(v -> {
            dismiss();
            ServiceLocator.locateHost().openAdolescentModel();
        });
    }
}
