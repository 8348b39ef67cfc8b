package com.drataro.opensdk.net.api;

import android.content.Context;

import com.drataro.opensdk.net.custom.Json;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

/**
 * Account permissions and the push of signed transactions at the node, and the dapp resource
 * config of the pay-resource server, whose base URL is the system property drataro.resource.api
 * (no default: while it is unset, those calls fail).
 */
public class ResourceApi {
    private static final String RESOURCE_API = "drataro.resource.api";

    private static ResourceApi instance;

    public static synchronized ResourceApi getInstance() {
        if (instance == null) {
            instance = new ResourceApi();
        }
        return instance;
    }

    /**
     * body is {"account_name"}; the answer lists "permissions".
     */
    public static Observable<Json> fetchPermissions(Context context, String body) {
        return ApiService.node(context, "/v1/info/get_permission", new Json(body));
    }

    /**
     * Pushes a signed transaction; the answer has transaction_id and processed.
     */
    public static Observable<Json> postSignedActions(Context context, String signedTransaction) {
        return ApiService.node(context, "/v1/chain/push_transaction", new Json(signedTransaction));
    }

    /**
     * Subscribes itself; the answer's "data" is the config.
     */
    public void fetchDappResourceConfig(Consumer<Json> onSuccess, Consumer<Throwable> onError) {
        resource("/v1/resource/config", null).subscribe(onSuccess, onError);
    }

    static Observable<Json> resource(final String path, Json body) {
        return ApiService.call(new Callable<String>() {
            @Override
            public String call() {
                String server = System.getProperty(RESOURCE_API);
                if (server == null) {
                    throw new IllegalStateException(RESOURCE_API + " is not set");
                }
                return server + path;
            }
        }, body);
    }
}
