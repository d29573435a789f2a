package settings;

/**
 * 应用配置。后台地址取自系统属性 app.urls，运行和测试用它指向本机。
 */
public class AppSettings {

    public static String urls = System.getProperty("app.urls", "http://localhost:8080/");
}
