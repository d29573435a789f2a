/*
 * Builds a settings screen with a do-not-disturb switch, a video price row, cover video and
 * beauty-setting rows, and a menu list whose data comes from the presenter. When content is
 * created, the widget reads the current User from the presenter to seed the switch and price
 * label. After that, taps and switch changes go to the presenter, which answers through the view
 * callbacks onDisturbResult, onVideoPriceList, onOptionUpdated and onMenuList. Every programmatic
 * change to the switch goes through setCheckedImmediatelyNoEvent, so restoring its state never
 * re-fires checkedListener. EventBus registration starts in onCreateContent and ends in onDestroy.
 */
package com.dordabex.goddess.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.qqtheme.framework.picker.SinglePicker;

import com.app.activity.BaseWidget;
import com.app.dialog.DialogHelper;
import com.app.dialog.ChoiceDialog;
import com.app.model.BaseRuntimeData;
import com.app.model.protocol.UserOptionP;
import com.app.model.protocol.bean.TabMenu;
import com.app.model.protocol.bean.User;
import com.kyleduo.switchbutton.SwitchButton;

import executor.ExecutorHolder;

import goddess.GoddessSettingPresenter;
import goddess.GoddessSettingView;
import goddess.SettingMenuAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import image.BasePresenter;

public class GoddessSettingWidget extends BaseWidget implements GoddessSettingView {

