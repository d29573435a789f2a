/*
 * A widget that lists quick replies, which the user can add, edit and delete. Adding is done
 * through a record dialog, and when the presenter's config has a create tip, that tip is shown as
 * a toast instead. A start-up parameter of "open_dialog" makes the record dialog open once after
 * the first data load. The record and edit dialogs are created on first use and then reused.
 * Saving, deleting and reloading go through the presenter, which calls back onDataLoaded,
 * onSaveFailed, showEditDialog and showDeleteConfirm. Pull-to-refresh reloads the list.
 */
package k.i.w.i.m.quickreply;

import quickreply.QuickReplyAdapter;
import quickreply.QuickReplyPresenter;
import quickreply.QuickReplyView;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseWidget;
import com.app.dialog.ChoiceDialog;
import com.app.dialog.DialogHelper;
import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.protocol.bean.QuickReply;
import com.app.util.SpaceItemDecoration;
import com.app.util.Util;
import com.bravatro.kiwi.dialog.QuickReplyEditDialog;
import com.bravatro.kiwi.dialog.RecordAudioReplyDialog;

import refreshlayout.RefreshEvent;

import click.NormalClickListener;

import image.BasePresenter;

public class QuickReplyWidgetKiwi extends BaseWidget implements QuickReplyView {

    public RecyclerView recyclerView;

    public QuickReplyAdapter adapter;
    public QuickReplyPresenter presenter;

    /**
     * Holds the widget's string parameter until the next onDataLoaded, which acts on it and then
     * clears it.
     */
    public String pendingAction;

    public RecordAudioReplyDialog replyDialog;

    public QuickReplyEditDialog editDialog;


    public QuickReplyWidgetKiwi(Context context) {
        super(context);
    }

    public QuickReplyWidgetKiwi(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuickReplyWidgetKiwi(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NormalClickListener commitClickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            if (v.getId() == R.id.tv_commit) {

                // A non-empty create tip blocks adding; for example, any tip text is toasted and
                // the dialog stays closed.
                if (!TextUtils.isEmpty(presenter.getConfig().getCreate_tip())) {
                    showToast(presenter.getConfig().getCreate_tip());
                } else {
                    showReplyDialog();
                }
            }
        }
    };

    public RecordAudioReplyDialog.Callback dialogListener=new RecordAudioReplyDialog.Callback() {
        @Override
        public void onComplete() {
            // After a recording is completed, the list is reloaded so the new reply appears.
            presenter.loadReplies();
        }
    };

    @Override
    public void addViewAction() {
        super.addViewAction();
        setViewOnClick(R.id.tv_commit, commitClickListener);
    }

    @Override
    public void onDataLoaded(boolean empty) {
        setVisibility(R.id.tv_empty, empty);
        adapter.notifyDataSetChanged();

        // The pending "open_dialog" opens the record dialog only if no create tip is set, using
        // the same rule as the commit button.
        if (TextUtils.isEmpty(presenter.getConfig().getCreate_tip()) && TextUtils.equals("open_dialog", pendingAction)) {
            showReplyDialog();
        }
        // Cleared after every load, whether or not it was used, so a later refresh never opens the
        // dialog again.
        pendingAction = null;
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new QuickReplyPresenter(this);
        }
        return presenter;
    }

    public void showReplyDialog(){
        // The callback is attached only when the dialog is first built; later calls just show it
        // again.
        if (replyDialog == null) {
            replyDialog = new RecordAudioReplyDialog(getActivity());
            replyDialog.setCallback(dialogListener);
        }
        replyDialog.show();
    }




    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        presenter.loadReplies();
        // Read after the load is requested; it is checked later in onDataLoaded.
        pendingAction = getParamStr();
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_quickreply_kiwi);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        // Only pull-to-refresh is used here; the whole list comes from a single loadReplies call.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setPrimaryColors(Color.parseColor("#F5F6F9"));

        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(
                new SpaceItemDecoration(Util.dip2px(1.0F), 0, 0));
        recyclerView.setAdapter(adapter = new QuickReplyAdapter(getActivity(),presenter));
    }

    @Override
    public void onDestroy() {
        // Releases the adapter and dialog; the dialog field is set to null so a later
        // showReplyDialog would build a new one.
        if (adapter != null) {
            adapter.release();
        }
        if (replyDialog != null) {
            replyDialog.release();
            replyDialog = null;
        }
        super.onDestroy();
    }


    @Override
    public void onRefresh(RefreshEvent refreshlayout) {
        super.onRefresh(refreshlayout);
        presenter.loadReplies();
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        // Stops the refresh animation after each request, including pull-to-refresh.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onSaveFailed(String error) {
        // Closes the edit dialog and reloads, so the list shows the stored data and not the failed
        // edit.
        if (editDialog != null) {
            editDialog.dismiss();
        }
        presenter.loadReplies();
        showToast(error);
    }

    @Override
    public void showEditDialog(QuickReply reply) {
        if (editDialog == null) {
            // The listener is made once; it saves using the reply the dialog hands back, not a
            // captured one, so a reused dialog saves whichever reply was last set.
            editDialog = new QuickReplyEditDialog(getActivity(), new QuickReplyEditDialog.OnSaveListener() {
                @Override
                public void onSave(String remark, ChatMsgDM chatMessage, QuickReply quickReply) {
                    presenter.saveReply(quickReply.getId(), remark);
                }
            });
        }
        // Limits and tip are reapplied on every show from the current config, and the remark and
        // reply are then reset to the tapped item.
        editDialog.setLimits(presenter.getConfig().getRemark_tip(), presenter.getConfig().getMax_length(),
                presenter.getConfig().getMin_length());
        editDialog.setRemark(reply.getRemark());
        editDialog.setReply(reply);
        editDialog.show();
    }

    @Override
    public void showDeleteConfirm(final int position, final int userId) {
        // The text asks whether to delete this voice message; only confirm calls deleteReply with
        // the captured position and user ID, and cancel does nothing.
        ChoiceDialog choiceDialog = new ChoiceDialog(getContext(), "确定删除这条语音吗？", "", new ChoiceDialog.ChoiceDialogListener() {
            @Override
            public void onConfirm(String content, String extra) {
                presenter.deleteReply(position, userId);
            }

            @Override
            public void onCancel(String content) {

            }

            @Override
            public void onChoice(String content) {
                // The neutral choice is handed to DialogHelper.onNeutral along with this listener.
                DialogHelper.onNeutral(this, content);
            }
        });
        choiceDialog.setPositiveText("确定");
        choiceDialog.setNegativeText("取消");
        choiceDialog.setMode(0);
        choiceDialog.setTextColor(Color.parseColor("#000000"));
        choiceDialog.show();
    }
}
