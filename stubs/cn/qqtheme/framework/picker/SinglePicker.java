/*
 * The setters only store styling and the listener in fields, and only show reads them: each show
 * call builds a new dialog, so a setter called after show changes nothing until the next show. The
 * wheel shows each item as String.valueOf text. A selected index past the end moves to the last
 * item, and confirming with an empty list closes the dialog without calling the listener.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

/**
 * Stand-in for AndroidPicker's SinglePicker (the library is not served here): a bottom dialog with
 * a cancel and a confirm button over a wheel of the given items; confirming reports the item on
 * the wheel. Only the members the app calls.
 */
public class SinglePicker<T> {

    public interface OnItemPickListener<T> {
        void onItemPicked(int index, T item);
    }

    private final Activity activity;
    private final List<T> items;
    private int selectedIndex;
    private int dividerColor = Color.LTGRAY;
    private int cancelTextColor = Color.GRAY;
    private boolean cancelVisible = true;
    private int submitTextColor = Color.BLUE;
    private int textColor = Color.BLACK;
    private boolean topLineVisible;
    private int topLineColor = Color.LTGRAY;
    private OnItemPickListener<T> listener;

    public SinglePicker(Activity activity, List<T> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * 行距：这里的滚轮（NumberPicker）用自己的行距
     */
    public void setLineSpaceMultiplier(float lineSpaceMultiplier) {
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    public void setCancelTextColor(int cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
    }

    public void setCancelVisible(boolean cancelVisible) {
        this.cancelVisible = cancelVisible;
    }

    public void setSubmitTextColor(int submitTextColor) {
        this.submitTextColor = submitTextColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTopLineVisible(boolean topLineVisible) {
        this.topLineVisible = topLineVisible;
    }

    public void setTopLineColor(int topLineColor) {
        this.topLineColor = topLineColor;
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        this.listener = listener;
    }

    public void show() {
        float density = activity.getResources().getDisplayMetrics().density;
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(activity);
        TextView cancel = button("取消", cancelTextColor, density);
        cancel.setVisibility(cancelVisible ? View.VISIBLE : View.INVISIBLE);
        TextView submit = button("确定", submitTextColor, density);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, (int) (44 * density), 1));
        bar.addView(submit, new LinearLayout.LayoutParams(0, (int) (44 * density), 1));
        root.addView(bar);

        View line = new View(activity);
        line.setBackgroundColor(topLineColor);
        line.setVisibility(topLineVisible ? View.VISIBLE : View.GONE);
        root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        NumberPicker wheel = new NumberPicker(activity);
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(items.get(i));
        }
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, texts.length - 1));
        wheel.setDisplayedValues(texts.length == 0 ? null : texts);
        wheel.setValue(Math.min(selectedIndex, wheel.getMaxValue()));
        wheel.setTextColor(textColor);
        root.addView(wheel);
        View divider = new View(activity);
        divider.setBackgroundColor(dividerColor);
        root.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null && texts.length > 0) {
                listener.onItemPicked(wheel.getValue(), items.get(wheel.getValue()));
            }
        });
        dialog.setContentView(root);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    private TextView button(String text, int color, float density) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(15);
        button.setGravity(Gravity.CENTER);
        button.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
        return button;
    }
}
