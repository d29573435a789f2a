/*
 * Row of common phrases shown above the input bar. Each row is inflated from the constructor's
 * context, shows one string, and passes a tap on tv_item to the shared listener.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.core.R;

import java.util.List;

/**
 * 输入栏上方横排的常用语：点击条目（id tv_item）交给点击监听
 */
public class UsefulExpressionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held as given, not copied; a null list makes getItemCount throw NullPointerException.
     */
    private final List<String> expressions;
    private final Context context;
    private View.OnClickListener onItemClickListener;

    public UsefulExpressionsAdapter(List<String> expressions, Context context) {
        this.expressions = expressions;
        this.context = context;
    }

    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the constructor's context rather than the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.item_useful_expressions_item, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView item = holder.itemView.findViewById(R.id.tv_item);
        item.setText(expressions.get(position));
        // All rows share one listener that gets no position, so it must tell rows apart by the
        // tapped TextView, for example by its text.
        item.setOnClickListener(onItemClickListener);
    }

    @Override
    public int getItemCount() {
        return expressions.size();
    }
}
