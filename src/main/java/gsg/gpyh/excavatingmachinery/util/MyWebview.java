/*
 * A WebViewClient that cancels the page load whenever the WebView reports an SSL certificate
 * error, so such a page is not shown.
 */
package gsg.gpyh.excavatingmachinery.util;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

//校验证书
public class MyWebview extends WebViewClient {
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }
}
