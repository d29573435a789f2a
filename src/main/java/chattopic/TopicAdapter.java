/*
 * Renders the presenter's topics as single-text rows and reports taps through the presenter's
 * view. The adapter holds no data, so the presenter's list must change before the adapter is
 * notified.
 */
package chattopic;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.core.R;

/**
 * 话题列表：点一条就选它
 */
public class TopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final TopicPresenter presenter;

    public TopicAdapter(TopicPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout root must be a TextView, because binding casts itemView to one.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_chat_phrase, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(presenter.getTopic(position).getContent());
        // The position is read at tap time, not captured at bind, so it stays right after inserts;
        // during a removal it can be NO_POSITION.
        holder.itemView.setOnClickListener(v -> presenter.getView().onTopicClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return presenter.getTopics().size();
    }
}
