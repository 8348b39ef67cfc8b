/*
 * Checks whether the device's default client certificate from the Knox client certificate manager
 * has a usable chain in the KnoxAndroidKeyStore. isAvailable calls loadCertificates, which
 * resolves the default alias and then loads the key store and reads the chain for that alias. Key
 * store, certificate, I/O and algorithm exceptions are logged and rethrown as
 * ErrorMessageBlockChainException with code 1. The result is true only when the chain holds three
 * or more certificates.
 */
package com.samsung.android.sdk.blockchain.internal.certificate

import com.samsung.android.knox.ccm.SemClientCertificateManager
import com.samsung.android.sdk.blockchain.exception.ErrorMessageBlockChainException
import com.samsung.android.sdk.blockchain.internal.masking.Logger
import java.io.IOException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import java.util.Arrays

class ClientCertificateHandlerImp : AvailabilityCheck {
    companion object {
        private const val TAG = "ClientCertificateHandlerImp"
    }

    var certificates: List<X509Certificate>? = null

    /**
     * Asks a new manager for the default alias. If the alias is null, it sets the default profile
     * and asks a fresh manager once more, returning that second answer even when it is still null.
     * The Boolean from setDefaultCcmProfile is not checked.
     */
    private fun resolveDefaultAlias(): String? {
        Logger.d(TAG, "getting default cert alias !!")
        var alias = SemClientCertificateManager().defaultCertificateAlias
        if (alias == null) {
            Logger.d(TAG, "Alias is $alias")
            setDefaultCcmProfile()
            alias = SemClientCertificateManager().defaultCertificateAlias
        }
        Logger.d(TAG, "Alias : $alias")
        return alias
    }

    private fun setDefaultCcmProfile(): Boolean {
        Logger.d(TAG, "[CCM] setDefaultCCMProfile : ")
        val result = SemClientCertificateManager().setDefaultClientCertificateManagerProfile()
        Logger.d(TAG, "[CCM] setDefaultCCMProfile : $result")
        return result
    }

    /**
     * Returns null when the alias is null or the chain is null or empty. Otherwise it returns each
     * chain entry, cast to X509Certificate, in the key store's order.
     */
    private fun loadCertificates(): ArrayList<X509Certificate>? {
        val certificates = ArrayList<X509Certificate>()
        val keyStore = KeyStore.getInstance("KnoxAndroidKeyStore")
        val alias = resolveDefaultAlias()
        Logger.d(TAG, "KnoxAndroidKeyStore : $keyStore")
        if (keyStore != null) {
            // A null load parameter loads the store without a stream or password, and
            // getCertificateChain needs a loaded store.
            keyStore.load(null)
        } else {
            return null
        }
        if (alias == null) {
            return null
        }
        val certificateChain = keyStore.getCertificateChain(alias)
        Logger.d(TAG, "getCertificateChains : " + Arrays.toString(certificateChain))
        if (certificateChain != null && certificateChain.isNotEmpty()) {
            for (cert in certificateChain) {
                certificates.add(cert as X509Certificate)
            }
        } else {
            return null
        }
        return certificates
    }

    @Throws(ErrorMessageBlockChainException::class)
    override fun isAvailable(): Boolean {

        val certs: ArrayList<X509Certificate>?
        try {
            certs = loadCertificates()
        } catch (e: KeyStoreException) {
            Logger.e(TAG, e.message ?: "", e)
            throw ErrorMessageBlockChainException(e.message ?: "", 1)
        } catch (e: CertificateException) {
            Logger.e(TAG, e.message ?: "", e)
            throw ErrorMessageBlockChainException(e.message ?: "", 1)
        } catch (e: IOException) {
            Logger.e(TAG, e.message ?: "", e)
            throw ErrorMessageBlockChainException(e.message ?: "", 1)
        } catch (e: NoSuchAlgorithmException) {
            Logger.e(TAG, e.message ?: "", e)
            throw ErrorMessageBlockChainException(e.message ?: "", 1)
        }
        // A chain of three gives true, two gives false, and a null list also gives false.
        return certs?.size?.let { it > 2 } ?: false

    }
}
