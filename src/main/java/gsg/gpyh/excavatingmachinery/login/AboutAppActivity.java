/*
 * Screen that fetches one platform contract and shows it as HTML in a WebView; its back button
 * only finishes. onCreate hands the intent's type extra to SelectPlatformContract, which requests
 * the first page of up to 20 contracts of that type and renders only the first entry's content.
 */
package gsg.gpyh.excavatingmachinery.login;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import gsg.gpyh.excavatingmachinery.R;
import gsg.gpyh.excavatingmachinery.base.BaseActivity;
import gsg.gpyh.excavatingmachinery.dataresult.PlatformContractResult;
import gsg.gpyh.excavatingmachinery.net.HttpRequest;
import gsg.gpyh.excavatingmachinery.net.OkHttpException;
import gsg.gpyh.excavatingmachinery.net.RequestParams;
import gsg.gpyh.excavatingmachinery.net.ResponseCallback;

/**
 * Shows the platform contract of the extra "type" (PrivacyAgreement, PersonAgreement ...).
 */
public class AboutAppActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_about_app);
        webView = findViewById(R.id.web_view);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        SelectPlatformContract(getIntent().getStringExtra("type"));
    }

    private void SelectPlatformContract(String type) {
        RequestParams params = new RequestParams();
        params.put("currentPage", "1");
        params.put("pageSize", "20");
        params.put("type", type);
        HttpRequest.SelectPlatformContract(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                PlatformContractResult result = (PlatformContractResult) responseObj;
                if (result.getResultData() != null && result.getResultData().size() > 0) {
                    // The HTML string itself is rendered with about:blank as its base, so relative
                    // URLs in it resolve to no server. An empty or null list leaves the view blank
                    // and shows no message.
                    webView.loadDataWithBaseURL("about:blank", result.getResultData().get(0).getContent(), "text/html", "utf-8", null);
                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {
                // Server refusals and network errors both land here; the WebView keeps what it
                // had, which is blank on a first load.
                showToast(failuer.getEmsg());
            }
        });
    }
}
