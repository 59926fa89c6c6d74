/*
 * Rewrites outgoing request bodies before they are sent. Form parameters are turned into a JSON
 * object, and if that JSON mentions the session key, its value is URL-decoded, encrypted with
 * Crypter and stored as hex. Requests without a body, or whose body lacks the session key, go out
 * unchanged. The response is passed back untouched.
 */
package logic.network;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import data.GenericConstants;

import java.io.IOException;
import java.net.URLDecoder;

import logic.helpers.Crypter;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

public class EncriptInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded; charset=UTF-8");

        RequestBody requestBody = request.body();
        if(requestBody != null) {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            // The whole body is read into memory as UTF-8 text; form values are still URL-encoded
            // at this point, which is why the session value is decoded below.
            String apiParams = buffer.readUtf8();
            apiParams = toJson(apiParams);
            if(apiParams.contains(GenericConstants.KEY_SESSION)){
                try {
                    JsonObject jsonItem = new Gson().fromJson(apiParams, JsonObject.class);
                    String sesId = jsonItem.get(GenericConstants.KEY_SESSION).getAsString();
                    sesId = URLDecoder.decode(sesId, "UTF-8");
                    Crypter crypter = new Crypter();
                    jsonItem.addProperty(GenericConstants.KEY_SESSION, Crypter.bytesToHex(crypter.encrypt(sesId)));
                    apiParams = jsonItem.toString();
                }catch (Exception e){
                    // On any failure here apiParams keeps the unencrypted JSON, which is still
                    // sent below.
                    e.printStackTrace();
                }

                requestBody = RequestBody.create(mediaType, apiParams);
                // Replace the request body with the JSON one.
                request = request.newBuilder()
                        .method(request.method(), requestBody)
                        .build();
            }
        }

        return chain.proceed(request);
    }

    /**
     * Returns the string unchanged if it already parses as a JSON object. Otherwise it splits on
     * "&" and "=": "a=1&b" becomes {"a":"1","b":""}, and a pair with more than one "=" also gets
     * an empty value.
     */
    private String toJson(String paramsStr){
        try{
            //basic check
            JSONObject jObject = new JSONObject(paramsStr);
        }catch (JSONException jChechException){
            JSONObject jParams = new JSONObject();
            String[] keyValArr = paramsStr.split("&");
            String[] idValArr;
            for (String keyVal : keyValArr) {
                idValArr = keyVal.split("=");
                try {
                    jParams.put(idValArr[0], (idValArr.length == 2 ? idValArr[1] : ""));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return jParams.toString();
        }

        return paramsStr;
    }

}
