/*
 * Holds the action names and the two contract accounts, eosio and eosio.token, that
 * TransactionSigner.isSystemAction compares against.
 */
package com.drataro.opensdk.innerwallet;

public class ActionNames {
    public static final String transferAction = "transfer";
    public static final String voteProducerAction = "voteproducer";
    public static final String newAccountAction = "newaccount";
    public static final String buyRamBytesAction = "buyrambytes";
    public static final String delegateBwAction = "delegatebw";
    public static final String undelegateBwAction = "undelegatebw";
    public static final String refundAction = "refund";
    public static final String regProxyAction = "regproxy";
    public static final String updateAuthAction = "updateauth";
    public static final String sellRamAction = "sellram";
    public static final String buyRamAction = "buyram";
    /**
     * Contract account names rather than action names; eosio owns the system actions and
     * eosio.token owns transfer.
     */
    public static final String eosioAccount = "eosio";
    public static final String eosioTokenAccount = "eosio.token";
}
