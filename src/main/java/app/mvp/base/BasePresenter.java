/*
 * Base presenter that holds a view of this package's BaseView type and an ApiService from
 * ServiceLocator, and returns that view as the generic mvp.BaseView.
 */
package app.mvp.base;

import app.api.ApiService;
import app.api.ServiceLocator;

import image.BasePresenter2;

public class BasePresenter extends BasePresenter2 {

    public BaseView view;
    public ApiService model;

    public BasePresenter(BaseView view) {
        super();
        this.view = view;
        if (model == null) {
            model = ServiceLocator.locateApi();
        }
    }

    @Override
    public mvp.BaseView getView() {
        return view;
    }

}
