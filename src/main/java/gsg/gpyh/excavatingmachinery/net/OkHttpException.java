package gsg.gpyh.excavatingmachinery.net;

/**
 * A refused or failed request: the server's code and message, or a network error's.
 */
public class OkHttpException extends Exception {

    private final int ecode;
    private final String emsg;

    public OkHttpException(int ecode, String emsg) {
        super(emsg);
        this.ecode = ecode;
        this.emsg = emsg;
    }

    public int getEcode() {
        return ecode;
    }

    public String getEmsg() {
        return emsg;
    }
}
