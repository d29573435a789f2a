/*
 * Loads the user's quick phrases page by page into one list that the adapter reads directly.
 * Refresh and load-more both go through loadPage, which asks for a page number. On success it
 * replaces the list for page 1 or appends for later pages, then records that page as the current
 * one.
 */
package fastword;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.FastWordListP;
import com.app.model.protocol.bean.FastWord;

import java.util.ArrayList;
import java.util.List;

import app.api.ServiceLocator;
import mvp.BasePresenter;

/**
 * 我的常用语，分页加载
 */
public class FastWordPresenter extends BasePresenter {

    private final FastWordView view;
    private final List<FastWord> fastWords = new ArrayList<>();
    /**
     * Last page loaded with success; 0 until then, so a loadMore before any refresh asks for page
     * 1.
     */
    private int page;

    public FastWordPresenter(FastWordView view) {
        this.view = view;
    }

    @Override
    public FastWordView getView() {
        return view;
    }

    public List<FastWord> getFastWords() {
        return fastWords;
    }

    public void refreshFastWords() {
        loadPage(1);
    }

    public void loadMoreFastWords() {
        loadPage(page + 1);
    }

    private void loadPage(final int next) {
        FastWordListP query = new FastWordListP();
        query.setCurrent_page(next);
        ServiceLocator.locateApi().submitFastWords(query, new RequestDataCallback<FastWordListP>() {
            @Override
            public void dataCallback(FastWordListP result) {
                // If any check fails, page is left as it was, so the next loadMore asks for the
                // same number again.
                if (checkCallbackData(result, true) && result.isErrorNone() && result.getFast_words() != null) {
                    if (next == 1) {
                        fastWords.clear();
                    }
                    fastWords.addAll(result.getFast_words());
                    page = next;
                }
                // Called on every outcome so the view can end its refresh or load-more state; the
                // flag tells which.
                view.onFastWordsLoaded(next == 1);
            }
        });
    }
}
