/*
 * Tests the signing and encryption of the app's API traffic. Requests built by ParamsCreator carry
 * a sec field that HashEncoder derives from the other fields and from a key transformed out of the
 * server token stored in App; expectedHash recomputes that value on its own. EncriptInterceptor
 * and DecriptInterceptor run on real OkHttp chains: an outgoing session_id is encrypted, and an
 * incoming encrypted session_id is decrypted and merged into the JSON body. Crypter's round trip
 * and hex encoding are checked by themselves.
 */
package logic.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.util.Base64;

import apiserver.StatsApiServer;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import data.App;
import data.model.ChannelInfo;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import logic.helpers.Crypter;
import logic.helpers.HashEncoder;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.TestApp;

@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {

    /**
     * Content type given to the canned answers that answered builds.
     */
    private static final String JSON = "application/json";

    @Before
    public void setUp() {
        TestApp.reset();
    }

    @Test
    public void eachRequestCarriesTheHashOfItsOtherFieldsKeyedByTheToken() throws Exception {
        App.setServerAppTk("ab3cd");
        // sec is removed before hashing, so the expected hash covers exactly the remaining params
        // as Gson serializes them, in the map's iteration order.
        Map<String, String> params = ParamsCreator.getOnlyCountsParams("UCz9y8x7w6v5u4t3s2r1q0pm");
        String sec = params.remove("sec");

        // The first digits of the token, 3, pick the key with its even places in upper case.
        assertEquals(expectedHash("Ab3cD", new Gson().toJson(params)), sec);
    }

    @Test
    public void theTokensFirstDigitsPickTheKeyTransform() throws Exception {
        // Each pair is a token and the key the hash must be keyed with once the token's first
        // digits pick a transform; nodigits covers a token without any digit.
        String[][] tokenAndKey = {
                {"k1ey", "ye1k"}, {"a2bc", "a2bC"}, {"xy42z", "XY42Z"}, {"ab5", "a5398"},
                {"q6", "cTY=\n"}, {"ab7", "a7bb7a"}, {"m8n", "mm88nn"}, {"ab9cd", "a9d"},
                {"x10", "x10"}, {"z0", "z00z"}, {"nodigits", "nsotdiiggiidtosn"}};
        for (String[] pair : tokenAndKey) {
            App.setServerAppTk(pair[0]);
            // The token is the failure message, so a broken case names itself.
            assertEquals(pair[0], expectedHash(pair[1], "payload"), HashEncoder.getHash("payload"));
        }
        // Without a token getHash returns the fixed text unknown instead of a hash.
        App.setServerAppTk(null);
        assertEquals("unknown", HashEncoder.getHash("payload"));
    }

    @Test
    public void answersSessionIdIsDecryptedAndMergedSoTheTokenArrives() throws Exception {
        // Starts the API server once per JVM and publishes its endpoint in the api.endpoint system
        // property.
        TestApp.server();
        ChannelInfo[] found = RequestManager.execSyncGetSearchedChannels("Travel");

        assertEquals("Travel Diaries", found[0].getTitle());
        // The stand-in sends the token only inside the encrypted session_id.
        assertNotNull(App.getServerAppTk());
    }

    @Test
    public void decryptedFieldsOverrideThePlainOnesAndOtherBodiesPassAsTheyAre() throws Exception {
        // The session is encrypted JSON written as hex, the form DecriptInterceptor looks for in
        // session_id.
        String session = Crypter.bytesToHex(new Crypter().encrypt("{\"tk\":\"new\",\"status\":\"ok\"}"));
        // The plain tk is old and the encrypted one new, so the merged value shows that the
        // decrypted fields win.
        JsonObject merged = new Gson().fromJson(answered(200, JSON, "{\"tk\":\"old\",\"session_id\":\"" + session + "\"}"), JsonObject.class);
        assertEquals("new", merged.get("tk").getAsString());
        assertEquals("ok", merged.get("status").getAsString());

        // A session_id that is not hex is not decrypted, and the body passes on unchanged.
        assertEquals("{\"session_id\":\"not hex\"}", answered(200, JSON, "{\"session_id\":\"not hex\"}"));
        // A 500 answer yields an empty body even though JSON was sent.
        assertEquals("", answered(500, JSON, "{\"tk\":\"old\"}"));
        // With no Content-Type the body is handed on untouched.
        assertEquals("{\"status\":\"ok\"}", answered(200, null, "{\"status\":\"ok\"}"));
    }

    @Test
    public void requestsSessionIdGoesEncryptedAsJson() throws Exception {
        StatsApiServer server = TestApp.server();
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new EncriptInterceptor()).build();
        // The form text is URL-encoded; the test expects the server to record the decoded value,
        // hello there, after EncriptInterceptor has re-sent it encrypted as JSON.
        Request request = new Request.Builder().url(server.getEndpoint() + "index.php")
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), "qtype=start&session_id=hello%20there"))
                .build();
        // try-with-resources closes the response so its connection is released.
        try (Response response = client.newCall(request).execute()) {
            assertEquals(200, response.code());
        }
        assertEquals("hello there", server.getKept("session_id"));
    }

    @Test
    public void crypterReadsBackWhatItWroteAndRefusesOtherText() throws Exception {
        Crypter crypter = new Crypter();
        // The non-ASCII text checks that UTF-8 survives encryption, hex and decryption.
        String text = "{\"tk\":\"ключ-42\"}";
        assertEquals(text, new String(crypter.decrypt(Crypter.bytesToHex(crypter.encrypt(text))), StandardCharsets.UTF_8));
        // bytesToHex writes two lower-case digits per byte, with a leading zero for 0x0a.
        assertEquals("0aff", Crypter.bytesToHex(new byte[]{0x0a, (byte) 0xff}));
        try {
            // Hex of sixteen bytes that Crypter did not write must make decrypt throw; any
            // exception type is accepted.
            crypter.decrypt("00112233445566778899aabbccddeeff");
            fail("a text it did not write decrypted");
        } catch (Exception expected) {
            assertNotNull(expected);
        }
    }

    /** HMAC-SHA256 of the text under the key in Base64, a dot, and the text's MD5 in hex. */
    private static String expectedHash(String key, String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        // String.getBytes uses the platform charset; every key and text hashed here is ASCII, so
        // the bytes match UTF-8.
        mac.init(new SecretKeySpec(key.getBytes(), "HmacSHA256"));
        // %032x pads the MD5 to 32 hex digits, because BigInteger drops leading zero bytes.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes())));
        // Base64.DEFAULT ends the encoding with a newline, so the expected hash has one before the
        // dot.
        return Base64.encodeToString(mac.doFinal(text.getBytes()), Base64.DEFAULT) + "." + md5;
    }

    /** The body DecriptInterceptor hands on for an answer with this code, Content-Type (none when null) and body. */
    private static String answered(int code, String type, String body) throws Exception {
        // DecriptInterceptor is added first, so it wraps the second interceptor, which builds the
        // canned response without any network.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new DecriptInterceptor())
                .addInterceptor(chain -> new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                        .code(code).message("answer").headers(type == null ? Headers.of() : Headers.of("Content-Type", type))
                        .body(ResponseBody.create(type == null ? null : MediaType.parse(type), body)).build())
                .build();
        // The URL is never contacted, since the last interceptor answers the call itself.
        try (Response response = client.newCall(new Request.Builder().url("http://127.0.0.1/").build()).execute()) {
            return response.body().string();
        }
    }
}
