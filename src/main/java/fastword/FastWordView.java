/*
 * Screen callbacks for quick phrases: a page loaded, or a phrase chosen.
 */
package fastword;

import com.app.model.protocol.bean.FastWord;

import mvp.BaseView;

/**
 * 常用语列表的界面
 */
public interface FastWordView extends BaseView {

    void onFastWordsLoaded(boolean refresh);

    void onFastWordSelected(FastWord fastWord);
}
