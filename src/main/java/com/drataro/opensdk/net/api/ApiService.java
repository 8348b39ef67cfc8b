package com.drataro.opensdk.net.api;

import android.content.Context;

import com.drataro.opensdk.net.custom.Json;
import com.drataro.opensdk.store.ChainConfig;

import java.io.IOException;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The EOS node's chain API at ChainConfig's httpServer, and the pay-resource server's co-signature.
 * Each call runs on an I/O thread when subscribed and answers on the main thread; an HTTP error
 * status or an unreachable server goes to onError.
 */
public class ApiService {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * head_block_time, last_irreversible_block_num, chain_id, ...
     */
    public static Observable<Json> getInfo(Context context) {
        return node(context, "/v1/chain/get_info", new Json("{}"));
    }

    /**
     * The block, with its ref_block_prefix.
     */
    public static Observable<Json> getBlock(Context context, long blockNum) {
        Json body = new Json("{}");
        body.putLong("block_num_or_id", blockNum);
        return node(context, "/v1/chain/get_block", body);
    }

    /**
     * {"account_name", "abi"}; "abi" is absent for an account with no contract.
     */
    public static Observable<Json> getAbi(Context context, String account) {
        Json body = new Json("{}");
        body.putString("account_name", account);
        return node(context, "/v1/chain/get_abi", body);
    }

    /**
     * Asks the pay-resource server to co-sign trxJson as actor: {"result": 0, "data": {"signature"}}
     * or another result code.
     */
    public static Observable<Json> signPayResource(String actor, String trxJson) {
        Json body = new Json("{}");
        body.putString("actor", actor);
        body.put("transaction", new Json(trxJson));
        return ResourceApi.resource("/v1/resource/sign", body);
    }

    static Observable<Json> node(final Context context, final String path, Json body) {
        return call(new Callable<String>() {
            @Override
            public String call() {
                return ChainConfig.getInstance().getHttpServer(context) + path;
            }
        }, body);
    }

    /**
     * POSTs body as JSON, or GETs when body is null. The URL is read when the call runs.
     */
    static Observable<Json> call(final Callable<String> url, final Json body) {
        return Observable.fromCallable(new Callable<Json>() {
            @Override
            public Json call() throws Exception {
                Request.Builder request = new Request.Builder().url(url.call());
                if (body != null) {
                    request.post(RequestBody.create(body.toString(), JSON));
                }
                try (Response response = CLIENT.newCall(request.build()).execute()) {
                    String text = response.body().string();
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + ": " + text);
                    }
                    return new Json(text);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
