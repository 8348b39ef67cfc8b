/*
 * Exercises the inner wallet facade against a local nodeos server: seed handling, account storage
 * per net type, authorize through WalletBridgeActivity, permission checks on the node, and signer
 * choice from the pay resource config the node serves. Subclassing WalletAccountFacade lets the
 * tests call init, setSeed, addAccount and the rest as inherited methods. Asynchronous answers are
 * awaited with waitUntil, which idles the main looper between polls.
 */
package com.drataro.opensdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.drataro.opensdk.base.NetTypeEnum;
import com.drataro.opensdk.base.TPListener;
import com.drataro.opensdk.base.WalletAccountFacade;
import com.drataro.opensdk.base.WalletBridgeActivity;
import com.drataro.opensdk.innerwallet.model.AccountData;
import com.drataro.opensdk.innerwallet.model.AuthorizePerm;
import com.drataro.opensdk.innerwallet.model.PushAction;
import com.drataro.opensdk.net.custom.Json;
import com.drataro.opensdk.store.ChainConfig;
import com.drataro.opensdk.utils.CryptoUtil;
import com.drataro.opensdk.utils.SharedPrefs;
import com.drataro.opensdk.utils.payresource.PayResourceResolver;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import eosio.nodeos.NodeosServer;

/** The inner wallet as a host app reaches it: through its own subclass of WalletAccountFacade. */
@RunWith(RobolectricTestRunner.class)
public class InnerWalletTest extends WalletAccountFacade {
    /**
     * Public key stored with every test account; the node's permissions are matched against it.
     */
    private static final String KEY = "EOS6MRyAjQq8ud7hVNYcfnVPJqcVpscN5So8BhtHuGYqET5GDW5CV";

