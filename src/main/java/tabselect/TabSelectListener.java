package tabselect;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * 标签栏选中监听
 */
public interface TabSelectListener extends OnTabSelectListener {
}
