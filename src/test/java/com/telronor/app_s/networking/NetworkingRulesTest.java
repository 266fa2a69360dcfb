package com.telronor.app_s.networking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.telronor.app_s.TestSupport;
import com.telronor.app_s.interceptor.ApiUtils;
import com.telronor.app_s.interceptor.RetrofitService;
import com.telronor.app_s.models.TokenKeeper;
import com.telronor.app_s.models.repository.customer.CustomerRepositoryProvider;
import com.telronor.app_s.models.repository.task.TaskRepositoryProvider;
import com.telronor.app_s.networking.error.NetworkAPIErrorHandler;
import com.telronor.app_s.networking.expts.BaseAPIException;
import com.telronor.app_s.networking.expts.BaseTokenInvalidGrantExc;
import com.telronor.app_s.networking.expts.EmptyIdTokenException;
import com.telronor.app_s.networking.expts.ErrorOauthParametersException;
import com.telronor.app_s.networking.expts.HelpException;
import com.telronor.app_s.networking.expts.InvSignEx;
import com.telronor.app_s.networking.expts.NetExc;
import com.telronor.app_s.networking.expts.WithdrawNotAvailableByLevelException;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.LinkedHashMap;

import rx.Observable;
import stub.server.ApiError;
import stub.server.BackendServer;

/** Request signing, and how the server's error replies become networking.expts exceptions. */
@RunWith(RobolectricTestRunner.class)
public class NetworkingRulesTest {

    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }

    private static LinkedHashMap<String, String> params() {
        LinkedHashMap<String, String> p = new LinkedHashMap<>();
        p.put("udidLight", "dev");
        p.put("lotteryId", "7");
        return p;
    }

    @Test
    public void signIsMd5OfJoinedParamsAndSalt() throws Exception {
        LinkedHashMap<String, String> p = params();
        assertSame(p, ApiUtils.addRequestSign(p, false));
        assertEquals(Arrays.asList("udidLight", "lotteryId", "sign"), Arrays.asList(p.keySet().toArray()));
        assertEquals(md5("udidLight=devlotteryId=7REQUEST_SALT_PLACEHOLDER"), p.get("sign"));
    }

    @Test
    public void withTokenSignsTheKeptSessionToken() throws Exception {
        TokenKeeper.getInstance().setToken("t-1");
        LinkedHashMap<String, String> p = ApiUtils.addRequestSign(params(), true);
        assertEquals(Arrays.asList("udidLight", "lotteryId", "token", "sign"), Arrays.asList(p.keySet().toArray()));
        assertEquals(md5("udidLight=devlotteryId=7token=t-1REQUEST_SALT_PLACEHOLDER"), p.get("sign"));
        assertNull(ApiUtils.addRequestSign(params(), false).get("token"));

        TokenKeeper.getInstance().deleteToken();
        assertNull(ApiUtils.addRequestSign(params(), true).get("token"));
    }

    /** Runs a repository call to its error and hands that error to the app's handler. */
    private static Exception mapped(Observable<?> call) {
        Throwable[] error = new Throwable[1];
        call.subscribe(o -> { }, e -> error[0] = e);
        TestSupport.await(() -> error[0] != null);
        try {
            NetworkAPIErrorHandler.handleAPIError(error[0]);
        } catch (Exception e) {
            return e;
        }
        throw new AssertionError("handleAPIError returned");
    }

    private static Exception reply(API api, String code, String text) {
        return mapped(TaskRepositoryProvider.provideRepository(api)
                .sendGooglePlayOpened(BackendServer.url("core-test/error?code=" + code + "&text=" + text)));
    }

    @Test
    public void errorRepliesBecomeExceptions() {
        // The converter reports each error reply to YandexMetrica, which throws until activated.
        YandexMetrica.activate(RuntimeEnvironment.getApplication(),
                YandexMetricaConfig.newConfigBuilder("00000000-0000-0000-0000-000000000000").build());
        BackendServer s = TestSupport.server();
        s.routeUnsigned("GET", "core-test/error", r -> {
            throw new ApiError(r.param("code"), r.param("text"), "shown text");
        });
        API api = RetrofitService.getInstance().createService(API.class);

        assertEquals("shown text", ((HelpException) reply(api, "6", "ERROR_TOKEN_INVALID_GRANT")).getErrorTextLocalized());
        assertTrue(reply(api, "917", "ERROR_X") instanceof EmptyIdTokenException);
        assertTrue(reply(api, "401", "ERROR_TOKEN_INVALID_GRANT") instanceof BaseTokenInvalidGrantExc);
        assertTrue(reply(api, "1", "ERROR_INVALID_SIGN") instanceof InvSignEx);
        assertTrue(reply(api, "400", "ERROR_PAYOUT_NOT_AVAILABLE_BY_LEVEL") instanceof WithdrawNotAvailableByLevelException);
        assertTrue(reply(api, "400", "ERROR_OAUTH_PARAMETERS") instanceof ErrorOauthParametersException);
        Exception other = reply(api, "400", "ERROR_X");
        assertEquals(BaseAPIException.class, other.getClass());
        assertEquals("shown text", other.getMessage());

        // A request whose sign does not match its params, as the server itself refuses it.
        LinkedHashMap<String, String> p = ApiUtils.addRequestSign(params(), false);
        p.put("udidLight", "other");
        assertTrue(mapped(CustomerRepositoryProvider.provideRepository(api).getUserProfileObservable(p)) instanceof InvSignEx);

        // No server at all.
        assertTrue(mapped(TaskRepositoryProvider.provideRepository(api).sendGooglePlayOpened("http://127.0.0.1:1/")) instanceof NetExc);
    }
}
