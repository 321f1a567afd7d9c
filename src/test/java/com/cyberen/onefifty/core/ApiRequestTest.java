package com.cyberen.onefifty.core;

import com.cyberen.onefifty.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.cyberen.lib.core.http.AsyncRequest;
import com.cyberen.lib.core.http.RequestCallback;
import com.cyberen.lib.core.http.RequestException;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.core.api.ApiRequest;
import com.cyberen.onefifty.core.api.AppStatusRequest;
import com.cyberen.onefifty.core.api.LoginUidRequest;
import com.cyberen.onefifty.core.api.MyProfileRequest;
import com.cyberen.onefifty.core.api.RegisterUidRequest;
import com.cyberen.onefifty.core.api.UpdateProfileRequest;
import com.cyberen.onefifty.core.api.exception.ApiException;
import com.cyberen.onefifty.core.api.exception.ApiExceptionBase;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.core.model.User;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Requests over HTTPS to the server stand-in, answers back on the main looper. */
@RunWith(AppTestRunner.class)
public class ApiRequestTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshServer() {
        StubServer.ensureStarted();
        StubServer.reset();
    }

    /** Runs the request to its callback; returns the failure, or null on success. */
    private static Exception run(ApiRequest request) throws InterruptedException {
        final Object[] outcome = new Object[1];
        request.execute(new RequestCallback() {
            @Override
            public void onSuccess(AsyncRequest r) {
                outcome[0] = Looper.myLooper() == Looper.getMainLooper() ? "ok" : "off the main thread";
            }

            @Override
            public void onFailure(AsyncRequest r, Exception error) {
                outcome[0] = error;
            }
        });
        idleUntil(() -> outcome[0] != null);
        if (outcome[0] instanceof Exception) {
            return (Exception) outcome[0];
        }
        assertEquals("ok", outcome[0]);
        return null;
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("no answer in time", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private RegisterUidRequest register(String login) throws InterruptedException {
        RegisterUidRequest reg = new RegisterUidRequest(context);
        reg.userId = login;
        reg.password = "secret-pw";
        assertNull(run(reg));
        return reg;
    }

    @Test
    public void aSignedRequestIsAcceptedAndItsAnswerParsed() throws Exception {
        RegisterUidRequest reg = register("kim01");
        assertEquals(reg.resultId, AppCache.getInstance().getUid150(context));

        UpdateProfileRequest update = new UpdateProfileRequest(context);
        update.username = "kim";
        update.greetings = "hi & bye";
        assertNull(run(update));

        User me = AppCache.getInstance().getCurrentProfile();
        assertEquals(reg.resultId, me.getId());
        assertEquals("kim", me.getUsername());
        assertEquals("hi & bye", me.getGreeting());
    }

    @Test
    public void anUnsignedRequestNeedsNoAccount() throws Exception {
        StubServer.setMinimumVersion("1.8.0");
        AppStatusRequest status = new AppStatusRequest(context);
        assertNull(run(status));
        assertTrue("the server read the version sent", status.needUpgrade);
        assertFalse(status.inMaintenance);
    }

    @Test
    public void errorCodesBecomeApiExceptionBaseAnd403500ApiException() throws Exception {
        RegisterUidRequest reg = register("lee01");
        LoginUidRequest login = new LoginUidRequest(context);
        login.userId = "lee01";
        login.password = "wrong";
        Exception error = run(login);
        assertTrue(error instanceof ApiExceptionBase);
        assertFalse(error instanceof ApiException);
        assertEquals("401100", login.getErrorCode());
        assertEquals("without an app text the server's message is shown",
                "The ID or the password is wrong.", error.getMessage());

        StubServer.suspend(reg.resultId, true);
        MyProfileRequest me = new MyProfileRequest(context);
        error = run(me);
        assertTrue(error instanceof ApiException);
        assertEquals("403500", me.getErrorCode());
    }

    @Test
    public void aBodyThatIsNotJsonGivesTheGenericErrorAndIsReported() throws Exception {
        StubServer.answerNextWith("<html><body>Bad gateway</body></html>");
        Exception error = run(new AppStatusRequest(context));
        assertFalse(error instanceof ApiExceptionBase);
        assertEquals(context.getString(R.string.error_message_unable_to_access_server_title), error.getMessage());
        assertEquals(context.getString(R.string.error_message_unable_to_access_server_desc),
                ((RequestException) error).getDetail());

        idleUntil(() -> !StubServer.deviceLogs().isEmpty());
        List<String> logs = StubServer.deviceLogs();
        assertTrue(logs.get(0), logs.get(0).contains("/150.api/etc/data") && logs.get(0).contains("Bad gateway"));
    }
}
