/*
 * Screen for managing one family, which arrives as the activity parameter: it shows the family's
 * name and id and dissolves the family after confirmation. The presenter is made lazily in
 * getPresenter and is given the family in onAfterCreate. onFamilyRemoved shows a message and then
 * closes the screen.
 */
package familymanage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.app.activity.BaseWidget;
import com.app.core.R;
import com.app.dialog.ConfirmDialog;
import com.app.model.protocol.bean.Family;

import click.NormalClickListener;
import image.BasePresenter;

/**
 * 管理家族：家族名称与 ID，解散家族（确认后）
 */
public class FamilyManageWidget extends BaseWidget implements FamilyManageView {

    private FamilyManagePresenter presenter;

    public FamilyManageWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public BasePresenter getPresenter() {
        // The presenter is created on the first request and reused afterwards.
        if (presenter == null) {
            presenter = new FamilyManagePresenter(this);
        }
        return presenter;
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_family_manage);
    }

    @Override
    public void addViewAction() {
        setViewOnClick(R.id.tv_remove_family, new NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                ConfirmDialog dialog = new ConfirmDialog(getContext(), getContext().getString(R.string.family_remove_confirm));
                // Dissolving starts only from the dialog's confirm listener.
                dialog.setListener(d -> presenter.removeFamily());
                dialog.show();
            }
        });
    }

    @Override
    public void onAfterCreate() {
        Object param = getActivity().getParam();
        // Any parameter that is not a Family, null included, closes the screen before any view is
        // filled.
        if (!(param instanceof Family)) {
            finish();
            return;
        }
        Family family = (Family) param;
        presenter.setFamily(family);
        ((TextView) findViewById(R.id.tv_family_name)).setText(family.getName());
        ((TextView) findViewById(R.id.tv_family_id)).setText(getContext().getString(R.string.w2_family_id, family.getId()));
    }

    @Override
    public void onFamilyRemoved(String message) {
        // An empty server message is replaced by the local removed text before the screen closes.
        showToast(TextUtils.isEmpty(message) ? getContext().getString(R.string.family_removed) : message);
        finish();
    }
}
