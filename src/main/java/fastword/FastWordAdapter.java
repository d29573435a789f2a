/*
 * Shows each saved quick phrase as a single TextView row and reports a tap to the presenter's
 * view; the count and rows come straight from the presenter's list on every call.
 */
package fastword;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.core.R;
import com.app.model.protocol.bean.FastWord;

/**
 * 常用语列表：点一条就选它
 */
public class FastWordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final FastWordPresenter presenter;

    public FastWordAdapter(FastWordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout's root must be a TextView, because bind casts itemView to one.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_chat_phrase, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final FastWord fastWord = presenter.getFastWords().get(position);
        ((TextView) holder.itemView).setText(fastWord.getContent());
        // Captures the FastWord itself, not the position, so the tap hands over the phrase bound
        // to this row.
        holder.itemView.setOnClickListener(v -> presenter.getView().onFastWordSelected(fastWord));
    }

    @Override
    public int getItemCount() {
        return presenter.getFastWords().size();
    }
}
