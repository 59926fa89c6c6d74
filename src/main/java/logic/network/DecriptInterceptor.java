package logic.network;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import data.GenericConstants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.Map;

import logic.helpers.Crypter;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Response interceptor. When a successful body holds an encrypted "session_id", it decrypts it and
 * merges the decrypted JSON fields into the top-level object, so the Gson converter sees plain
 * fields.
 */
public class DecriptInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        Response.Builder builder = response.newBuilder();

        // This stays empty for unsuccessful responses, so an error response is passed on with an
        // empty body.
        String responseM = "";
        // Null when the answer has no Content-Type; the new body then has none either.
        MediaType mediaType = response.body().contentType();
        if(response.isSuccessful()) {
            // The body stream can be read only once. From here on the response must be rebuilt
            // with a new body.
            responseM = readStream(response.body().byteStream());

            // This is only a substring test. A body that contains the text but has no string
            // "session_id" field throws below and falls back to the raw body.
            if(responseM.contains(GenericConstants.KEY_SESSION)) {
                try {
                    JsonObject jsonItem = new Gson().fromJson(responseM, JsonObject.class);
                    String sesId = jsonItem.get(GenericConstants.KEY_SESSION).getAsString();
                    Crypter crypter = new Crypter();
                    String decryptedMsg = new String(crypter.decrypt(sesId));
                    JsonObject jsonRs = new Gson().fromJson(decryptedMsg, JsonObject.class);

                    // merge the decrypted fields into the top-level response
                    Iterator<Map.Entry<String, JsonElement>> iterator = jsonRs.entrySet().iterator();
                    Map.Entry<String, JsonElement> item;
                    while (iterator.hasNext()) {
                        item = iterator.next();
                        // add replaces existing keys, so decrypted values override plain fields
                        // that have the same name.
                        jsonItem.add(item.getKey(), item.getValue());
                    }

                    ResponseBody rBody = ResponseBody.create(mediaType, jsonItem.toString());
                    builder.body(rBody);
                    return builder.build();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        } else {
            // The error body is not passed on; closing it releases its connection.
            response.body().close();
        }

        ResponseBody rBody = ResponseBody.create(mediaType, responseM);
        builder.body(rBody);
        return builder.build();
    }


    /**
     * Joins lines with no separator, so line breaks are dropped. In JSON a raw line break is only
     * whitespace. A read error is printed and thrown on, so no cut-off body is returned.
     */
    public static String readStream(InputStream is) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader r = null;
        try {
            r = new BufferedReader(new InputStreamReader(is));
            for (String line = null; (line = r.readLine()) != null;) {
                sb.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }finally {
            if(r != null){
                try {
                    r.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }
}
