/*
 * Shows a family's name and id in the shared tip layout. The confirm button opens the family
 * detail page through the host router, and the cancel button only closes the dialog.
 */
package app.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import com.app.dialog.BaseDialog;
import com.app.model.protocol.bean.Family;
import com.bravatro.kiwi.R;

import app.api.ServiceLocator;

/**
 * 家族简介：名称和 ID，可打开家族详情
 */
public class FamilyInfoDialog extends BaseDialog {

    public FamilyInfoDialog(Context context, final Family family) {
        super(context, R.style.base_dialog);
        setContentView(R.layout.dialog_tip_popup);
        ((TextView) findViewById(R.id.tv_title)).setText(family.getName());
        ((TextView) findViewById(R.id.tv_content)).setText(
                context.getString(R.string.family_info_id, family.getId()));
        TextView openView = findViewById(R.id.tv_confirm);
        openView.setText(R.string.family_info_open);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        openView.setOnClickListener(v -> {
            // Closes the dialog first, then opens the detail page by the family id converted to a
            // string.
            dismiss();
            ServiceLocator.locateHost().openFamilyDetailById(String.valueOf(family.getId()));
        });
    }
}
