/*
 * Stand-in for an EOS node (nodeos HTTP API) and, on the same port, the open SDK's pay-resource
 * server: an in-process HTTP server on 127.0.0.1 with an in-memory chain. Node: /v1/chain/get_info,
 * get_block, get_abi, push_transaction and the permission plugin /v1/info/get_permission; a block
 * every 500 ms from start, accounts with permissions (keys, linked actions) and contract ABIs that a
 * run sets. Pay resource: /v1/resource/config (the dapp resource config a run sets) and
 * /v1/resource/sign (co-signs a transaction with the key it holds for a signer account).
 * Signatures are not checked against keys, since the stand-in does not pack transactions.
 */
package eosio.nodeos;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.bouncycastle.crypto.digests.RIPEMD160Digest;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Hash;
import org.web3j.crypto.Keys;
import org.web3j.crypto.Sign;
import org.web3j.utils.Numeric;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * Blocks, transactions, accounts and ABIs exist only in memory for the life of this object, and no
 * contract action is ever run; the chain starts empty at each start.
 */
public final class NodeosServer {
    private static final long BLOCK_MS = 500;

    private final String chainId;
    private final long genesis = System.currentTimeMillis() / BLOCK_MS * BLOCK_MS;
    private final List<JsonObject> blocks = new ArrayList<>();
    private final List<JsonObject> pending = new ArrayList<>();
    private final Set<String> transactionIds = new HashSet<>();
    // account -> permission name -> {"perm_name", "parent", "required_auth", "linked_actions"}
    private final Map<String, Map<String, JsonObject>> accounts = new HashMap<>();
    private final Map<String, JsonElement> abis = new HashMap<>();
    private final Map<String, ECKeyPair> signers = new HashMap<>();
    private JsonObject resourceConfig = new JsonObject();
    private HttpServer server;

    public NodeosServer(String chainId) {
        this.chainId = chainId;
    }

    /** Starts on an ephemeral port; returns the base URL, e.g. http://127.0.0.1:40123. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Creates the account if needed and gives it perm, required by the one key publicKey. */
    public synchronized void setPermission(String account, String perm, String publicKey) {
        JsonObject key = new JsonObject();
        key.addProperty("key", publicKey);
        key.addProperty("weight", 1);
        JsonArray keys = new JsonArray();
        keys.add(key);
        JsonObject auth = new JsonObject();
        auth.addProperty("threshold", 1);
        auth.add("keys", keys);
        auth.add("accounts", new JsonArray());
        auth.add("waits", new JsonArray());
        JsonObject permission = new JsonObject();
        permission.addProperty("perm_name", perm);
        permission.addProperty("parent", perm.equals("owner") ? "" : perm.equals("active") ? "owner" : "active");
        permission.add("required_auth", auth);
        permission.add("linked_actions", new JsonArray());
        accounts.computeIfAbsent(account, a -> new LinkedHashMap<>()).put(perm, permission);
    }

    /** Links contract::action to an existing permission of account (EOS linkauth). */
    public synchronized void linkAction(String account, String perm, String contract, String action) {
        JsonObject link = new JsonObject();
        link.addProperty("contract", contract);
        link.addProperty("action", action);
        accounts.get(account).get(perm).getAsJsonArray("linked_actions").add(link);
    }

    /** Deploys a contract's ABI (JSON) on an existing account. */
    public synchronized void setAbi(String account, String abiJson) {
        abis.put(account, JsonParser.parseString(abiJson));
    }

    /** The pay-resource server's dapp resource config, answered by /v1/resource/config. */
    public synchronized void setResourceConfig(String configJson) {
        resourceConfig = JsonParser.parseString(configJson).getAsJsonObject();
    }

