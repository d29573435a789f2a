/*
 * Builds the app-wide AppConfig when the process starts and hands it, with the runtime data
 * singleton, to the dialog API's init call. Most values come from AppSettings, plus fixed classes
 * for the service, the notification receiver, the launcher, the main activity and the navigator.
 * Afterwards it enables Stetho in debug builds and installs default pull-to-refresh header and
 * footer factories.
 */
package com.meltaro.fox.app;

import settings.AppSettings;

import app.api.ApiFactory;

import app.navigation.ActivityNavigatorImpl;

import com.app.controller.BaseApplication;
import com.app.model.AppConfig;
import com.app.model.BaseRuntimeData;
import com.app.receiver.NotificationReceiver;
import com.app.service.BBYService;
import com.app.util.BaseConst;
import com.facebook.stetho.Stetho;
import com.faceunity.none.R;
import com.bravatro.assemble.activity.LauncherActivity;
import com.bravatro.assemble.activity.MainActivity;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class KiwiApplication extends BaseApplication {

    @Override
    public void onCreate() {
        // When isRunOnCreate() returns false, the method exits before super.onCreate(), so none of
        // the setup below runs in that case.
        if (!isRunOnCreate())
            return;
        super.onCreate();
        // Every field must be assigned before the init call below, because that call is where the
        // finished config is handed over.
        AppConfig appConfig = new AppConfig(this);
        appConfig.urls = AppSettings.urls;
        appConfig.xCode = AppSettings.xCode;
        appConfig.buildAt = AppSettings.buildAt;
        appConfig.sdks = AppSettings.sdks;
        appConfig.service = BBYService.class;
        appConfig.messageReceiver = NotificationReceiver.class;
        appConfig.iconResourceId = R.mipmap.ic_launcher;
        appConfig.shortcutClassName = LauncherActivity.class.getName();
        appConfig.startActivity = LauncherActivity.class;
        appConfig.setDebug(AppSettings.debug);
        appConfig.buglyId = AppSettings.buglyId;
        appConfig.notificationCount = AppSettings.notificationCount;
        appConfig.notificationIcon = AppSettings.notificationIcon;
        appConfig.appFunctionRouter = new ActivityNavigatorImpl();
        appConfig.mainActivity = MainActivity.class;
        appConfig.qqConfig = new AppConfig.QQConfig(AppSettings.qqAppId);
        appConfig.weChatConfig = new AppConfig.WeChatConfig(AppSettings.weChatAppId, AppSettings.weChatAppSecret);
        appConfig.strPubK = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA3A3vW9M3XC6JHjJWITtElvWJtGI8evPhH1h7TDnZNkZ2MbXU6zpBqkfg4t04mrm7SnWFwRIrbVUAZ6swzvVJYM4b9O4ZqyvBePJa6enmZVEGI+UitJa1bTmABskHPeWgN+iqVrVNYRVkhIOHySco5WPfw4toOF7n1solxupS/z7HRzhjEJPaLfB8oWLIX5mMN0EKn9Sbrpon6ByKzfoSxXbwxcujjCnxLusxM3K+1hrGFFuNEqgekckq9RRvNVZTVoCUxGrZ32K72QoUNqUH/CoC43a/hTSFPqrt+d4eA5ODljUp6R0uVlN/lRKTgqqpIYjTc+LjjS6MyQoLtwBRrwIDAQAB";
        appConfig.agoraId = BaseConst.AGORA_APP_ID;
        appConfig.httpdns = true;
        appConfig.darkStatusBarTitle = false; // 亮色状态栏字体
        appConfig.base_xcode = AppSettings.baseXCode;
        // The emulator service is KiwiService, the app's own subclass of DetectService.
        appConfig.emulatorService = KiwiService.class;
        appConfig.imagePluginVersion = "1.0.0";

        ApiFactory.getDialogApi().init(this, appConfig, BaseRuntimeData.getInstance());
        // Stetho is initialized only when AppSettings.debug is true.
        if (AppSettings.debug) {
            Stetho.initializeWithDefaults(this);
        }
        // These creators are static defaults, so they apply to every SmartRefreshLayout that does
        // not set its own header or footer; the context and layout arguments are ignored here.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));

    }

}