    private Application app;
    private NodeosServer node;
    private String url;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The facade's state is process-wide: each test starts as a fresh process.
        Field initialized = WalletAccountFacade.class.getDeclaredField("initialized");
        // The static flag is reset by reflection with a null receiver so that init really runs
        // again in each test.
        initialized.setAccessible(true);
        initialized.set(null, false);
        // The seed is held in the ChainConfig singleton, so it is cleared as well; otherwise a
        // test would start with the previous test's seed.
        ChainConfig.getInstance().setSeed(null);
        // A fresh node per test; its url is used both by updateChainConfig and by the resource
        // config property.
        node = new NodeosServer(NetTypeEnum.MAIN_NET.getChainId());
        url = node.start();
        System.setProperty("drataro.resource.api", url);
    }

    @After
    public void tearDown() {
        node.stop();
        System.clearProperty("drataro.resource.api");
    }

    private void initOnNode() {
        // init has to come first, since setSeed before init is refused, as the first test shows.
        init(app);
        updateChainConfig(app, NetTypeEnum.MAIN_NET, url);
    }

    private static AccountData account(String name, NetTypeEnum netType) {
        AccountData data = new AccountData();
        data.setAccount(name);
        data.setPerm("active");
        data.setKey(KEY);
        // The private key is given in plain text; once a seed is set, the stored copy reads back
        // sealed under that seed.
        data.setPk("5KQwrPbwdL6PhXujxW37FSSQZ1JiwsST4cqQzDeyXtP79zkvFD3");
        data.setNetType(netType);
        return data;
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // At most 1000 polls, each idling the main looper and then sleeping 10 ms, so about ten
        // seconds before the final assertTrue fails.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static final class Answer implements TPListener {
        String success;
        String error;

        @Override
        public void onSuccess(String data) {
            success = data;
        }

        @Override
        public void onError(String data) {
            error = data;
        }

        @Override
        public void onCancel(String data) {
            // A cancel is recorded as an error so that done() also ends the wait for it.
            error = "cancel";
        }

        boolean done() {
            return success != null || error != null;
        }
    }

    @Test
    public void initOpensTheSdkAndFetchesThePayResourceConfig() throws Exception {
        node.setResourceConfig("{\"default_signer\":\"payer1\"}");
        // Before init the facade refuses a seed and after init it accepts the same one. The config
        // fetch shows up once the stored dappResourceConfig contains payer1.
        assertFalse(setSeed(app, "seed"));
        init(app);
        assertTrue(setSeed(app, "seed"));
        waitUntil(() -> ((String) SharedPrefs.get(app, "dappResourceConfig", "")).contains("payer1"));
    }

    @Test
    public void aSecondSeedIsRefusedUntilChangeSeedReKeysTheStoredAccounts() throws Exception {
        initOnNode();
        addAccount(app, account("alice", NetTypeEnum.MAIN_NET));
        assertTrue(setSeed(app, "first"));
        String sealed = findAccount(app, "alice").getPk();
        // The stored pk is no longer the plain key, but decrypting it under "first" gives the
        // plain key back.
        assertEquals("5KQwrPbwdL6PhXujxW37FSSQZ1JiwsST4cqQzDeyXtP79zkvFD3", CryptoUtil.decrypt(app, sealed, "first"));

        // A different seed is refused and leaves no seed set, and decrypting the sealed key with
        // it gives null.
        assertFalse(setSeed(app, "second"));
        assertNull(ChainConfig.getInstance().getSeed());
        assertNull(CryptoUtil.decrypt(app, sealed, "second"));

        // changeSeed takes the old and the new seed and re-seals the stored keys, after which the
        // new seed is accepted.
        changeSeed(app, "first", "second");
        assertTrue(setSeed(app, "second"));
        assertEquals("5KQwrPbwdL6PhXujxW37FSSQZ1JiwsST4cqQzDeyXtP79zkvFD3",
                CryptoUtil.decrypt(app, findAccount(app, "alice").getPk(), "second"));
    }

    @Test
    public void accountsAreKeptPerNetTypeUntilTheirAuthIsCleared() throws Exception {
        initOnNode();
        addAccount(app, account("alice", NetTypeEnum.MAIN_NET));
        addAccount(app, account("bob", NetTypeEnum.TEST_NET));
        // Only accounts of the current net type, MAIN_NET from initOnNode, are listed and found;
        // bob becomes visible after the switch to TEST_NET below.
        assertEquals(Arrays.asList("alice"), getAccounts(app));
        assertNull(findAccount(app, "bob"));
        // what the facade reads is a copy: changing it changes nothing stored
        findAccount(app, "alice").setPk("");
        assertNotEquals("", findAccount(app, "alice").getPk());

        clearAuth(app, "alice");
        assertTrue(getAccounts(app).isEmpty());
        assertNull(findAccount(app, "alice"));
        updateChainConfig(app, NetTypeEnum.TEST_NET, url);
        assertEquals(KEY, findAccount(app, "bob").getKey());
    }

    @Test
    public void authorizeOfAnActivePermissionGoesToTheWalletAppAndKeepsItsAnswer() throws Exception {
        node.setPermission("alice", "active", KEY);
        initOnNode();
        addAccount(app, account("alice", NetTypeEnum.MAIN_NET));
        AuthorizePerm request = new AuthorizePerm();
        request.setAccount("alice");
        request.setPerm("active");
        request.setActions(new ArrayList<>());
        Answer answer = new Answer();
        authorize(app, request, answer);

        // the run plays the wallet app
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        // authorize starts the bridge from the application, so the intent is read from the
        // application's shadow and used to build the bridge activity.
        Intent bridge = shadowOf(app).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(WalletBridgeActivity.class, bridge).setup().get();
        // The bridge forwards the request to the wallet for a result, and its param carries the
        // account and a pluginUrl on the node's get_permission path.
        Intent toWallet = shadowOf(activity).getNextStartedActivityForResult().intent;
        Json sent = new Json(Uri.parse(toWallet.getDataString()).getQueryParameter("param"));
        assertEquals("alice", sent.getString("account"));
        assertEquals(url + "/v1/info/get_permission", sent.getString("pluginUrl"));
        // Delivering RESULT_OK with the data extra completes the flow, and the answer's wallet
        // field reaches the listener's onSuccess.
        shadowOf(activity).receiveResult(toWallet, Activity.RESULT_OK,
                new Intent().putExtra("data", "{\"result\":1,\"wallet\":\"alice\",\"ref\":\"wallet\"}"));

        assertEquals("alice", new Json(answer.success).getString("wallet"));
        assertEquals("active", findAccount(app, "alice").getPerm());
    }

    @Test
    public void checkPermExistNeedsTheNodeToListThePermissionWithTheStoredKey() throws Exception {
        node.setPermission("alice", "active", KEY);
        node.setPermission("alice", "game", "EOS5otherKeyNotStoredHere");
        initOnNode();
        addAccount(app, account("alice", NetTypeEnum.MAIN_NET));

        Answer held = new Answer();
        // Success needs the node to list the permission with the stored KEY: alice/active gives an
        // empty success string.
        checkPermExist(app, "alice", "active", held);
        waitUntil(held::done);
        assertEquals("", held.success);

        Answer otherKey = new Answer();
        // alice/game exists on the node but with a different key, so the check errors with perm
        // not existed.
        checkPermExist(app, "alice", "game", otherKey);
        waitUntil(otherKey::done);
        assertEquals("perm not existed", new Json(otherKey.error).getString("error"));

        Answer unknown = new Answer();
        // carol is neither stored nor known to the node, and the lookup errors with get perm info
        // error.
        checkPermExist(app, "carol", "active", unknown);
        waitUntil(unknown::done);
        assertEquals("get perm info error", new Json(unknown.error).getString("error"));
    }

    @Test
    public void theWhitelistNamesTheSignerUnlessTheBlacklistVetoes() throws Exception {
        node.setResourceConfig("{\"contract_white_list\":[{\"account\":\"gametoken111\",\"actions\":[\"play\"],"
                + "\"signer\":\"payer1\"},{\"account\":\"badgame11111\",\"signer\":\"payer1\"}],"
                + "\"contract_black_list\":[{\"account\":\"badgame11111\",\"actions\":[\"play\"]}]}");
        PayResourceResolver.fetchConfig(app);
        waitUntil(() -> !((String) SharedPrefs.get(app, "dappResourceConfig", "")).isEmpty());

        // gametoken111's play action is whitelisted with signer payer1. badgame11111 is
        // whitelisted too, but its blacklist entry for play vetoes it, leaving an empty signer.
        assertEquals("payer1", PayResourceResolver.getSigner(app, "eos", actions("gametoken111", "alice")));
        assertEquals("", PayResourceResolver.getSigner(app, "eos", actions("badgame11111", "alice")));
        // an action that already needs two authorizers is never paid for
        assertEquals("", PayResourceResolver.getSigner(app, "eos", actions("gametoken111", "alice", "bob")));
    }

    @Test
    public void aTransferToAWhitelistedRecipientIsPaidAndAnActionlessBlacklistEntryVetoesAll() throws Exception {
        node.setResourceConfig("{\"default_signer\":\"payer1\",\"to_white_list\":[{\"account\":\"shop11111111\",\"signer\":\"payer2\"}],"
                + "\"contract_black_list\":[{\"account\":\"badgame11111\"}]}");
        PayResourceResolver.enableTpResource(app, "eos");
        PayResourceResolver.fetchConfig(app);
        waitUntil(() -> !((String) SharedPrefs.get(app, "dappResourceConfig", "")).isEmpty());

        List<PushAction> transfer = new Gson().fromJson("[{\"account\":\"eosio.token\",\"name\":\"transfer\",\"authorization\":"
                + "[{\"actor\":\"alice\",\"permission\":\"active\"}],\"data\":{\"to\":\"shop11111111\"}}]", new TypeToken<List<PushAction>>() {
                }.getType());
        // A transfer whose data.to is on to_white_list takes that entry's signer, payer2, ahead of
        // default_signer.
        assertEquals("payer2", PayResourceResolver.getSigner(app, "eos", transfer));
        // gametoken111 is on no whitelist here, so default_signer payer1 applies.
        assertEquals("payer1", PayResourceResolver.getSigner(app, "eos", actions("gametoken111", "alice")));
        // The blacklist entry for badgame11111 lists no actions, yet it still vetoes the play
        // action and overrides the default signer.
        assertEquals("", PayResourceResolver.getSigner(app, "eos", actions("badgame11111", "alice")));
    }

    private static List<PushAction> actions(String contract, String... actors) {
        StringBuilder auth = new StringBuilder();
        for (String actor : actors) {
            // A comma goes before every actor except the first, giving a valid JSON array for one
            // or more actors, each with the active permission.
            auth.append(auth.length() == 0 ? "" : ",").append("{\"actor\":\"").append(actor).append("\",\"permission\":\"active\"}");
        }
        // Builds one play action on the given contract with empty data, parsed by Gson into the
        // PushAction list that getSigner takes.
        return new Gson().fromJson("[{\"account\":\"" + contract + "\",\"name\":\"play\",\"authorization\":[" + auth
                + "],\"data\":{}}]", new TypeToken<List<PushAction>>() {
                }.getType());
    }
}