    /** Gives the pay-resource server a new key to co-sign for signer. */
    public synchronized void addResourceSigner(String signer) throws Exception {
        signers.put(signer, Keys.createEcKeyPair());
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject answer;
        int status = 200;
        try {
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            answer = route(exchange.getRequestURI().getPath(), body);
        } catch (ChainError e) {
            status = 500;
            answer = e.toJson();
        } catch (RuntimeException e) {
            status = 400;
            answer = new ChainError(3200006, "invalid_http_request", String.valueOf(e.getMessage())).toJson();
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized JsonObject route(String path, JsonObject body) throws ChainError {
        produceBlocks();
        switch (path) {
            case "/v1/chain/get_info":
                return info();
            case "/v1/chain/get_block":
                return block(body.get("block_num_or_id").getAsString());
            case "/v1/chain/get_abi":
                return abi(body.get("account_name").getAsString());
            case "/v1/info/get_permission":
                return permissions(body.get("account_name").getAsString());
            case "/v1/chain/push_transaction":
                return push(body);
            case "/v1/resource/config":
                JsonObject config = new JsonObject();
                config.addProperty("result", 0);
                config.add("data", resourceConfig.deepCopy());
                return config;
            case "/v1/resource/sign":
                return coSign(body);
            default:
                throw new ChainError(404, "not_found", "no endpoint " + path);
        }
    }

    private void produceBlocks() {
        long head = (System.currentTimeMillis() - genesis) / BLOCK_MS + 1;
        while (blocks.size() < head) {
            long num = blocks.size() + 1;
            String previous = num == 1 ? "" : blocks.get(blocks.size() - 1).get("id").getAsString();
            String timestamp = time(genesis + (num - 1) * BLOCK_MS) + String.format(Locale.US, ".%03d", (num - 1) * BLOCK_MS % 1000);
            byte[] id = Hash.sha256((previous + num + timestamp).getBytes(StandardCharsets.UTF_8));
            id[0] = (byte) (num >>> 24);
            id[1] = (byte) (num >>> 16);
            id[2] = (byte) (num >>> 8);
            id[3] = (byte) num;
            JsonObject block = new JsonObject();
            block.addProperty("id", Numeric.toHexStringNoPrefix(id));
            block.addProperty("block_num", num);
            block.addProperty("timestamp", timestamp);
            block.addProperty("producer", "eosio");
            block.addProperty("previous", previous);
            // nodeos: the id's second 64-bit word, low 32 bits (bytes 8..11 read little-endian)
            block.addProperty("ref_block_prefix", (id[8] & 0xffL) | (id[9] & 0xffL) << 8 | (id[10] & 0xffL) << 16 | (id[11] & 0xffL) << 24);
            JsonArray transactions = new JsonArray();
            for (JsonObject trx : pending) {
                transactions.add(trx);
            }
            pending.clear();
            block.add("transactions", transactions);
            blocks.add(block);
        }
    }

    private JsonObject head() {
        return blocks.get(blocks.size() - 1);
    }

    private JsonObject info() {
        JsonObject head = head();
        JsonObject irreversible = blocks.get(Math.max(0, blocks.size() - 2));
        JsonObject info = new JsonObject();
        info.addProperty("server_version", "standin");
        info.addProperty("chain_id", chainId);
        info.add("head_block_num", head.get("block_num"));
        info.add("head_block_id", head.get("id"));
        info.add("head_block_time", head.get("timestamp"));
        info.addProperty("head_block_producer", "eosio");
        info.add("last_irreversible_block_num", irreversible.get("block_num"));
        info.add("last_irreversible_block_id", irreversible.get("id"));
        return info;
    }

    private JsonObject block(String numOrId) throws ChainError {
        for (JsonObject block : blocks) {
            if (block.get("id").getAsString().equals(numOrId) || block.get("block_num").getAsString().equals(numOrId)) {
                return block.deepCopy();
            }
        }
        throw new ChainError(3100002, "unknown_block_exception", "Could not find block: " + numOrId);
    }

    private void requireAccount(String account) throws ChainError {
        if (!accounts.containsKey(account)) {
            throw new ChainError(3060002, "account_query_exception", "unknown key (eosio::chain::name): " + account);
        }
    }

    private JsonObject abi(String account) throws ChainError {
        requireAccount(account);
        JsonObject answer = new JsonObject();
        answer.addProperty("account_name", account);
        if (abis.containsKey(account)) {
            answer.add("abi", abis.get(account).deepCopy());
        }
        return answer;
    }

    private JsonObject permissions(String account) throws ChainError {
        requireAccount(account);
        JsonArray list = new JsonArray();
        for (JsonObject permission : accounts.get(account).values()) {
            list.add(permission.deepCopy());
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("account_name", account);
        answer.add("permissions", list);
        return answer;
    }

    /** Checks TaPoS, expiry, authorizers and that signatures are given; the transaction goes into the next block. */
    private JsonObject push(JsonObject body) throws ChainError {
        if (!body.has("transaction") || !body.get("transaction").isJsonObject()) {
            throw new ChainError(3050002, "invalid_packed_transaction", "no transaction");
        }
        JsonObject trx = body.getAsJsonObject("transaction");
        long refNum = trx.get("ref_block_num").getAsLong();
        long refPrefix = trx.get("ref_block_prefix").getAsLong();
        boolean tapos = false;
        for (int i = blocks.size() - 1; i >= 0 && i >= blocks.size() - 65536; i--) {
            JsonObject block = blocks.get(i);
            if ((block.get("block_num").getAsLong() & 0xffff) == refNum && block.get("ref_block_prefix").getAsLong() == refPrefix) {
                tapos = true;
                break;
            }
        }
        if (!tapos) {
            throw new ChainError(3080006, "tx_ref_block_mismatch", "Transaction's reference block did not match");
        }
        long headTime = parse(head().get("timestamp").getAsString());
        long expiration = parse(trx.get("expiration").getAsString());
        if (expiration <= headTime) {
            throw new ChainError(3040005, "expired_tx_exception", "expired transaction");
        }
        if (expiration > headTime + 3600 * 1000) {
            throw new ChainError(3040008, "tx_exp_too_far_exception", "transaction expiration is too far in the future");
        }
        JsonArray actions = trx.getAsJsonArray("actions");
        if (actions == null || actions.size() == 0) {
            throw new ChainError(3040000, "transaction_exception", "transaction has no actions");
        }
        for (JsonElement action : actions) {
            JsonArray authorization = action.getAsJsonObject().getAsJsonArray("authorization");
            if (authorization == null || authorization.size() == 0) {
                throw new ChainError(3090001, "irrelevant_auth_exception", "action declares no authority");
            }
            // Only the existence of actor@permission is checked here. The linked_actions that
            // linkAction records are never read, so an action passes with any existing permission
            // of its actor. nodeos instead checks the declared permission against the one linked
            // to contract::action, with active as the default.
            for (JsonElement auth : authorization) {
                String actor = auth.getAsJsonObject().get("actor").getAsString();
                String permission = auth.getAsJsonObject().get("permission").getAsString();
                if (!accounts.containsKey(actor) || !accounts.get(actor).containsKey(permission)) {
                    throw new ChainError(3090003, "unsatisfied_authorization", "missing authority " + actor + "@" + permission);
                }
            }
        }
        JsonArray signatures = body.getAsJsonArray("signatures");
        if (signatures == null || signatures.size() == 0) {
            throw new ChainError(3090003, "unsatisfied_authorization", "transaction declares authority but has no signatures");
        }
        // The id is the SHA-256 of the transaction's JSON text, not of the packed transaction as
        // in nodeos. It will differ from an id computed from packed bytes, and any change of key
        // order or spacing in the JSON gives a different id.
        String id = Numeric.toHexStringNoPrefix(Hash.sha256(trx.toString().getBytes(StandardCharsets.UTF_8)));
        if (!transactionIds.add(id)) {
            throw new ChainError(3040008, "tx_duplicate", "duplicate transaction " + id);
        }
        // No action is executed and no contract state changes. The answer reports executed without
        // action traces, where nodeos runs each action and returns its traces.
        JsonObject receipt = new JsonObject();
        receipt.addProperty("status", "executed");
        JsonObject included = new JsonObject();
        included.addProperty("status", "executed");
        JsonObject packed = new JsonObject();
        packed.addProperty("id", id);
        packed.add("signatures", signatures.deepCopy());
        packed.add("transaction", trx.deepCopy());
        included.add("trx", packed);
        pending.add(included);
        JsonObject processed = new JsonObject();
        processed.addProperty("id", id);
        processed.addProperty("block_num", blocks.size() + 1);
        processed.add("receipt", receipt);
        JsonObject answer = new JsonObject();
        answer.addProperty("transaction_id", id);
        answer.add("processed", processed);
        return answer;
    }

    /**
     * 0 with an EOS K1 signature by the signer's key over sha256(chain id | transaction JSON); 101
     * for a request without actor or transaction; 103 for an actor the server holds no key for.
     */
    private JsonObject coSign(JsonObject body) {
        JsonObject answer = new JsonObject();
        if (!body.has("actor") || !body.has("transaction") || !body.get("transaction").isJsonObject()) {
            answer.addProperty("result", 101);
            answer.addProperty("message", "bad request");
            return answer;
        }
        ECKeyPair key = signers.get(body.get("actor").getAsString());
        if (key == null) {
            answer.addProperty("result", 103);
            answer.addProperty("message", "no resource signer " + body.get("actor").getAsString());
            return answer;
        }
        byte[] digest = Hash.sha256((chainId + body.get("transaction")).getBytes(StandardCharsets.UTF_8));
        Sign.SignatureData signature = Sign.signMessage(digest, key, false);
        byte[] compact = new byte[65];
        compact[0] = (byte) (signature.getV()[0] + 4);
        System.arraycopy(signature.getR(), 0, compact, 1, 32);
        System.arraycopy(signature.getS(), 0, compact, 33, 32);
        RIPEMD160Digest ripemd = new RIPEMD160Digest();
        ripemd.update(compact, 0, compact.length);
        ripemd.update("K1".getBytes(StandardCharsets.US_ASCII), 0, 2);
        byte[] check = new byte[20];
        ripemd.doFinal(check, 0);
        byte[] withCheck = new byte[69];
        System.arraycopy(compact, 0, withCheck, 0, 65);
        System.arraycopy(check, 0, withCheck, 65, 4);
        JsonObject data = new JsonObject();
        data.addProperty("signature", "SIG_K1_" + base58(withCheck));
        answer.addProperty("result", 0);
        answer.add("data", data);
        return answer;
    }

    private static String base58(byte[] bytes) {
        String alphabet = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz";
        StringBuilder out = new StringBuilder();
        BigInteger value = new BigInteger(1, bytes);
        BigInteger base = BigInteger.valueOf(58);
        while (value.signum() > 0) {
            BigInteger[] division = value.divideAndRemainder(base);
            out.append(alphabet.charAt(division[1].intValue()));
            value = division[0];
        }
        for (int i = 0; i < bytes.length && bytes[i] == 0; i++) {
            out.append('1');
        }
        return out.reverse().toString();
    }

    private static SimpleDateFormat utc() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    private static String time(long millis) {
        return utc().format(millis);
    }

    private static long parse(String time) throws ChainError {
        try {
            return utc().parse(time).getTime();
        } catch (ParseException e) {
            throw new ChainError(3040000, "transaction_exception", "bad time " + time);
        }
    }

    /** A nodeos error answer: HTTP 500 with {"code", "message", "error": {"code", "name", "what"}}. */
    private static final class ChainError extends Exception {
        private final int code;
        private final String name;

        ChainError(int code, String name, String what) {
            super(what);
            this.code = code;
            this.name = name;
        }

        JsonObject toJson() {
            JsonObject error = new JsonObject();
            error.addProperty("code", code);
            error.addProperty("name", name);
            error.addProperty("what", getMessage());
            error.add("details", new JsonArray());
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 500);
            answer.addProperty("message", "Internal Service Error");
            answer.add("error", error);
            return answer;
        }
    }
}
