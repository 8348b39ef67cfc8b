/*
 * Drives payments through the token_poket_click button with kit.drataRo answering. Each drataRo
 * call builds the bridge activity from the next started intent and checks that the forwarded
 * request path is the expected one. It then answers with a result code and a data extra and
 * returns the request's param JSON for assertions. Tests cover EOS, TRON and ETH, a node that
 * fails, and a backed-out authorize, and each ends by reading the single outcome the PayCallback
 * heard.
 */
package com.app.resources;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/** The chooser's DrataRo button; the test plays the DrataRo app. */
@RunWith(RobolectricTestRunner.class)
public class DrataRoPaymentTest {
    private static final String OWNER = "TPBkHycN1Hmr2bFcfjvp2fjkca1hfPbPka";

    private final PayKit kit = new PayKit();

    @Test
    public void eosTokenPayTransfersSoulAndAuthorizesOncePerChain() {
        kit.pay("EOS", "tokenPay", AppResources.ViewIds.token_poket_click);
        // The authorize answer names the wallet account, which the transfer request then carries
        // as from.
        assertEquals("EOS", kit.drataRo("authorize", "{\"result\":1,\"wallet\":\"gameplayer11\"}").getString("blockchain"));

        JSONObject transfer = kit.drataRo("transfer", "{\"result\":1}");
        assertEquals("gameplayer11", transfer.getString("from"));
        assertEquals("soultokeneos", transfer.getString("contract"));
        assertEquals("SOUL", transfer.getString("symbol"));
        // Precision 6 matches ORDER's money of 1500000 arriving as amount 1.5 (1500000 / 10^6),
        // and memo 42 is ORDER's accid.
        assertEquals(6, transfer.getIntValue("precision"));
        assertEquals("42", transfer.getString("memo"));
        assertEquals(1.5, transfer.getDoubleValue("amount"), 0);
        assertEquals("onSuccess(1)", kit.outcome());

        // Clearing heard lets outcome() expect exactly one entry again. The second payment on the
        // same chain goes straight to transfer, with no authorize request before it.
        kit.heard.clear();
        kit.pay("EOS", "tokenPay", AppResources.ViewIds.token_poket_click);
        kit.drataRo("transfer", "{\"result\":1}");
        assertEquals("onSuccess(1)", kit.outcome());
    }

    @Test
    public void tronGamePayPushesTheTransactionTheNodeBuilt() {
        // Registers the game contract on the shared TRON node. Its base58 address is the one
        // WalletPickerTest turns into the contract_address hex asserted below.
        PayKit.TRON.deployToken("TMHhwVhiYSjjGbJN6fpaBHWqC46gxTFfxC", "GAME", "Game", 0, OWNER, BigInteger.ZERO);
        kit.pay("TRON", "gamePay", AppResources.ViewIds.token_poket_click);
        kit.drataRo("authorize", "{\"result\":1,\"wallet\":\"" + OWNER + "\"}");

        JSONObject push = kit.drataRo("pushTransaction", "{\"result\":1}");
        // txData is a JSON string inside the param, so it is parsed again and walked down to the
        // first contract's parameter value.
        JSONObject call = JSON.parseObject(push.getString("txData")).getJSONObject("raw_data").getJSONArray("contract")
                .getJSONObject(0).getJSONObject("parameter").getJSONObject("value");
        assertEquals("4190f8bf6a479f320ead074411a4b0e7944ea8c9c1", call.getString("owner_address"));
        assertEquals("417c290712c26930cb82f6940f25e2be6e0f3e6aae", call.getString("contract_address"));
        assertEquals(PayKit.GAME_PAY, call.getString("data"));
        assertEquals(1500000, call.getLongValue("call_value"));
        assertEquals("onSuccess(1)", kit.outcome());
    }

    @Test
    public void tronPayToAContractTheNodeDoesNotKnowFails() {
        kit.pay("TRON", "tokenPay", AppResources.ViewIds.token_poket_click);
        kit.drataRo("authorize", "{\"result\":1,\"wallet\":\"" + OWNER + "\"}");

        assertEquals("onFailure(-1)", kit.outcome());
    }

    @Test
    public void ethGasPriceAnsweredWithAnHttpErrorFallsBackToTheDefaultAndARefusalFails() throws Exception {
        // Port 0 takes any free loopback port. The handler answers every request with 401 and no
        // body (length -1), so the gas price lookup gets an HTTP error.
        HttpServer node = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        node.createContext("/", exchange -> {
            exchange.sendResponseHeaders(401, -1);
            exchange.close();
        });
        node.start();
        System.setProperty("paykit.eth.rpc", "http://127.0.0.1:" + node.getAddress().getPort());
        try {
            kit.pay("ETH", "gamePay", AppResources.ViewIds.token_poket_click);
            kit.drataRo("authorize", "{\"result\":1,\"wallet\":\"0x90f8bf6a479f320ead074411a4b0e7944ea8c9c1\"}");

            JSONObject push = kit.drataRo("pushTransaction", "{\"result\":2,\"error\":\"refused\"}");
            // Hex 6c088e200 is 29,000,000,000, the default gas price used when the node's answer
            // fails. Result 2 with an error string then ends in onFailure.
            assertEquals("6c088e200", JSON.parseObject(push.getString("txData")).getString("gasPrice"));
            assertEquals("onFailure(-1)", kit.outcome());
        } finally {
            // Restores the shared property so later tests in the same JVM reach the usual ETH
            // node.
            System.setProperty("paykit.eth.rpc", PayKit.ETH_RPC);
            node.stop(0);
        }
    }

    @Test
    public void ethTokenPayIsNotSupportedAndFails() {
        kit.pay("ETH", "tokenPay", AppResources.ViewIds.token_poket_click);
        kit.drataRo("authorize", "{\"result\":1,\"wallet\":\"0x90f8bf6a479f320ead074411a4b0e7944ea8c9c1\"}");

        assertEquals("onFailure(-1)", kit.outcome());
    }

    @Test
    public void authorizeBackedOutOfCancels() {
        kit.pay("EOS", "gamePay", AppResources.ViewIds.token_poket_click);
        // A null answer makes drataRo deliver RESULT_CANCELED with no data, which the picker
        // reports as a cancel.
        kit.drataRo("authorize", null);

        assertEquals("onCancel(-1)", kit.outcome());
    }
}
