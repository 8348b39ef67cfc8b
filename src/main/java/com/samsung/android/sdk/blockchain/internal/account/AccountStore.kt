/*
 * Keeps the account list in memory and persists it as one JSON string in SharedPreferences. Every
 * method loads the list lazily through loadAccounts before touching it. Adding and clearing write
 * the whole list back. Each account is stored as a type name plus its fields, and reading rebuilds
 * the subclass from that name. sharedPreference must be set before the first call.
 */
package com.samsung.android.sdk.blockchain.internal.account

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken
import com.samsung.android.sdk.blockchain.CoinType
import com.samsung.android.sdk.blockchain.account.Account
import com.samsung.android.sdk.blockchain.account.ethereum.EthereumAccount
import com.samsung.android.sdk.blockchain.account.tron.TronAccount
import com.samsung.android.sdk.blockchain.network.Network
import java.lang.reflect.Type
import java.util.Locale

class AccountStore{
    lateinit var sharedPreference: SharedPreferences
    private var accounts : ArrayList<Account>? = null // Do not use directly, use loadAccounts() to access
    private val lock = Object()

    /**
     * Each non-null argument narrows the result to exact matches, and passing all null returns
     * every account. filter builds a new list, so callers get a snapshot.
     */
    fun getAccounts(
            walletId: String?,
            coinType: CoinType?,
            networkType: Network? = null,
            address: String? = null
    ): List<Account> {
        loadAccounts()
        synchronized(lock) {
            return accounts!!.filter {
                (walletId == null || it.walletId == walletId) &&
                        (coinType == null || it.coinType == coinType) &&
                        (networkType == null || it.networkType == networkType) &&
                        (address == null || it.address == address)
            }
        }
    }

    /**
     * clear account list
     */
    fun clear() {
        loadAccounts()
        synchronized(lock) {
            accounts!!.clear()
            saveAccounts()
        }
    }

    fun addAccount(account: Account) {
        loadAccounts()
        val accs = accounts ?: return
        synchronized(lock) {
            // Because the lookup uses equals, an equal account is replaced rather than duplicated,
            // and the new account moves to the end.
            val foundAcc = findAccount(account)
            if (foundAcc != null) {
                accs.remove(foundAcc)
            }
            accs.add(account)
        }
        // This runs outside the lock, and saveAccounts takes the lock again itself.
        saveAccounts()
    }

    private fun findAccount(search: Account): Account? {
        val accs = accounts ?: return null
        for (account in accs) {
            if (account == search)
                return account
        }
        return null
    }

    private fun loadAccounts() {
        // The first check skips locking once the list is loaded. The second check stops two
        // threads that both saw null from loading twice.
        if(accounts != null) return
        synchronized(lock) {
            if (accounts != null) return
            val gson = GsonBuilder()
                    .registerTypeAdapter(Account::class.java, AccountAdapter<Account>())
                    .create()
            accounts = gson.fromJson<ArrayList<Account>>(sharedPreference.getString("accounts", ""),
                    AccountListType().type) ?: ArrayList()
        }
    }

    class AccountListType : TypeToken<List<Account>>()

    // Stores the account's simple class name under "type" and its fields under "data"
    class AccountAdapter<T : Any> : JsonSerializer<T>, JsonDeserializer<T> {
        private fun getMember(jsonObject: JsonObject, memberName: String): JsonElement {
            return jsonObject.get(memberName) ?: throw JsonParseException("no '$memberName' member found in what was expected to be an interface wrapper")
        }

        override fun serialize(src: T, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
            return JsonObject().apply {
                // Only the simple class name is stored, and readAccount matches it by substring.
                addProperty("type", src.javaClass.simpleName)
                // A separate plain Gson writes the fields, so this adapter is not invoked on
                // itself.
                add("data", Gson().toJsonTree(src))
            }
        }

        fun readAccount(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Account? {
            val jsonObject = json as JsonObject
            val typeName = getMember(jsonObject, "type").asString
            val data = getMember(jsonObject, "data").asJsonObject

            val address = data["address"].asString
            // The lowercased name is resolved per coin, and the !! throws if no network matches
            // it.
            val networkName = data["networkType"].asString.lowercase(Locale.ROOT)
            val hdPath = data["hdPath"].asString
            val walletId = data["walletId"].asString
            // Token fields may be absent and read as null, but each of the four fields above must
            // be present or reading it throws.
            val tokenAddress = data["tokenAddress"]?.asString
            val tokenId = data["tokenId"]?.asString

            // An unrecognized type name yields null instead of an exception.
            return when {
                typeName.contains(EthereumAccount::class.java.simpleName) -> {
                    val networkType = Network.DEFAULT.create(CoinType.ETH, networkName)!!
                    EthereumAccount(networkType, address, hdPath, walletId, tokenAddress)
                }
                typeName.contains(TronAccount::class.java.simpleName) -> {
                    val networkType = Network.DEFAULT.create(CoinType.TRX, networkName)!!
                    TronAccount(networkType, address, hdPath, walletId, tokenAddress, tokenId)
                }
                else -> null
            }
        }

        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): T? {
            return readAccount(json, typeOfT, context) as T?
        }
    }

    private fun saveAccounts() {
        loadAccounts()
        synchronized(lock) {
            // Adapters are keyed by the concrete subclasses because Gson writes each list element
            // by its runtime class.
            sharedPreference.edit()
                    .putString("accounts", GsonBuilder()
                            .registerTypeAdapter(EthereumAccount::class.java, AccountAdapter<EthereumAccount>())
                            .registerTypeAdapter(TronAccount::class.java, AccountAdapter<TronAccount>())
                            .create().toJson(accounts))
                    .putLong("AccountVersion", version)
                    .apply()
        }
    }

    /**
     * This value is written as AccountVersion on every save, but loadAccounts never reads it.
     */
    private val version = 2L
}
