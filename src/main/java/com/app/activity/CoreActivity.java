/*
 * Base activity that runs a fixed creation sequence, reads its launch parameter, forwards
 * lifecycle and result events to an optional CoreWidget, and implements BaseView with one reusable
 * ProgressDialog. onCreate first collects the parameter. It then calls getPresenter,
 * onBeforeCreate, onCreateContent, onCreateWidget, addViewAction and onAfterCreate in that order.
 * The widget from onCreateWidget receives resume, pause, destroy and activity results, and, if it
 * is a BaseWidget, new intents.
 */
package com.app.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.app.model.RuntimeData;
import com.app.widget.CoreWidget;

import image.BasePresenter;
import permission.PermissionDialog;
import mvp.BaseView;

/**
 * 页面基类：getPresenter → onBeforeCreate → onCreateContent → onCreateWidget → addViewAction → onAfterCreate；
 * 页面参数由路由放在 intent 里（字符串）或暂存在运行时数据里（对象）。
 */
public class CoreActivity extends SimpleCoreActivity implements BaseView {

    public static final String EXTRA_PARAM = "param";
    public static final String EXTRA_DATA_KEY = "data_key";

    /**
     * 统计用的页面名
     */
    public String className = getClass().getSimpleName();

    public CoreWidget widget;
    private ProgressDialog progressDialog;
    private Object data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String key = getIntent().getStringExtra(EXTRA_DATA_KEY);
        if (key != null) {
            // The object is taken out of the temp data under the intent's key; when no key was
            // sent, data stays null and getParam uses the string extra.
            data = RuntimeData.getInstance().getTempData().remove(key);
        }
        // The return value is not kept here; subclasses that need a presenter set it up inside
        // their override.
        getPresenter();
        onBeforeCreate(savedInstanceState);
        onCreateContent(savedInstanceState);
        // Runs after onCreateContent, so the widget can be built from the inflated content.
        widget = onCreateWidget();
        addViewAction();
        onAfterCreate(savedInstanceState);
    }

    public void onBeforeCreate(Bundle savedInstanceState) {
    }

    public void onCreateContent(Bundle savedInstanceState) {
    }

    /**
     * 承载页面内容的 widget（没有时返回 null）
     */
    public CoreWidget onCreateWidget() {
        return null;
    }

    public void addViewAction() {
    }

    public void onAfterCreate(Bundle savedInstanceState) {
    }

    public BasePresenter getPresenter() {
        return null;
    }

    public CoreActivity getActivity() {
        return this;
    }

    /**
     * 打开页面时带的参数：对象或字符串
     */
    public Object getParam() {
        // An object parameter wins over the string extra; with neither, the result is null.
        return data != null ? data : getIntent().getStringExtra(EXTRA_PARAM);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (widget != null) {
            widget.onResume();
        }
    }

    @Override
    protected void onPause() {
        // The widget pauses before the activity does, mirroring onResume where it resumes after.
        if (widget != null) {
            widget.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (widget != null) {
            widget.onDestroy();
        }
        // Dismissing the dialog before super.onDestroy keeps its window from outliving the
        // activity.
        hideProgress();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (widget instanceof BaseWidget) {
            ((BaseWidget) widget).onNewIntent(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (widget != null) {
            widget.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission result is also passed to the shared PermissionDialog instance.
        PermissionDialog.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(int messageId) {
        showToast(getString(messageId));
    }

    @Override
    public void showProgress() {
        // Empty message, cancellable with Back, and cancelling does not close the page.
        showProgress("", true, false);
    }

    /**
     * @param cancelable 能否点返回取消
     * @param cancel     取消时是否同时关闭页面
     */
    public void showProgress(String hintText, boolean cancelable, boolean cancel) {
        // One dialog is reused across calls. Each call resets the message, cancelability and
        // cancel listener, so cancel=true from an earlier call does not carry over; e.g.
        // showProgress("Loading", true, true) followed by Back cancels the dialog, runs
        // cancelProgress and finishes the page.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(hintText);
        progressDialog.setCancelable(cancelable);
        progressDialog.setOnCancelListener(cancel ? d -> cancelProgress() : null);
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        // Does nothing when no dialog was ever created or it is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 用户取消加载：关闭页面
     */
    public void cancelProgress() {
        // Subclasses can override this to react differently to a cancelled load.
        finish();
    }

    @Override
    public void requestDataFinish() {
        hideProgress();
    }

    /**
     * 关闭前告诉打开它的页面：结果为 RESULT_OK
     */
    public void setResult() {
        setResult(RESULT_OK);
    }
}
