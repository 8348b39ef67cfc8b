package com.drataro.opensdk.store;

import android.content.Context;

import com.drataro.opensdk.base.NetTypeEnum;
import com.drataro.opensdk.utils.SharedPrefs;

/**
 * The chain the inner wallet works on: net type and node address (kept in preferences), and the
 * session seed (memory only: null until setSeed succeeds, "" when keys are kept unencrypted).
 */
public class ChainConfig {
    private static final int EOS_BLOCKCHAIN_ID = 4;
    private static final String EOS_BLOCKCHAIN = "eos";

    private static ChainConfig instance;

    private String appName;
    private String seed;

    public static synchronized ChainConfig getInstance() {
        if (instance == null) {
            instance = new ChainConfig();
        }
        return instance;
    }

    public void setAppName(Context context, String appName) {
        this.appName = appName;
    }

    public String getSeed() {
        return seed;
    }

    public void setSeed(String seed) {
        this.seed = seed;
    }

    /**
     * MAIN_NET until one is set.
     */
    public NetTypeEnum getNetType(Context context) {
        return NetTypeEnum.valueOf((String) SharedPrefs.get(context, "netType", NetTypeEnum.MAIN_NET.name()));
    }

    public void setNetType(Context context, NetTypeEnum netType) {
        SharedPrefs.put(context, "netType", netType.name());
    }

    /**
     * The node's base URL, e.g. http://127.0.0.1:8888; "" until one is set.
     */
    public String getHttpServer(Context context) {
        return (String) SharedPrefs.get(context, "httpServer", "");
    }

    public void setHttpServer(Context context, String httpServer) {
        SharedPrefs.put(context, "httpServer", httpServer);
    }

    public int getBlockchainId(Context context) {
        return EOS_BLOCKCHAIN_ID;
    }

    public String getChainId(Context context) {
        return getNetType(context).getChainId();
    }

    public String getBlockchain(Context context) {
        return EOS_BLOCKCHAIN;
    }
}
