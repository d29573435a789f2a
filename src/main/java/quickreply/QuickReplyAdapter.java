/*
 * Lists voice quick replies in one of two modes fixed by the constructor. In management mode,
 * tapping a row plays or stops its audio, and edit and delete are shown. In picking mode, tapping
 * a row hands the reply to the view. Rows read the presenter's list directly, so the adapter has
 * to be notified after that list changes. One AudioPlayer serves all rows, and release stops it.
 */
package quickreply;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.core.R;
import com.app.model.protocol.bean.QuickReply;

import media.AudioPlayer;

/**
 * 语音快捷回复列表：管理页（带页面创建）点一条试听，带编辑、删除；选取页点一条就选它
 */
public class QuickReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final QuickReplyPresenter presenter;
    private final boolean manage;
    private final AudioPlayer player = new AudioPlayer();

    public QuickReplyAdapter(Activity activity, QuickReplyPresenter presenter) {
        this.presenter = presenter;
        // Calling the constructor with an activity selects management mode.
        this.manage = true;
    }

    public QuickReplyAdapter(QuickReplyPresenter presenter) {
        this.presenter = presenter;
        this.manage = false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder is an anonymous subclass because ViewHolder is abstract; the row's child
        // views are looked up by id at bind time.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_quick_reply, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final QuickReply reply = presenter.getReplies().get(position);
        // An empty remark shows the default label. The duration is divided by 1000 and shown as at
        // least 1, so 2500 gives 2″ and 400 gives 1″.
        View item = holder.itemView;
        ((TextView) item.findViewById(R.id.tv_remark)).setText(TextUtils.isEmpty(reply.getRemark()) ? "语音" : reply.getRemark());
        ((TextView) item.findViewById(R.id.tv_duration)).setText(Math.max(1, reply.getDuration() / 1000) + "\u2033");
        // In picking mode edit and delete are hidden, but their listeners are still set.
        item.findViewById(R.id.tv_edit).setVisibility(manage ? View.VISIBLE : View.GONE);
        item.findViewById(R.id.tv_delete).setVisibility(manage ? View.VISIBLE : View.GONE);
        item.findViewById(R.id.tv_edit).setOnClickListener(v -> presenter.getView().showEditDialog(reply));
        item.findViewById(R.id.tv_delete).setOnClickListener(
                v -> presenter.getView().showDeleteConfirm(holder.getAdapterPosition(), reply.getId()));
        item.setOnClickListener(v -> {
            if (!manage) {
                presenter.getView().onQuickReplySelected(reply);
            } else if (player.isPlaying(reply.getAudio_url())) {
                player.stop();
            } else {
                player.play(reply.getAudio_url(), null);
            }
        });
    }

    @Override
    public int getItemCount() {
        return presenter.getReplies().size();
    }

    public void release() {
        player.stop();
    }
}
