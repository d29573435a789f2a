/*
 * Download callback that forwards onResult to onDownloaded and then to onLoaded, so a subclass can
 * override whichever form it wants. Overriding an earlier step stops the later ones unless that
 * override calls super.
 */
package download;

import callback.CallbackParams;

/**
 * 下载结果回调（callback.LoginCallback 的另一个名字）：path 是下好的本地文件，失败时为空；
 * 结果依次交给 onResult、onDownloaded、onLoaded，子类覆盖其中一个即可
 */
public class LoginCallback extends callback.LoginCallback {

    @Override
    public void onResult(String path, CallbackParams params) {
        onDownloaded(path, params);
    }

    public void onDownloaded(String path, CallbackParams params) {
        // Parameters of any other CallbackParams type, and null, reach onLoaded as null.
        onLoaded(path, params instanceof net.CallbackParams ? (net.CallbackParams) params : null);
    }

    /**
     * Empty by default, so a subclass that overrides nothing ignores the result.
     */
    public void onLoaded(String path, net.CallbackParams params) {
    }
}
