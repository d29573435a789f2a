/*
 * Builds a dialog whose options are TextViews made from a string array resource, one 48dp row
 * each. Choosing one dismisses the dialog and reports the tag "filtrate" with the option text
 * through onConfirm; cancelling reports onNeutral with the same tag.
 */
package filtrate;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.core.R;
import com.app.dialog.BaseDialog;
import com.app.dialog.ChoiceDialog;
import com.app.util.DisplayHelper;

/**
 * 筛选推荐的人：点一个条件后关闭，把 "filtrate" 与所选条件交给监听的 onConfirm；返回键按取消
 */
public class FiltrateDialog extends BaseDialog {

    public FiltrateDialog(Context context, ChoiceDialog.ChoiceDialogListener listener) {
        super(context, R.style.base_dialog);
        setContentView(R.layout.dialog_yuanfen_filtrate);
        LinearLayout options = findViewById(R.id.ll_options);
        for (String option : context.getResources().getStringArray(R.array.yuanfen_filtrate_options)) {
            TextView view = new TextView(context);
            view.setText(option);
            view.setTextSize(15);
            view.setGravity(Gravity.CENTER);
            view.setOnClickListener(v -> {
                // Dialog.dismiss does not fire the cancel listener, so a choice never also reports
                // onNeutral.
                dismiss();
                listener.onConfirm("filtrate", option);
            });
            // The row height is 48 dp turned into pixels, so rows keep the same size on every
            // screen density.
            options.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayHelper.dp2px(48)));
        }
        setOnCancelListener(d -> listener.onNeutral("filtrate"));
    }
}
