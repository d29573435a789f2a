/*
 * Shows the presenter's family frames as a grid of image and name, marking the frame whose id
 * matches the presenter's current one as selected. One shared click listener reads the row's
 * position from the view's tag and asks the presenter to select it.
 */
package frame;

import android.view.View;

import com.app.core.R;
import com.app.model.protocol.bean.FamilyFrame;

import adapter.BaseRecyclerAdapter;
import adapter.MenuViewHolder;
import image.ImageLoader;

/**
 * 家族框格子：框的图片和名字，当前的框选中；点一个换上它
 */
public class FrameAdapter extends BaseRecyclerAdapter<MenuViewHolder> {

    private final FramePresenter presenter;
    private final ImageLoader imageLoader = new ImageLoader(R.mipmap.icon_family_frame_default);

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Expects setItemClickListener to have stored the Integer position as a tag keyed by
            // the view's own id.
            presenter.select((Integer) v.getTag(v.getId()));
        }
    };

    public FrameAdapter(FramePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_family_frame;
    }

    @Override
    public int getItemCount() {
        return presenter.getList().size();
    }

    @Override
    public void bindItem(MenuViewHolder holder, int position) {
        FamilyFrame frame = presenter.getList().get(position);
        imageLoader.loadImage(frame.getImage_url(), holder.getImageView(R.id.iv_frame));
        holder.setText(R.id.tv_name, frame.getName());
        // The selected mark is worked out anew on each bind, so redrawing the old and new rows is
        // enough to move it.
        holder.setSelected(R.id.fl_frame, presenter.isSelected(frame));
        holder.setItemClickListener(clickListener, position);
    }
}