    public SwitchButton disturbSwitch;
    public GoddessSettingPresenter presenter;
    public RecyclerView recyclerView;
    public SettingMenuAdapter menuAdapter;
    /**
     * Set once the disturb dialog ends through confirm or cancel, so the dismiss listener can tell
     * a real choice from any other dismissal and reset the switch only in that second case.
     */
    public boolean disturbConfirmed = false;
    public TextView priceStateText;
    /**
     * Lets the first onResume skip the adapter refresh, because onCreateContent has just requested
     * the menus.
     */
    public boolean firstResume = true;

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The cover video screen opens for any cover_status other than 0; status 0 only shows
            // a toast.
            if (v.getId() == R.id.rl_cover_video) {
                // status 0: cover video is under review
                if (presenter.getUser().getCover_status() != 0) {
                    presenter.getRouter().openCoverVideo();
                } else {
                    showToast("封面视频审核中");
                }
            } else if (v.getId() == R.id.rl_video_price) {
                presenter.loadVideoPrices();
            } else if (v.getId() == R.id.rl_beauty_setting) {
                presenter.openBeautySetting();
            }
        }
    };
    public CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The switch already shows "on" when this fires, so turning it on is provisional until
            // the dialog is confirmed. Turning it off goes straight to the presenter with no
            // prompt.
            if (isChecked) {
                showDisturbDialog();
            } else {
                presenter.setDisturb(isChecked);
            }
        }
    };

    public GoddessSettingWidget(Context context) {
        super(context);
    }

    public GoddessSettingWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoddessSettingWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_goddess_setting);
        EventBus.getDefault().register(this);

        disturbSwitch = findViewById(R.id.sb_switch);
        // Relies on presenter already existing, which happens through getPresenter; presenter is
        // never created lazily here.
        final User user = presenter.getUser();
        // Only a disturb_status of 1 shows the switch as on; every other value shows it off.
        disturbSwitch.setCheckedImmediatelyNoEvent(user.getDisturb_status() == 1);
        priceStateText = findViewById(R.id.tv_video_price_state);
        priceStateText.setText(user.getVideo_dating_price_text());
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter is set in a posted runnable, so menuAdapter can still be null right after
        // this method returns.
        ExecutorHolder.getInstance().getMainExecutor().execute(new Runnable() {
            @Override
            public void run() {
                recyclerView.setAdapter(menuAdapter = new SettingMenuAdapter(presenter));
            }
        });

        // The reply arrives in onMenuList, which refreshes only if the posted runnable has already
        // created menuAdapter.
        presenter.loadMenus();
    }

    @Override
    public void addViewAction() {
        // The listener is attached after onCreateContent has set the initial state, and that
        // setter fires no event anyway.
        disturbSwitch.setOnCheckedChangeListener(checkedListener);

        findViewById(R.id.rl_cover_video).setOnClickListener(clickListener);
        findViewById(R.id.rl_video_price).setOnClickListener(clickListener);
        findViewById(R.id.rl_beauty_setting).setOnClickListener(clickListener);
    }

    @Override
    public BasePresenter getPresenter() {
        // Lazy creation makes the first caller create the presenter that every other method here
        // uses.
        if (presenter == null)
            presenter = new GoddessSettingPresenter(this);
        return presenter;
    }

    @Override
    public void onOptionUpdated(String type, User object) {
        setText(R.id.tv_video_price_state, object.getVideo_dating_price_text());
    }

    @Override
    public void onDisturbResult(int isDisturb) {
        // Result codes: 0 forces off and 1 forces on. 2 flips whatever the switch now shows, so
        // "on" becomes "off". Any other value leaves the switch unchanged.
        if (isDisturb == 0) {
            disturbSwitch.setCheckedImmediatelyNoEvent(false);
        } else if (isDisturb == 1) {
            disturbSwitch.setCheckedImmediatelyNoEvent(true);
        } else if (isDisturb == 2) {
            disturbSwitch.setCheckedImmediatelyNoEvent(!disturbSwitch.isChecked());
        }
    }

    @Override
    public void onVideoPriceList(final List<UserOptionP.Price> priceList) {
        // A null list means nothing to show, so no picker opens.
        if (priceList == null) {
            return;
        }
        final List<String> values = new ArrayList<>();
        // Defaults to the first row when no option text is found inside the current price label.
        int selectIndex = 0;
        String price = presenter.getUser().getVideo_dating_price_text();
        for (int i = 0; i < priceList.size(); i++) {
            String one = priceList.get(i).getPrice_text();
            values.add(one);
            // Matching is by substring and the last match wins. With label "30 per minute" and
            // options ["3", "30"], both match and index 1 is chosen. With the order ["30", "3"],
            // index 1 is "3" and that row would be preselected instead.
            if (price.contains(one)) {
                selectIndex = i;
            }
        }

        final SinglePicker<String> picker = new SinglePicker<String>(mActivity, values);
        picker.setSelectedIndex(selectIndex);
        picker.setLineSpaceMultiplier(3);
        picker.setDividerColor(-5329234);
        picker.setCancelTextColor(-6710887);
        picker.setCancelVisible(false);
        picker.setSubmitTextColor(-16748037);
        picker.setTextColor(-13421773);
        picker.setTopLineVisible(true);
        picker.setTopLineColor(-6710887);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                // The index maps straight back into priceList because values was filled in the
                // same order.
                showVideoPriceDialog(priceList.get(index));
            }
        });
        picker.show();
    }

    public final void showVideoPriceDialog(final UserOptionP.Price price) {
        String tip = "";
        String content;
        // A price of 0 gets its own question plus an extra tip line; any other price is put into
        // the question and the tip stays empty.
        if (price.getPrice() == 0) {
            content = "视频约会价格确定设置免费？";
            tip = "设置免费后对方主动视频没收益";
        } else {
            content = "视频约会价格确定设置" + price.getPrice() + "钻石/分钟吗？";
        }
        ChoiceDialog dialog = new ChoiceDialog(mActivity, content, tip, "", new ChoiceDialog.ChoiceDialogListener() {
            @Override
            public void onMiddleClick(String middleText) {
                DialogHelper.onMiddleClick(this, middleText);
            }

            @Override
            public void onConfirm(String txt1, String txt2) {
                // Nothing changes until confirm; cancel is a no-op. The new label arrives later
                // through onOptionUpdated.
                presenter.updateOption("video_dating_price", price);
            }

            @Override
            public void onCancel(String text) {
            }
        });
        dialog.setNegativeText("再想想");
        dialog.show();
    }

    public final void showDisturbDialog() {
        // Cleared each time the dialog opens, so a choice from an earlier dialog cannot suppress
        // this one's reset.
        disturbConfirmed = false;
        Dialog dialog = new ChoiceDialog(getContext(), getString(R.string.open_disturb_notice),
                "open_disturb", new ChoiceDialog.ChoiceDialogListener() {
            @Override
            public void onMiddleClick(String middleText) {
                DialogHelper.onMiddleClick(this, middleText);
            }

            @Override
            public void onConfirm(String txt1, String txt2) {
                disturbConfirmed = true;
                presenter.setDisturb(true);
            }

            @Override
            public void onCancel(String text) {
                disturbConfirmed = true;
                disturbSwitch.setCheckedImmediatelyNoEvent(false);
            }
        });
        // Runs after confirm and cancel as well. The flag makes it reset the switch to off only
        // when the dialog closed without either button.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (!disturbConfirmed) {
                    disturbSwitch.setCheckedImmediatelyNoEvent(false);
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onMenuList(List<TabMenu> listMenu) {
        if(menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onEventMainThread(Integer event) {
        // Resyncs the switch from the shared runtime user when event 26 arrives.
        if (event == 26) {
            // Registration happens before disturbSwitch is assigned in onCreateContent, so an
            // event can arrive while it is still null.
            if (disturbSwitch != null) {
                disturbSwitch
                        .setCheckedImmediatelyNoEvent(BaseRuntimeData.getInstance().getUser().getDisturb_status() == 1);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the user on every resume, including the first.
        presenter.refreshUser();
        // Later resumes redraw the menu rows in case their data changed while the screen was
        // hidden.
        if (!firstResume) {
            menuAdapter.notifyDataSetChanged();
        }
        firstResume = false;
    }

    @Override
    public void onUserInfo(User user) {}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateContent, so the bus stops calling
        // onEventMainThread once the screen is gone.
        EventBus.getDefault().unregister(this);
    }
}
