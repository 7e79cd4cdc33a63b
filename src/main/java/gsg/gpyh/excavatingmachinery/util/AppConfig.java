package gsg.gpyh.excavatingmachinery.util;

/**
 * App-wide settings.
 */
public class AppConfig {

    /**
     * The WeChat app id handed to WXAPIFactory. This is a placeholder: the real id comes from the
     * app's registration with WeChat (its open-platform account) and goes here.
     */
    private static final String WECHAT_ID = "wx0000000000000000";

    public static String getWECHATID() {
        return WECHAT_ID;
    }
}
