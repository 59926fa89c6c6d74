/*
 * Declares three parameterless Retrofit GET endpoints, whose calls TestRequestManager obtains from
 * TestRestClient.get() and runs.
 */
package logic.network.test;

import data.model.BaseRs;
import data.model.SearchChannelsRs;
import data.model.StatisticsRs;

import retrofit2.Call;
import retrofit2.http.GET;

public interface TestRestApi {

    @GET("start_call")
    Call<BaseRs> startAppCall();

    @GET("search_call")
    Call<SearchChannelsRs> searchChannelsCall();

    @GET("statistics_call")
    Call<StatisticsRs> getStatisticsCall();

}
