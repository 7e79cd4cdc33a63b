package gsg.gpyh.excavatingmachinery.login;

/**
 * About the app: the platform contract of the extra "type" (InRegardToAPP), shown as
 * AboutAppActivity shows the agreements.
 */
public class AppShowActivity extends AboutAppActivity {
}
