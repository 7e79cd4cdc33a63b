/*
 * Receives WeChat SDK callbacks. Each launching or new intent goes to an IWXAPI built with the
 * configured app id, which calls back onReq or onResp. Only a successful SendAuth response becomes
 * an Event on the default EventBus, with the authorisation code stored through setOpenid.
 */
package gsg.gpyh.excavatingmachinery.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import gsg.gpyh.excavatingmachinery.databean.Event;
import gsg.gpyh.excavatingmachinery.util.AppConfig;

/**
 * WeChat calls this screen with its answer to an authorisation request; a granted one is handed
 * to the withdrawal screens as an Event carrying the authorisation code (sent as wxCode).
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate and reused by onNewIntent, so onNewIntent depends on onCreate having run
     * first.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, AppConfig.getWECHATID());
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the latest delivery.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests that WeChat starts are ignored.
     */
    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Cancelled or denied authorisations, and other response types, post nothing.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            Event event = new Event();
            event.setOpenid(((SendAuth.Resp) resp).code);
            EventBus.getDefault().post(event);
        }
        // Runs for every response, so the screen closes once WeChat has answered.
        finish();
    }
}
