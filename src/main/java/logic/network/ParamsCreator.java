package logic.network;

import com.google.gson.Gson;

import data.App;
import data.DataBase;

import java.util.HashMap;
import java.util.Map;

import logic.helpers.HashEncoder;
import logic.helpers.Security;

/**
 * Builds the form-field maps for the API requests. Each map holds the token from Security.getTk, a
 * qtype naming the request and its own fields, then a "sec" field. That field is HashEncoder's
 * hash of the map's Gson JSON, taken before "sec" is added. RequestManager passes these maps to
 * IRestApi, and EncriptInterceptor later turns them into JSON.
 */
public class ParamsCreator {

    /**
     * Used by the start call; the app version is sent as a fixed string.
     */
    public static Map<String, String> getStartParams(){
        Map<String, String> params = new HashMap<>();
        params.put("tk", Security.getTk());
        params.put("qtype", "start");
        params.put("app_v", "2.31");

        // Any field put after this line is not covered by the hash.
        String secHash = HashEncoder.getHash(new Gson().toJson(params));
        params.put("sec", secHash);

        return params;
    }

    public static Map<String, String> getSearchedParams(String searchQuerry){
        Map<String, String> params = new HashMap<>();
        params.put("tk", Security.getTk());
        params.put("qtype", "c_search");
        params.put("qry", searchQuerry);
        // The result count comes from App.getSelectedSearchedResults and is sent as decimal text.
        params.put("c_count", String.valueOf(App.getSelectedSearchedResults()));

        String secHash = HashEncoder.getHash(new Gson().toJson(params));
        params.put("sec", secHash);

        return params;
    }

    public static Map<String, String> getStatsParams(String channelId){
        // Reads the favourite ids from the local DataBase each time this map is built.
        String favIds = DataBase.getInstance(App.getUniversalContext()).selectAllFavIds();

        Map<String, String> params = new HashMap<>();
        params.put("tk", Security.getTk());
        params.put("qtype", "all_data");
        params.put("id", channelId);

        // fav_ids is left out, not sent empty, when the database returns null; the hash then
        // covers only tk, qtype and id.
        if(favIds != null){
            params.put("fav_ids", favIds);
        }

        String secHash = HashEncoder.getHash(new Gson().toJson(params));
        params.put("sec", secHash);

        return params;
    }

    public static Map<String, String> getGraphParams(String channelId){
        Map<String, String> params = new HashMap<>();
        params.put("tk", Security.getTk());
        params.put("qtype", "graph_data");
        params.put("id", channelId);

        String secHash = HashEncoder.getHash(new Gson().toJson(params));
        params.put("sec", secHash);

        return params;
    }

    /**
     * Same fields as getGraphParams; only qtype differs.
     */
    public static Map<String, String> getOnlyCountsParams(String channelId){
        Map<String, String> params = new HashMap<>();
        params.put("tk", Security.getTk());
        params.put("qtype", "c_data");
        params.put("id", channelId);

        String secHash = HashEncoder.getHash(new Gson().toJson(params));
        params.put("sec", secHash);

        return params;
    }

    public static Map<String, String> getUpdateCloudTkParams(String notificationTk){
        Map<String, String> params = new HashMap<>();
        params.put("tk", Security.getTk());
        params.put("qtype", "upd_settings");
        params.put("notific_tk", notificationTk);

        String secHash = HashEncoder.getHash(new Gson().toJson(params));
        params.put("sec", secHash);

        return params;
    }

    public static Map<String, String> getPaymentParams(String paymeptInfoJson){
        Map<String, String> params = new HashMap<>();
        params.put("tk", Security.getTk());
        params.put("qtype", "g_pay");
        // The payment JSON travels as a plain string value, so it is hashed as text inside the
        // map's JSON.
        params.put("p_data", paymeptInfoJson);

        String secHash = HashEncoder.getHash(new Gson().toJson(params));
        params.put("sec", secHash);

        return params;
    }

    public static Map<String, String> getTipsParams() {
        Map<String, String> params = new HashMap<>();
        params.put("tk", Security.getTk());
        params.put("qtype", "get_tips");
        params.put("l", Security.getselectedLanguage());

        String secHash = HashEncoder.getHash(new Gson().toJson(params));
        params.put("sec", secHash);

        return params;
    }
}
