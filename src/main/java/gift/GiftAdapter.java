/*
 * Shows up to four gifts in a RecyclerView, each with its name and an image that starts as the
 * default gift icon and is replaced by the gift's image URL when one is present. Each row's click
 * is wrapped in a GiftClickListener that remembers the bound position and forwards it to the
 * adapter's current OnGiftClickListener. Until setListener replaces it, the default listener
 * passes clicks to GiftClickDispatcher.dispatchClick, which does nothing. A null list passed to
 * the constructor becomes an empty list, so the count and bind methods never see null.
 */
package gift;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import click.NormalClickListener;

import com.app.model.protocol.bean.Gift;
import com.meltaro.fox.userdetail.R;

import image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.GiftViewHolder> {

    public Context context;
    public List<Gift> gifts;
    public OnGiftClickListener listener;
    public ImageLoader imageLoader;

    public GiftAdapter(Context context, List<Gift> g) {
        this.context = context;
        this.gifts = g;
        if (g == null) {
            gifts = new ArrayList<Gift>();
        }
        imageLoader = new ImageLoader(R.mipmap.icon_gift_default);
		// The default listener passes itself, not a caller's listener, to the dispatcher.
		this.listener = new GiftAdapter.OnGiftClickListener() {
			@Override
			public void onGiftClick(int position) {
			GiftClickDispatcher.dispatchClick(this, position);
		}
		};
    }

    public void setListener(OnGiftClickListener l) {
        this.listener = l;
    }

    @Override
    public int getItemCount() {
        // Caps the row count at four: seven gifts give 4 rows, while two gifts give 2.
        return gifts.size() > 4 ? 4 : gifts.size();
    }

    @Override
    public GiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_user_detail_gift_fox, null);
        return new GiftViewHolder(view);

    }

    @Override
    public void onBindViewHolder(GiftViewHolder holder, int position) {
        Gift gift = gifts.get(position);
        if (gift == null) {
            return;
        }
        holder.name.setText(gift.getName());
        // The default icon is set before loading so that a recycled row never keeps the previous
        // gift's picture, whether the new URL is empty or still loading.
        holder.image.setImageResource(R.mipmap.icon_gift_default);
        if ( !TextUtils.isEmpty(gift.getImage_url()) ) {
            imageLoader.load(gift.getImage_url(), holder.image);
        }
        // The listener captures the position at bind time, so a click reports the index the row
        // was last bound with.
        holder.itemView.setOnClickListener(new GiftClickListener(position));
    }

    public class GiftViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView name;

        public GiftViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
            name = itemView.findViewById(R.id.tv_name);
            TextView number = itemView.findViewById(R.id.tv_number);
        }
    }

    public class GiftClickListener extends NormalClickListener {

        public int position;

        public GiftClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onNormalClick(View v) {
            if (listener != null) {
                listener.onGiftClick(position);
            }
        }

    }

    public interface OnGiftClickListener {
        public void onGiftClick(int position);
    }

}
