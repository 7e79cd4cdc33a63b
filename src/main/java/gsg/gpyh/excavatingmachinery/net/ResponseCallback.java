package gsg.gpyh.excavatingmachinery.net;

/**
 * Answer of one request, delivered on the main thread.
 */
public interface ResponseCallback {

    void onSuccess(Object responseObj);

    void onFailure(OkHttpException failuer);
}
