package logic.network;

import data.model.BaseRs;
import data.model.SearchChannelsRs;
import data.model.StatisticsRs;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit interface whose three calls all POST form fields to the same index.php. Only the field
 * map, whose qtype is set by ParamsCreator, and the JSON type parsed from the answer differ.
 */
public interface IRestApi {

    @FormUrlEncoded
    @POST("index.php")
    Call<SearchChannelsRs> getSearchedCall(@FieldMap Map<String, String> searchedParams);

    @FormUrlEncoded
    @POST("index.php")
    Call<BaseRs> simpleCall(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php")
    Call<StatisticsRs> getStatisticsCall(@FieldMap Map<String, String> statsParams);
}
