/*
 * Keeps one wallet id per hardware wallet type label in a map, stored as a single JSON string
 * under the "WalletInfo" key in SharedPreferences. The map is read lazily on first access by
 * ensureLoaded, and each write method updates it and then calls save, which writes the whole map
 * back. All methods synchronize on one lock; the nested locking in ensureLoaded and save works
 * because Java monitors are reentrant. The preferences field must be injected before any method is
 * used, otherwise an uninitialized-property exception is thrown.
 */
package com.samsung.android.sdk.blockchain.internal.hardwarewallet;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.samsung.android.sdk.blockchain.hardwarewallet.HardwareWallet;
import com.samsung.android.sdk.blockchain.hardwarewallet.WalletType;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class WalletInfoStore {

    /**
     * Public so that WalletInfoStoreInjector can set it.
     */
    public SharedPreferences sharedPreferences;

    private HashMap<String, String> walletInfo;

    private final Object lock = new Object();

    private final void ensureLoaded(){
        synchronized (lock) {
            // Loads only once; later calls reuse the cached map even if the preferences change
            // underneath.
            if (walletInfo == null) {
                SharedPreferences prefs = this.sharedPreferences;
                if (prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sharedPreference");
                }
                String json = prefs.getString("WalletInfo", "");
                GsonBuilder builder = new GsonBuilder();
                Gson gson = builder.create();
                walletInfo = gson.fromJson(json, (new WalletInfoTypeToken()).getType());
                // fromJson gives null when nothing has been stored yet, so callers always get a
                // map.
                if(walletInfo == null)
                    walletInfo = new HashMap<String, String>();
            }
        }
    }

    private  final void save(){
        synchronized (lock){
            if(walletInfo != null){
                GsonBuilder builder = new GsonBuilder();
                Gson gson = builder.create();
                String json = gson.toJson(walletInfo);

                SharedPreferences prefs = this.sharedPreferences;
                if (prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sharedPreference");
                }
                // apply() queues the write to disk asynchronously.
                prefs.edit().putString("WalletInfo", json).apply();
            }
        }
    }

    public final void putWallet(HardwareWallet wallet ){
        Intrinsics.checkParameterIsNotNull(wallet, "wallet");
        synchronized (lock){
            ensureLoaded();
            if(walletInfo != null)
                walletInfo.put(wallet.getType().getLabel(),wallet.getWalletId());
            save();
        }
    }

    public final void registerHardwareWallet(WalletType hardwareWalletType){
        Intrinsics.checkParameterIsNotNull(hardwareWalletType,"hardwareWalletType");
        synchronized (lock){
            ensureLoaded();
            if(walletInfo != null)
                walletInfo.put(hardwareWalletType.getLabel(),"");
            save();
        }
    }

    public final void putHardwareWallet(WalletType hardwareWalletType ,String walletId){
        Intrinsics.checkParameterIsNotNull(hardwareWalletType,"hardwareWalletType");
        Intrinsics.checkParameterIsNotNull(walletId,"walletId");
        synchronized (lock){
            ensureLoaded();
            if(walletInfo != null)
                walletInfo.put(hardwareWalletType.getLabel(),walletId);
            save();
        }
    }

    public final String getWalletId(WalletType hardwareWalletType){
        Intrinsics.checkParameterIsNotNull(hardwareWalletType,"hardwareWalletType");
        synchronized (lock){
            ensureLoaded();
            // Returns null for a type that was never registered or stored.
            return walletInfo != null ? walletInfo.get(hardwareWalletType.getLabel()) : null;
        }


    }
}
