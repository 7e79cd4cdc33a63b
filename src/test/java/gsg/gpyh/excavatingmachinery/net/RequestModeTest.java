/*
 * Checks how RequestMode reports to a ResponseCallback: a reply parsed into the named result
 * class, a refusal carrying the server's message, and an unreachable address turned into a fixed
 * message. Answer records whichever callback arrived and the looper of the thread it ran on. await
 * waits until either callback fires, then asserts it ran on the main looper.
 */
package gsg.gpyh.excavatingmachinery.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.Test;

import gsg.gpyh.excavatingmachinery.ServerTest;
import gsg.gpyh.excavatingmachinery.dataresult.PlatformContractResult;

public class RequestModeTest extends ServerTest {

    /** What one request answered, and on which thread. */
    private static class Answer implements ResponseCallback {
        Object result;
        OkHttpException failure;
        /**
         * Set by both callbacks, so a non-null value means the request has answered.
         */
        Looper looper;

        @Override
        public void onSuccess(Object responseObj) {
            result = responseObj;
            looper = Looper.myLooper();
        }

        @Override
        public void onFailure(OkHttpException failuer) {
            failure = failuer;
            looper = Looper.myLooper();
        }
    }

    private static Answer await(Answer answer) {
        waitFor(() -> answer.looper != null);
        // Success and failure alike must be delivered on the main thread.
        assertSame(Looper.getMainLooper(), answer.looper);
        return answer;
    }

    @Test
    public void replyIsParsedIntoTheNamedClass() {
        RequestParams params = new RequestParams();
        params.put("type", "PersonAgreement");
        Answer answer = new Answer();
        HttpRequest.SelectPlatformContract(params, answer);
        await(answer);
        PlatformContractResult result = (PlatformContractResult) answer.result;
        assertEquals(1, result.getResultData().size());
        assertTrue(result.getResultData().get(0).getContent().contains("用户协议"));
    }

    @Test
    public void refusalCarriesTheServersMessage() {
        Answer answer = new Answer();
        // A blank mobile makes the server's MsmContent handler refuse with 手机号不能为空.
        HttpRequest.SendMsmContent("{\"type\":\"验证码\",\"mobile\":\"\"}", answer);
        assertEquals("手机号不能为空", await(answer).failure.getEmsg());
    }

    @Test
    public void networkErrorIsReadable() {
        Answer answer = new Answer();
        // Nothing listens on local port 1, so the connection fails and the generic network message
        // is expected.
        RequestMode.getRequest("http://127.0.0.1:1/v1/Company", new RequestParams(), answer, PlatformContractResult.class);
        assertEquals("网络连接失败，请稍后重试", await(answer).failure.getEmsg());
    }
}
