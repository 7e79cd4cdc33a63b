package gsg.gpyh.excavatingmachinery.net;

/**
 * Answer of a request for raw bytes (an image), delivered on the main thread.
 */
public interface ResponseByteCallback {

    void onSuccess(byte[] bytes);

    void onFailure(OkHttpException failuer);
}
