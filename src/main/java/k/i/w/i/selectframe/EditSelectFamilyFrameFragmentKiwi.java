/*
 * Shows family frames in a three-column grid and loads them page by page through a FramePresenter.
 * getPresenter creates the presenter lazily. onCreateContent reads the frame id and type from the
 * arguments, gives them to the presenter and builds the grid. onFirstLoad, onRefresh, onLoadMore
 * and the visibility callback ask the presenter for data. The presenter then reports back through
 * onDataChanged, which stops the refresh indicators and updates the adapter.
 */
package k.i.w.i.selectframe;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseFragment;
import com.app.util.SpaceItemDecoration;
import com.app.util.Util;

import frame.FrameAdapter;
import frame.FramePresenter;
import frame.FrameView;

import refresh.RefreshEvent;

import image.BasePresenter;

import k.i.w.i.editfamilyframe.R;

/**
 * 选择家族框
 */
public class EditSelectFamilyFrameFragmentKiwi extends BaseFragment implements FrameView {

	public FramePresenter presenter;
	public RecyclerView recyclerView;
	public FrameAdapter adapter;
	public String frameId;
	public int frameType;

	@Override
	public void addViewAction() {
		super.addViewAction();
	}

	@Override
	public void onDataChanged(boolean isRefresh, int type) {
		// The presenter's last-page flag is passed on when the request finishes, so the refresh
		// layout can stop offering load-more once no pages remain.
		requestDataFinish(presenter.getListP().isLastPaged());

		setVisibility(R.id.tv_empty, isRefresh);

		if (null == adapter) {
			return;
		}
		// A type of -1 redraws every cell. Any other value is taken as the position of one cell,
		// so 4 redraws only the fifth frame.
		if (type == -1) {
			adapter.notifyDataSetChanged();
		} else {
			adapter.notifyItemChanged(type);
		}
	}

	@Override
	public BasePresenter getPresenter() {
		if (presenter == null) {
			presenter = new FramePresenter(this);
		}
		return presenter;
	}

	@Override
	public void onCreateContent(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_fans_kiwi);
		super.onCreateContent(savedInstanceState);
		setShowAd(false);
		// presenter is used here without a null check, so getPresenter() must already have run.
		// A fragment the system recreates comes back through the empty constructor, with the
		// values in its arguments.
		if (getArguments() != null) {
			frameId = getArguments().getString("frame_id");
			frameType = getArguments().getInt("frame_type");
		}
		presenter.setFrameId(frameId);
		presenter.setFrameType(frameType);
		smartRefreshLayout = findViewById(R.id.refreshLayout);
		recyclerView = findViewById(R.id.recyclerview);
		// Without an item animator, a single-cell update is not drawn with the default change
		// animation.
		recyclerView.setItemAnimator(null);
		recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
		// The spacing is converted from 1 dp to pixels for the device's density before it is given
		// to the decoration.
		recyclerView.addItemDecoration(new SpaceItemDecoration(Util.dip2px(1), 0, 0));
		adapter = new FrameAdapter(presenter);
		recyclerView.setAdapter(adapter);
	}


	@Override
	public void onFirstLoad() {
		super.onFirstLoad();
		showProgress();
		presenter.refresh();
	}

	@Override
	public void onFragmentVisibleChange(boolean isVisible) {
		super.onFragmentVisibleChange(isVisible);
		// A refresh runs only when the fragment becomes visible and the presenter reports it is
		// needed. The list is first scrolled back to the top, but only if it already has items.
		if (presenter != null && presenter.shouldRefresh() && isVisible) {
			if (recyclerView != null && adapter != null && presenter.getList().size() > 0) {
				recyclerView.scrollToPosition(0);
			}
			presenter.refresh();
		}

	}

	@Override
	public void onLoadMore(RefreshEvent event) {
		presenter.loadMore();
	}

	@Override
	public void onRefresh(RefreshEvent event) {
		presenter.refresh();
	}

	public EditSelectFamilyFrameFragmentKiwi() {
	}

	/**
	 * These values are stored here and in the arguments. They reach the presenter in
	 * onCreateContent.
	 */
	public EditSelectFamilyFrameFragmentKiwi(String frameId, int frameType) {
		this.frameId = frameId;
		this.frameType = frameType;
		Bundle args = new Bundle();
		args.putString("frame_id", frameId);
		args.putInt("frame_type", frameType);
		setArguments(args);
	}
}
