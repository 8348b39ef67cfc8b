/*
 * Stand-in for a TRON full node's HTTP API (the /wallet/* endpoints the SDK and the pay kit call):
 * an in-memory chain on 127.0.0.1 with TRX accounts, TRC10 assets, TRC20 token contracts and the
 * SDK's availability contract. A broadcast is checked (txID is the SHA-256 of raw_data, the
 * signature recovers the owner, the reference block is known, the funds are there), then applied
 * in a new block. Runs start it with TronNode.start() and point the SDK at url().
 */
package org.tron.node;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.Any;
import com.google.protobuf.ByteString;
import com.google.protobuf.Message;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.tron.protos.Contract.TransferAssetContract;
import org.tron.protos.Contract.TransferContract;
import org.tron.protos.Contract.TriggerSmartContract;
import org.tron.protos.Protocol.Transaction;
import org.web3j.abi.FunctionEncoder;
import org.web3j.abi.datatypes.Type;
import org.web3j.abi.datatypes.Utf8String;
import org.web3j.abi.datatypes.generated.Uint256;
import org.web3j.crypto.Hash;
import org.web3j.crypto.Keys;
import org.web3j.crypto.Sign;
import org.web3j.utils.Numeric;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TronNode {
    /** The contract the SDK asks isAvailable(bytes4 version, bytes4 function) before each send. */
    public static final String AVAILABILITY_CONTRACT = "41fde6e9dc38436949e8a0ecda97a2a8d5ec3f0e30";
    private static final String ALPHABET = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz";
    private static final long FREE_NET_LIMIT = 1500;

    private static final class Account {
        long balance, frozenForBandwidth, frozenForEnergy, netUsed;
        final Map<String, Long> assets = new TreeMap<>();
    }

    private static final class Asset {
        String name, abbr;
        int precision;
    }

    private static final class Token {
        String symbol, name;
        int decimals;
        final Map<String, BigInteger> balances = new HashMap<>();
    }

    /** A contract call the node took in a transaction (addresses and data in hex). */
    public static final class Call {
        public final String txId, owner, contract, data;
        public final long callValue, feeLimit;

        Call(String txId, String owner, String contract, String data, long callValue, long feeLimit) {
            this.txId = txId;
            this.owner = owner;
            this.contract = contract;
            this.data = data;
            this.callValue = callValue;
            this.feeLimit = feeLimit;
        }
    }

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Asset> assets = new HashMap<>();
    private final Map<String, Token> tokens = new HashMap<>();
    private final Map<String, BigInteger> refused = new HashMap<>();
    private final Map<String, JsonObject> transactions = new LinkedHashMap<>();
    private final List<Call> calls = new ArrayList<>();
    private final List<byte[]> blockIds = new ArrayList<>();

    private TronNode() throws IOException {
        newBlock(new byte[32]);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/wallet/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts a node on 127.0.0.1 at a free port. */
    public static TronNode start() throws IOException {
        return new TronNode();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // ---- chain state set up by a run (addresses in Base58Check or 41-prefixed hex) ----

    public synchronized void createAccount(String address, long balanceSun) {
        account(hexAddress(address)).balance += balanceSun;
    }

    public synchronized void freeze(String address, long forBandwidthSun, long forEnergySun) {
        Account account = accounts.get(hexAddress(address));
        account.balance -= forBandwidthSun + forEnergySun;
        account.frozenForBandwidth += forBandwidthSun;
        account.frozenForEnergy += forEnergySun;
    }

    public synchronized void issueAsset(String id, String name, String abbr, int precision, String owner, long supply) {
        Asset asset = new Asset();
        asset.name = name;
        asset.abbr = abbr;
        asset.precision = precision;
        assets.put(id, asset);
        account(hexAddress(owner)).assets.merge(id, supply, Long::sum);
    }

    public synchronized void deployToken(String contract, String symbol, String name, int decimals, String holder, BigInteger supply) {
        Token token = new Token();
        token.symbol = symbol;
        token.name = name;
        token.decimals = decimals;
        token.balances.put(hexAddress(holder), supply);
        tokens.put(hexAddress(contract), token);
        account(hexAddress(contract));
    }

    /** Makes the availability contract answer code for the SDK function funcName. */
    public synchronized void refuse(String funcName, long code) {
        refused.put(Numeric.toHexStringNoPrefix(Arrays.copyOf(Hash.sha3(funcName.getBytes(StandardCharsets.UTF_8)), 4)), BigInteger.valueOf(code));
    }

    // ---- reads ----

    public synchronized long balance(String address) {
        Account account = accounts.get(hexAddress(address));
        return account == null ? 0 : account.balance;
    }

    public synchronized BigInteger tokenBalance(String contract, String address) {
        return tokens.get(hexAddress(contract)).balances.getOrDefault(hexAddress(address), BigInteger.ZERO);
    }

    public synchronized List<Call> calls() {
        return new ArrayList<>(calls);
    }

    /** The broadcast request the node took for txId, or null. */
    public synchronized JsonObject transaction(String txId) {
        return transactions.get(txId);
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject response;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject request = body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            synchronized (this) {
                response = answer(exchange.getRequestURI().getPath(), request);
            }
        } catch (RuntimeException e) {
            response = new JsonObject();
            response.addProperty("Error", e.toString());
        }
        byte[] bytes = response.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject answer(String path, JsonObject request) {
        switch (path) {
            case "/wallet/getnowblock":
                return nowBlock();
            case "/wallet/getaccount":
                return getAccount(hexAddress(request.get("address").getAsString()));
            case "/wallet/getaccountresource":
                return getAccountResource(hexAddress(request.get("address").getAsString()));
            case "/wallet/triggerconstantcontract":
                return triggerConstantContract(request);
            case "/wallet/getassetissuebyid":
                return getAssetIssue(request.get("value").getAsString());
            case "/wallet/triggersmartcontract":
                return triggerSmartContract(request);
            case "/wallet/broadcasttransaction":
                return broadcast(request);
            default:
                throw new IllegalArgumentException("no endpoint " + path);
        }
    }

    /**
     * Only the block id and number are given; java-tron's getnowblock also returns the header's
     * timestamp, parent hash, witness and the block's transactions.
     */
    private JsonObject nowBlock() {
        JsonObject rawData = new JsonObject();
        rawData.addProperty("number", blockIds.size() - 1);
        JsonObject header = new JsonObject();
        header.add("raw_data", rawData);
        JsonObject block = new JsonObject();
        block.addProperty("blockID", Numeric.toHexStringNoPrefix(blockIds.get(blockIds.size() - 1)));
        block.add("block_header", header);
        return block;
    }

    /** An unknown address is an inactive account: the node answers an empty object. */
    private JsonObject getAccount(String address) {
        JsonObject json = new JsonObject();
        Account account = accounts.get(address);
        if (account == null) {
            return json;
        }
        json.addProperty("address", address);
        json.addProperty("balance", account.balance);
        if (account.frozenForBandwidth > 0) {
            JsonObject frozen = new JsonObject();
            frozen.addProperty("frozen_balance", account.frozenForBandwidth);
            JsonArray list = new JsonArray();
            list.add(frozen);
            json.add("frozen", list);
        }
        JsonObject energy = new JsonObject();
        energy.addProperty("frozen_balance", account.frozenForEnergy);
        JsonObject resource = new JsonObject();
        resource.add("frozen_balance_for_energy", energy);
        json.add("account_resource", resource);
        JsonArray assetV2 = new JsonArray();
        for (Map.Entry<String, Long> entry : account.assets.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("key", entry.getKey());
            item.addProperty("value", entry.getValue());
            assetV2.add(item);
        }
        json.add("assetV2", assetV2);
        return json;
    }

    /** Free bandwidth, and one unit of bandwidth or energy per frozen TRX. */
    private JsonObject getAccountResource(String address) {
        JsonObject json = new JsonObject();
        Account account = accounts.get(address);
        if (account == null) {
            return json;
        }
        // Used bandwidth only ever grows here. java-tron lets usage recover over a 24-hour window,
        // and derives NetLimit and EnergyLimit from the account's share of all TRX frozen on the
        // network rather than one unit per TRX.
        json.addProperty("freeNetUsed", Math.min(account.netUsed, FREE_NET_LIMIT));
        json.addProperty("freeNetLimit", FREE_NET_LIMIT);
        json.addProperty("NetUsed", Math.max(account.netUsed - FREE_NET_LIMIT, 0));
        json.addProperty("NetLimit", account.frozenForBandwidth / 1_000_000);
        json.addProperty("EnergyUsed", 0);
        json.addProperty("EnergyLimit", account.frozenForEnergy / 1_000_000);
        return json;
    }

    private JsonObject triggerConstantContract(JsonObject request) {
        String contract = hexAddress(request.get("contract_address").getAsString());
        String selector = request.get("function_selector").getAsString();
        String parameter = string(request, "parameter");
        Type<?> value;
        // No contract code runs. Only the availability contract's isAvailable and the four token
        // reads below are answered, and any other selector gives REVERT, where java-tron executes
        // the contract's bytecode.
        if (contract.equals(AVAILABILITY_CONTRACT) && selector.equals("isAvailable(bytes4,bytes4)")) {
            value = new Uint256(refused.getOrDefault(parameter.substring(64, 72), BigInteger.ZERO));
        } else {
            Token token = tokens.get(contract);
            if (token == null) {
                return failed("CONTRACT_VALIDATE_ERROR", "No contract or not a smart contract");
            }
            switch (selector) {
                case "symbol()":
                    value = new Utf8String(token.symbol);
                    break;
                case "name()":
                    value = new Utf8String(token.name);
                    break;
                case "decimals()":
                    value = new Uint256(token.decimals);
                    break;
                case "balanceOf(address)":
                    value = new Uint256(token.balances.getOrDefault("41" + parameter.substring(24, 64), BigInteger.ZERO));
                    break;
                default:
                    return failed("REVERT", "no function " + selector);
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("result", true);
        JsonArray constantResult = new JsonArray();
        constantResult.add(FunctionEncoder.encodeConstructor(Collections.singletonList(value)));
        JsonObject json = new JsonObject();
        json.add("result", result);
        json.add("constant_result", constantResult);
        return json;
    }

    private JsonObject getAssetIssue(String id) {
        JsonObject json = new JsonObject();
        Asset asset = assets.get(id);
        if (asset != null) {
            json.addProperty("id", id);
            json.addProperty("name", Numeric.toHexStringNoPrefix(asset.name.getBytes(StandardCharsets.UTF_8)));
            json.addProperty("abbr", Numeric.toHexStringNoPrefix(asset.abbr.getBytes(StandardCharsets.UTF_8)));
            json.addProperty("precision", asset.precision);
        }
        return json;
    }

    /** Builds the unsigned contract call on the latest block; it expires after a minute. */
    private JsonObject triggerSmartContract(JsonObject request) {
        String contract = hexAddress(request.get("contract_address").getAsString());
        if (!tokens.containsKey(contract)) {
            return failed("CONTRACT_VALIDATE_ERROR", "No contract or not a smart contract");
        }
        byte[] selector = Arrays.copyOf(Hash.sha3(request.get("function_selector").getAsString().getBytes(StandardCharsets.UTF_8)), 4);
        TriggerSmartContract trigger = TriggerSmartContract.newBuilder()
                .setOwnerAddress(bytes(hexAddress(request.get("owner_address").getAsString())))
                .setContractAddress(bytes(contract))
                .setData(bytes(Numeric.toHexStringNoPrefix(selector) + string(request, "parameter")))
                .setCallValue(number(request, "call_value"))
                .setCallTokenValue(number(request, "call_token_value"))
                .setTokenId(number(request, "token_id"))
                .build();
        byte[] blockId = blockIds.get(blockIds.size() - 1);
        long now = System.currentTimeMillis();
        Transaction.raw raw = Transaction.raw.newBuilder()
                .addContract(Transaction.Contract.newBuilder().setType(Transaction.Contract.ContractType.TriggerSmartContract).setParameter(Any.pack(trigger)))
                .setRefBlockBytes(ByteString.copyFrom(blockId, 6, 2))
                .setRefBlockHash(ByteString.copyFrom(blockId, 8, 8))
                .setExpiration(now + 60_000)
                .setTimestamp(now)
                .setFeeLimit(number(request, "fee_limit"))
                .build();
        JsonObject value = new JsonObject();
        value.addProperty("owner_address", hex(trigger.getOwnerAddress()));
        value.addProperty("contract_address", contract);
        value.addProperty("data", hex(trigger.getData()));
        if (trigger.getCallValue() != 0) {
            value.addProperty("call_value", trigger.getCallValue());
        }
        if (trigger.getCallTokenValue() != 0) {
            value.addProperty("call_token_value", trigger.getCallTokenValue());
            value.addProperty("token_id", trigger.getTokenId());
        }
        JsonObject parameter = new JsonObject();
        parameter.add("value", value);
        parameter.addProperty("type_url", "type.googleapis.com/protocol.TriggerSmartContract");
        JsonObject contractJson = new JsonObject();
        contractJson.add("parameter", parameter);
        contractJson.addProperty("type", "TriggerSmartContract");
        JsonArray contracts = new JsonArray();
        contracts.add(contractJson);
        JsonObject rawJson = new JsonObject();
        rawJson.add("contract", contracts);
        rawJson.addProperty("ref_block_bytes", hex(raw.getRefBlockBytes()));
        rawJson.addProperty("ref_block_hash", hex(raw.getRefBlockHash()));
        rawJson.addProperty("expiration", raw.getExpiration());
        rawJson.addProperty("fee_limit", raw.getFeeLimit());
        rawJson.addProperty("timestamp", raw.getTimestamp());
        JsonObject transaction = new JsonObject();
        transaction.addProperty("visible", false);
        transaction.addProperty("txID", Numeric.toHexStringNoPrefix(Hash.sha256(raw.toByteArray())));
        transaction.add("raw_data", rawJson);
        transaction.addProperty("raw_data_hex", Numeric.toHexStringNoPrefix(raw.toByteArray()));
        JsonObject result = new JsonObject();
        result.addProperty("result", true);
        JsonObject json = new JsonObject();
        json.add("result", result);
        json.add("transaction", transaction);
        return json;
    }

    /** raw_data comes as an object, or (from the SDK) as its JSON text. */
    private JsonObject broadcast(JsonObject request) {
        JsonElement rawElement = request.get("raw_data");
        JsonObject rawJson = rawElement.isJsonPrimitive() ? JsonParser.parseString(rawElement.getAsString()).getAsJsonObject() : rawElement.getAsJsonObject();
        Transaction.raw raw = raw(rawJson);
        byte[] rawBytes = raw.toByteArray();
        byte[] hash = Hash.sha256(rawBytes);
        String txId = Numeric.toHexStringNoPrefix(hash);
        if (!txId.equals(string(request, "txID"))) {
            return refusal("TXID_ERROR", "txID is not the SHA-256 of raw_data");
        }
        if (transactions.containsKey(txId)) {
            return refusal("DUP_TRANSACTION_ERROR", "dup transaction");
        }
        if (raw.getExpiration() < System.currentTimeMillis()) {
            return refusal("TRANSACTION_EXPIRATION_ERROR", "transaction expired");
        }
        if (!knownBlock(raw.getRefBlockBytes(), raw.getRefBlockHash())) {
            return refusal("TAPOS_ERROR", "reference block not found");
        }
        Transaction.Contract contract = raw.getContract(0);
        String owner;
        try {
            Message parameter = unpack(contract);
            owner = hex((ByteString) parameter.getField(parameter.getDescriptorForType().findFieldByName("owner_address")));
            // Only the first signature is read, and it must recover the owner address itself.
            // java-tron checks signatures against the keys and weights of the account's owner or
            // active permission, so multi-signature accounts or accounts whose keys were changed
            // are refused here though a real node would take them.
            byte[] signature = Numeric.hexStringToByteArray(request.getAsJsonArray("signature").get(0).getAsString());
            byte v = signature[64] < 27 ? (byte) (signature[64] + 27) : signature[64];
            BigInteger publicKey = Sign.signedMessageHashToKey(hash, new Sign.SignatureData(v, Arrays.copyOfRange(signature, 0, 32), Arrays.copyOfRange(signature, 32, 64)));
            if (!owner.equals("41" + Keys.getAddress(publicKey))) {
                return refusal("SIGERROR", "signature does not match the owner");
            }
            apply(txId, contract.getType(), parameter, owner, raw.getFeeLimit());
        } catch (Exception e) {
            return refusal("CONTRACT_VALIDATE_ERROR", e.getMessage());
        }
        // Bandwidth is counted as the raw bytes plus 65 for one signature, and TRX is never burned
        // even past the free limit. No energy is used and fee_limit is never charged, so balances
        // change only by the amounts moved. java-tron charges TRX for missing bandwidth and for
        // energy up to fee_limit.
        account(owner).netUsed += rawBytes.length + 65;
        transactions.put(txId, request);
        // A block is made only on a successful broadcast and holds just that transaction, so the
        // head number counts accepted broadcasts. java-tron produces a block every three seconds
        // whatever arrives.
        newBlock(hash);
        JsonObject json = new JsonObject();
        json.addProperty("result", true);
        json.addProperty("txid", txId);
        return json;
    }

    private void apply(String txId, Transaction.Contract.ContractType type, Message parameter, String owner, long feeLimit) {
        Account from = accounts.get(owner);
        if (from == null) {
            throw new IllegalStateException("account " + owner + " does not exist");
        }
        switch (type) {
            case TransferContract: {
                TransferContract transfer = (TransferContract) parameter;
                move(from, account(hex(transfer.getToAddress())), transfer.getAmount());
                break;
            }
            case TransferAssetContract: {
                TransferAssetContract transfer = (TransferAssetContract) parameter;
                moveAsset(from, account(hex(transfer.getToAddress())), transfer.getAssetName().toStringUtf8(), transfer.getAmount());
                break;
            }
            case TriggerSmartContract: {
                TriggerSmartContract trigger = (TriggerSmartContract) parameter;
                String contract = hex(trigger.getContractAddress());
                Token token = tokens.get(contract);
                if (token == null) {
                    throw new IllegalStateException("No contract or not a smart contract");
                }
                String tokenId = Long.toString(trigger.getTokenId());
                // the call value and the TRC10 call token value are checked before anything moves
                if (from.balance < trigger.getCallValue() || from.assets.getOrDefault(tokenId, 0L) < trigger.getCallTokenValue()) {
                    throw new IllegalStateException("balance is not sufficient");
                }
                String data = hex(trigger.getData());
                // transfer(address,uint256) moves the caller's tokens
                if (data.startsWith("a9059cbb") && data.length() >= 136) {
                    String to = "41" + data.substring(32, 72);
                    BigInteger amount = new BigInteger(data.substring(72, 136), 16);
                    BigInteger held = token.balances.getOrDefault(owner, BigInteger.ZERO);
                    if (held.compareTo(amount) < 0) {
                        throw new IllegalStateException("REVERT opcode executed");
                    }
                    token.balances.put(owner, held.subtract(amount));
                    token.balances.merge(to, amount, BigInteger::add);
                }
                if (trigger.getCallValue() > 0) {
                    move(from, account(contract), trigger.getCallValue());
                }
                if (trigger.getCallTokenValue() > 0) {
                    moveAsset(from, account(contract), tokenId, trigger.getCallTokenValue());
                }
                calls.add(new Call(txId, owner, contract, data, trigger.getCallValue(), feeLimit));
                break;
            }
            default:
                throw new IllegalArgumentException("contract type " + type + " is not supported");
        }
    }

    private void moveAsset(Account from, Account to, String id, long amount) {
        long held = from.assets.getOrDefault(id, 0L);
        if (!assets.containsKey(id) || amount <= 0 || held < amount) {
            throw new IllegalStateException("asset balance is not sufficient");
        }
        from.assets.put(id, held - amount);
        to.assets.merge(id, amount, Long::sum);
    }

    private static void move(Account from, Account to, long amount) {
        if (amount <= 0 || from.balance < amount) {
            throw new IllegalStateException("balance is not sufficient");
        }
        from.balance -= amount;
        to.balance += amount;
    }

    // ---- blocks: id = 8 bytes of number, then 24 bytes of SHA-256(parent id || last tx hash) ----

    private void newBlock(byte[] txHash) {
        byte[] parent = blockIds.isEmpty() ? new byte[32] : blockIds.get(blockIds.size() - 1);
        byte[] id = Hash.sha256(concat(parent, txHash));
        byte[] number = BigInteger.valueOf(blockIds.size()).toByteArray();
        Arrays.fill(id, 0, 8, (byte) 0);
        System.arraycopy(number, 0, id, 8 - number.length, number.length);
        blockIds.add(id);
    }

    private boolean knownBlock(ByteString refBlockBytes, ByteString refBlockHash) {
        for (byte[] id : blockIds) {
            if (ByteString.copyFrom(id, 6, 2).equals(refBlockBytes) && ByteString.copyFrom(id, 8, 8).equals(refBlockHash)) {
                return true;
            }
        }
        return false;
    }

    // ---- raw_data JSON to protobuf ----

    private static Transaction.raw raw(JsonObject json) {
        Transaction.raw.Builder raw = Transaction.raw.newBuilder()
                .setRefBlockBytes(bytes(string(json, "ref_block_bytes")))
                .setRefBlockHash(bytes(string(json, "ref_block_hash")))
                .setExpiration(number(json, "expiration"))
                .setTimestamp(number(json, "timestamp"))
                .setFeeLimit(number(json, "fee_limit"));
        for (JsonElement element : json.getAsJsonArray("contract")) {
            JsonObject contract = element.getAsJsonObject();
            JsonObject v = contract.getAsJsonObject("parameter").getAsJsonObject("value");
            Transaction.Contract.ContractType type = Transaction.Contract.ContractType.valueOf(contract.get("type").getAsString());
            Message parameter;
            switch (type) {
                case TransferContract:
                    parameter = TransferContract.newBuilder().setOwnerAddress(bytes(string(v, "owner_address")))
                            .setToAddress(bytes(string(v, "to_address"))).setAmount(number(v, "amount")).build();
                    break;
                case TransferAssetContract:
                    parameter = TransferAssetContract.newBuilder().setAssetName(bytes(string(v, "asset_name")))
                            .setOwnerAddress(bytes(string(v, "owner_address"))).setToAddress(bytes(string(v, "to_address")))
                            .setAmount(number(v, "amount")).build();
                    break;
                case TriggerSmartContract:
                    parameter = TriggerSmartContract.newBuilder().setOwnerAddress(bytes(string(v, "owner_address")))
                            .setContractAddress(bytes(string(v, "contract_address"))).setCallValue(number(v, "call_value"))
                            .setData(bytes(string(v, "data"))).setCallTokenValue(number(v, "call_token_value"))
                            .setTokenId(number(v, "token_id")).build();
                    break;
                default:
                    throw new IllegalArgumentException("contract type " + type + " is not supported");
            }
            raw.addContract(Transaction.Contract.newBuilder().setType(type).setParameter(Any.pack(parameter)));
        }
        return raw.build();
    }

    private static Message unpack(Transaction.Contract contract) throws IOException {
        switch (contract.getType()) {
            case TransferContract:
                return contract.getParameter().unpack(TransferContract.class);
            case TransferAssetContract:
                return contract.getParameter().unpack(TransferAssetContract.class);
            case TriggerSmartContract:
                return contract.getParameter().unpack(TriggerSmartContract.class);
            default:
                throw new IllegalArgumentException("contract type " + contract.getType() + " is not supported");
        }
    }

    // ---- helpers ----

    private Account account(String address) {
        return accounts.computeIfAbsent(address, a -> new Account());
    }

    private static JsonObject failed(String code, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("message", Numeric.toHexStringNoPrefix(message.getBytes(StandardCharsets.UTF_8)));
        JsonObject json = new JsonObject();
        json.add("result", result);
        return json;
    }

    private static JsonObject refusal(String code, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("result", false);
        json.addProperty("code", code);
        json.addProperty("Error", message);
        return json;
    }

    private static String string(JsonObject json, String key) {
        return json.has(key) ? json.get(key).getAsString() : "";
    }

    private static long number(JsonObject json, String key) {
        return json.has(key) ? json.get(key).getAsLong() : 0;
    }

    private static ByteString bytes(String hex) {
        return ByteString.copyFrom(Numeric.hexStringToByteArray(hex));
    }

    private static String hex(ByteString bytes) {
        return Numeric.toHexStringNoPrefix(bytes.toByteArray());
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] result = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }

    /** A 41-prefixed hex address as it is, or a Base58Check address decoded to that form. */
    static String hexAddress(String address) {
        if (address.length() == 42 && address.startsWith("41")) {
            return address.toLowerCase();
        }
        BigInteger number = BigInteger.ZERO;
        for (char c : address.toCharArray()) {
            int digit = ALPHABET.indexOf(c);
            if (digit < 0) {
                throw new IllegalArgumentException("invalid address " + address);
            }
            number = number.multiply(BigInteger.valueOf(58)).add(BigInteger.valueOf(digit));
        }
        byte[] data = Numeric.toBytesPadded(number, 25);
        byte[] payload = Arrays.copyOf(data, 21);
        if (!Arrays.equals(Arrays.copyOf(Hash.sha256(Hash.sha256(payload)), 4), Arrays.copyOfRange(data, 21, 25))) {
            throw new IllegalArgumentException("invalid address " + address);
        }
        return Numeric.toHexStringNoPrefix(payload);
    }
}
