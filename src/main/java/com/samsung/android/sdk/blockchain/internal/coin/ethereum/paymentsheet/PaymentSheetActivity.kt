/*
 * Runs a payment sheet that shows an Ethereum transfer, lets the user pick a fee tier, and then
 * submits the transfer. onCreate binds the views and hands the launching intent to
 * PaymentSheetModel. The model reports loaded data through onTransfer, and load errors through
 * onTransferResult. Choosing a fee tier updates the model's gas price, then the total and the
 * balance warning are recomputed. Next (after a one-time confirmation) calls sendTransaction, and
 * the outcome arrives in onSendTransactionSuccess or onSendTransactionFail. resultCode and
 * resultIntent are filled in along the way and handed back to the caller in finish().
 */
package com.samsung.android.sdk.blockchain.internal.coin.ethereum.paymentsheet

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toolbar
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.samsung.android.sdk.blockchain.CoinType
import com.samsung.android.sdk.blockchain.R
import com.samsung.android.sdk.blockchain.coin.FeeInfo
import com.samsung.android.sdk.blockchain.coin.TransactionResult
import com.samsung.android.sdk.blockchain.ethereum.EthereumTokenInfo
import com.samsung.android.sdk.blockchain.exception.WrappedBlockChainException
import com.samsung.android.sdk.blockchain.internal.coin.ethereum.transfer.TransferAlertDialog
import com.samsung.android.sdk.blockchain.internal.coin.ethereum.transfer.TransferProgressDialog
import com.samsung.android.sdk.blockchain.internal.coin.ethereum.transfer.SendTransactionCallback
import com.samsung.android.sdk.blockchain.internal.coin.ethereum.transfer.TransferCallback
import com.samsung.android.sdk.blockchain.internal.coin.ethereum.transfer.TransferResult
import com.samsung.android.sdk.blockchain.internal.di.SharedPreferencesModule
import com.samsung.android.sdk.blockchain.internal.masking.Logger
import com.samsung.android.sdk.blockchain.internal.masking.masking
import org.web3j.utils.Convert
import java.io.InterruptedIOException
import java.math.BigDecimal
import java.math.BigInteger
import java.net.BindException
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.PortUnreachableException
import java.net.ProtocolException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.net.UnknownServiceException
import java.nio.channels.ClosedChannelException
import javax.net.ssl.SSLException

/**
 * Acts as its own callback for both the data load (TransferCallback) and the submission
 * (SendTransactionCallback), so every result lands back on this screen.
 */
class PaymentSheetActivity : Activity(), TransferCallback, SendTransactionCallback {
    /**
     * The view fields stay null until setupViews runs in onCreate. Later code dereferences them
     * with !!, so nothing may touch them before that.
     */
    private var accountAddressText: TextView? = null
    private var lowFeeText: TextView? = null
    private var lowFeeUnitText: TextView? = null
    private var middleFeeText: TextView? = null
    private var middleFeeUnitText: TextView? = null
    private var highFeeText: TextView? = null
    private var highFeeUnitText: TextView? = null
    private var totalText: TextView? = null
    private var balanceText: TextView? = null
    private var balanceUnitText: TextView? = null
    private var lowBalanceText: TextView? = null
    private var closeButton: View? = null
    private var nextButton: View? = null
    private var nextLabel: TextView? = null

    /**
     * Shown just before sendTransaction and dismissed in both send callbacks, so the user cannot
     * press Next twice while a send is in flight.
     */
    private var progressDialog: TransferProgressDialog? = null

    /**
     * Starts as cancelled. Only onSendTransactionSuccess switches it to RESULT_OK. finish()
     * reports whatever value it holds at that moment.
     */
    private var resultCode = Activity.RESULT_CANCELED
    /**
     * Character budget for formatDisplay. It counts the whole plain string, including the integer
     * digits and the decimal point.
     */
    private val maxDigits = 8
    /**
     * Filled in setupViews in the order HIGH, MIDDLE, LOW. Index 0 is high, 1 is middle, 2 is low,
     * which matches the FeeLevel.fees masks and the setFeeTextColor indices.
     */
    private val feeButtons = ArrayList<FeeButton>()
    /**
     * Collects coinType and requestId in onCreate and txid on success. It is returned through
     * setResult in finish().
     */
    private val resultIntent = Intent()

    /**
     * Built when the activity object is constructed, before onCreate. This screen reads requestId,
     * tokenId, gasPrice, gasLimit and value from it, and calls hasSufficientBalance on it.
     */
    private var presenter = PaymentSheetModel(context = this)

    /**
     * Groups the clickable row, its CheckBox and the box whose background marks the selection.
     * type holds a FeeLevel label, which setupViews matches to attach click handlers.
     */
    inner class FeeButton(
        val type: String,
        val feeLayout: View,
        val radioButton: View,
        val feeBoxButton: View
    )

    /**
     * fees is a one-hot mask over the feeButtons indices. For example, LOW = (0, 0, 1) marks only
     * index 2, the low row, as selected, and setSelectedFeeButton walks all three positions.
     */
    enum class FeeLevel(val label: String, val fees: ArrayList<Int>) {
        LOW("low",
            arrayListOf(0, 0, 1)), MIDDLE("middle", arrayListOf(0, 1, 0)), HIGH(
            "high",
            arrayListOf(1, 0, 0)
        )
    }

    /**
     * Moves the decimal point left by the token's decimals, but only when decimals is set and the
     * amount is positive. For example, 1500000 with 6 decimals becomes 1.500000, while zero,
     * negative or decimal-less amounts are returned unscaled.
     */
    private fun scaleByDecimals(integer: BigInteger, token: EthereumTokenInfo?): BigDecimal {
        return if (token?.decimals != null && integer.compareTo(BigInteger.ZERO) > 0) {
            val decimal = BigDecimal(integer)
            decimal.movePointLeft(token.decimals)
        } else {
            BigDecimal(integer)
        }
    }

    /**
     * Must run after setContentView, because every view is looked up by id. It also wires the
     * close, next and fee-row click handlers.
     */
    private fun setupViews() {
        findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(resources.getColor(R.color.layout_title_color))

        // Touching outside does not close the dialog, so it stays up until a send callback
        // dismisses it.
        progressDialog = TransferProgressDialog(this).also {
            it.setCanceledOnTouchOutside(false)
            it.setMessage(resources.getString(R.string.DREAM_SPAY_BODY_LOADING_ING))
        }
        accountAddressText = findViewById(R.id.text_view_default_account_address)
        lowFeeText = findViewById(R.id.text_view_fee_low_crypto_currency)
        lowFeeUnitText = findViewById(R.id.text_view_fee_low_crypto_currency_unit)
        middleFeeText = findViewById(R.id.text_view_fee_middle_crypto_currency)
        middleFeeUnitText = findViewById(R.id.text_view_fee_middle_crypto_currency_unit)
        highFeeText = findViewById(R.id.text_view_fee_high_crypto_currency)
        highFeeUnitText = findViewById(R.id.text_view_fee_high_crypto_currency_unit)
        totalText = findViewById(R.id.text_view_total_crypto_currency)
        balanceText = findViewById(R.id.text_view_balance_crypto_currency)
        balanceUnitText = findViewById(R.id.text_view_balance_unit)
        lowBalanceText = findViewById(R.id.textView_low_balance_phrase)
        nextLabel = findViewById(R.id.text_view_next)


        closeButton = findViewById(R.id.button_close)
        // Sets the cancelled code before finish() so the caller gets RESULT_CANCELED along with
        // the intent's coinType and requestId.
        closeButton!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                Logger.verbose(TAG, "buttonClose click")
                resultCode = Activity.RESULT_CANCELED
                finish()
            }
        })
        nextButton = findViewById(R.id.button_next)
        // With the first-attempt flag still true, the confirmation dialog sends the transaction
        // itself once the user presses OK. Otherwise this handler shows the progress dialog and
        // sends straight away.
        nextButton!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                for (i in 0 until feeButtons.size) {
                    val feeButton = feeButtons[i]
                    val checkBox = feeButton.radioButton as CheckBox
                    checkBox.isChecked
                }

                val pref = SharedPreferencesModule().provideAccountPreferences(this@PaymentSheetActivity)
                // The missing key counts as true, so the confirmation is shown until the user
                // ticks the dialog's checkbox and presses OK.
                val firstAttempt = pref.getBoolean("TransactionFirstAttempt", true)
                if(firstAttempt) {
                    showFirstAttemptDialog()
                } else {
                    progressDialog!!.show()

                    presenter.sendTransaction(this@PaymentSheetActivity)
                }
            }
        })

        // The order of these three adds fixes the indices that setSelectedFeeButton and
        // setFeeTextColor rely on.
        feeButtons.add(
            FeeButton(
                FeeLevel.HIGH.label,
                findViewById(R.id.layout_fee_button_high),
                findViewById(R.id.radioHigh),
                findViewById(R.id.feeBoxHigh)
            )
        )
        feeButtons.add(
            FeeButton(
                FeeLevel.MIDDLE.label,
                findViewById(R.id.layout_fee_button_middle),
                findViewById(R.id.radioMiddle),
                findViewById(R.id.feeBoxMiddle)
            )
        )
        feeButtons.add(
            FeeButton(
                FeeLevel.LOW.label,
                findViewById(R.id.layout_fee_button_low),
                findViewById(R.id.radioLow),
                findViewById(R.id.feeBoxLow)
            )
        )

        // Both the whole row and its checkbox select the same tier. Each click goes through
        // setSelectedFeeButton with that level's mask.
        for (feeButton in feeButtons) {
            if (feeButton.type.equals(FeeLevel.LOW.label)) {
                feeButton.feeLayout.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        setSelectedFeeButton(FeeLevel.LOW.fees)
                    }
                })
                feeButton.radioButton.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        setSelectedFeeButton(FeeLevel.LOW.fees)
                    }
                })
            } else if (feeButton.type.equals(FeeLevel.MIDDLE.label)) {
                feeButton.feeLayout.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        setSelectedFeeButton(FeeLevel.MIDDLE.fees)
                    }
                })
                feeButton.radioButton.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        setSelectedFeeButton(FeeLevel.MIDDLE.fees)
                    }
                })
            } else if (feeButton.type.equals(FeeLevel.HIGH.label)) {
                feeButton.feeLayout.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        setSelectedFeeButton(FeeLevel.HIGH.fees)
                    }
                })
                feeButton.radioButton.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        setSelectedFeeButton(FeeLevel.HIGH.fees)
                    }
                })
            }
        }
    }

    /**
     * Highlights or dims one tier's amount and unit, using the feeButtons indexing (0 high, 1
     * middle, 2 low). Any other index changes nothing.
     */
    private fun setFeeTextColor(i: Int, isEnabled: Boolean) {
        val color =
            if (isEnabled) resources.getColor(R.color.text_color_enable) else resources.getColor(
                R.color.text_color_default
            )
        when (i) {
            0 -> {
                highFeeText!!.setTextColor(color)
                highFeeUnitText!!.setTextColor(color)
            }
            1 -> {
                middleFeeText!!.setTextColor(color)
                middleFeeUnitText!!.setTextColor(color)
            }
            2 -> {
                lowFeeText!!.setTextColor(color)
                lowFeeUnitText!!.setTextColor(color)
            }
        }
    }

    /**
     * Each tier's fee is its gas price times gasLimit in wei, converted to ether and shown with
     * six decimals. For example, 20,000,000,000 wei × 21,000 = 420,000,000,000,000 wei, which is
     * 0.00042 ether and displays as "0.000420".
     */
    private fun showFees(feeInfo: FeeInfo, gasLimit: BigInteger): Unit {
        val lowFee = feeInfo.slow.multiply(gasLimit)
        val lowFeeText: BigDecimal = toEther(lowFee)
        val middleFee = feeInfo.normal.multiply(gasLimit)
        val middleFeeText: BigDecimal = toEther(middleFee)
        val highFee = feeInfo.fast.multiply(gasLimit)
        val highFeeText: BigDecimal = toEther(highFee)

        this.lowFeeText!!.text = formatCrypto(lowFeeText)
        this.middleFeeText!!.text = formatCrypto(middleFeeText)
        this.highFeeText!!.text = formatCrypto(highFeeText)
    }

    private fun setTotal(decimal: BigDecimal) {
        totalText!!.text = formatDisplay(decimal)
    }

    /**
     * Used for a plain ETH transfer. It fills the value text and leaves the other amount layouts'
     * visibility unchanged.
     */
    private fun showValue(integer: BigInteger) {
        val value = toEther(integer)
        val textView = findViewById<TextView>(R.id.text_view_value_crypto_currency)
        textView.text = formatDisplay(value)
    }

    /**
     * Shows only the token amount block, and hides the total row. When token is null, the balance
     * line and unit are hidden and no decimal scaling is applied, but their text is still
     * assigned.
     */
    private fun showTokenAmount(
        tokenAmount: BigInteger,
        token: EthereumTokenInfo?,
        tokenBalance: BigInteger
    ) {
        findViewById<LinearLayout>(R.id.layout_amount_crypto_currency).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layout_amount_token).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.layout_amount_multi).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layout_amount_ntf_id).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layout_total).visibility = View.GONE

        val tokenOnPoint =
            scaleByDecimals(tokenAmount, token)
        val tokenBalanceOnPoint = scaleByDecimals(tokenBalance, token)

        if (token == null) {
            findViewById<TextView>(R.id.text_view_token_balance).visibility = View.GONE
            findViewById<TextView>(R.id.text_view_value_token_unit).visibility = View.GONE
        }
        findViewById<TextView>(R.id.text_view_token_balance).text = String.format(
            resources.getString(R.string.DREAM_BC_BODY_HBALANCE_C_PS),
            "${formatDisplay(tokenBalanceOnPoint)} ${token?.symbol?.toUpperCase()}"
        )
        findViewById<TextView>(R.id.text_view_value_token).text =
            formatDisplay(tokenOnPoint)
        findViewById<TextView>(R.id.text_view_value_token_unit).text = token?.symbol?.toUpperCase()
    }

    /**
     * Picks which amount block to show. A positive ETH value together with a token amount gives
     * the two-amount view. A token amount alone (value 0, tokenAmount 5) gives the token view and
     * needs a tokenBalance. Otherwise a model tokenId gives the NFT view, and if none of these
     * apply the plain ETH value is shown.
     */
    private fun showAmounts(
        value: BigInteger,
        balance: BigInteger,
        tokenAmount: BigInteger?,
        token: EthereumTokenInfo?,
        tokenBalance: BigInteger?
    ) {
        if (value.compareTo(BigInteger.ZERO) > 0 && tokenAmount != null) {
            showMultiAmounts(value, balance, tokenAmount, token, tokenBalance)
        } else if (tokenAmount != null) {
            if (tokenBalance == null) {
                throw NullPointerException()
            }
            showTokenAmount(tokenAmount, token, tokenBalance)
        } else if (presenter.tokenId != null) {
            showNftId(presenter.tokenId.toString())
        } else {
            showValue(value)
        }
    }



    /**
     * Walks the three mask positions. A 1 highlights that row, ticks its checkbox and passes its
     * index to presenter.selectGasPrice. A 0 clears the row. updateTotal runs after the loop so
     * the total uses the tier just chosen.
     */
    private fun setSelectedFeeButton(type: ArrayList<Int>) {
        Logger.info(TAG, "setSelectedFeeButton() : type = " + type)
        for (i in 0..2) {
            if (type[i] == 1) {
                setFeeTextColor(i, true)
                presenter.selectGasPrice(i)

                val selectRadioButton = feeButtons[i].radioButton
                (selectRadioButton as CheckBox).isChecked = true

                val selectFeeBoxButton = feeButtons[i].feeBoxButton
                selectFeeBoxButton.setBackgroundResource(R.drawable.fee_container_select_layout)
            } else if (type[i] == 0) {
                setFeeTextColor(i, false)

                val unSelectRadioButton = feeButtons[i].radioButton
                (unSelectRadioButton as CheckBox).isChecked = false

                val unSelectFeeBoxButton = feeButtons[i].feeBoxButton
                unSelectFeeBoxButton.setBackgroundResource(R.drawable.fee_container_non_select_layout)
            }
        }
        updateTotal()
        updateBalanceState()
    }

    /**
     * Converts wei to ether by dividing by 10^18. For example, 1,000,000,000,000,000,000 wei
     * becomes 1 ether.
     */
    private fun toEther(integer: BigInteger): BigDecimal {
        return Convert.fromWei(integer.toString(), Convert.Unit.ETHER)
    }

    /**
     * initData must take the intent before fetchData starts. The load result comes back through
     * onTransfer, or through onTransferResult on failure.
     */
    private fun initPresenter() = with(presenter) {
        initData(intent)
        fetchData(this@PaymentSheetActivity)
    }

    /**
     * Shows only the NFT id block, with the id as plain text. The total row is hidden.
     */
    private fun showNftId(id: String) {
        findViewById<LinearLayout>(R.id.layout_amount_crypto_currency).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layout_amount_token).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layout_amount_multi).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layout_amount_ntf_id).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.layout_total).visibility = View.GONE

        findViewById<TextView>(R.id.text_view_value_nft_id).text = id
    }

    private fun setAccountAddress(address: String) {
        accountAddressText!!.text = address
    }

    private fun setBalance(decimal: BigDecimal) {
        balanceText!!.text = formatDisplay(decimal)
    }

    /**
     * Shows ETH as amount 1 and the token as amount 2, each with its own balance line. tokenAmount
     * and tokenBalance must be non-null here. The ETH balance is converted from wei, while the
     * token balance is scaled by the token's decimals.
     */
    private fun showMultiAmounts(
        value: BigInteger,
        balance: BigInteger,
        tokenAmount: BigInteger?,
        token: EthereumTokenInfo?,
        tokenBalance: BigInteger?
    ) {
        findViewById<LinearLayout>(R.id.layout_amount_crypto_currency).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layout_amount_token).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layout_amount_multi).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.layout_amount_ntf_id).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layout_total).visibility = View.GONE

        val valueOnPoint = toEther(value)
        val tokenOnPoint =
            scaleByDecimals(tokenAmount!!, token)
        if (token == null) {
            findViewById<TextView>(R.id.text_view_value_multi_balance_token).visibility = View.GONE
            findViewById<TextView>(R.id.text_view_value_multi_token_unit).visibility = View.GONE
        }
        findViewById<TextView>(R.id.text_view_value_multi_amount1).text =
            resources.getString(R.string.DREAM_BC_BODY_AMOUNT) + " 1"
        findViewById<TextView>(R.id.text_view_value_multi_balance_crypto_currency).text =
            String.format(
                resources.getString(R.string.DREAM_BC_BODY_HBALANCE_C_PS),
                "${formatDisplay(toEther(balance))} ${resources.getString(R.string.payment_sheet_crypto_currency_unit_eth)}"
            )
        findViewById<TextView>(R.id.text_view_value_multi_crypto_currency).text =
            formatDisplay(valueOnPoint)
        findViewById<TextView>(R.id.text_view_value_multi_amount2).text =
            resources.getString(R.string.DREAM_BC_BODY_AMOUNT) + " 2"
        findViewById<TextView>(R.id.text_view_value_multi_balance_token).text =
            String.format(
                resources.getString(R.string.DREAM_BC_BODY_HBALANCE_C_PS),
                "${formatDisplay(
                    scaleByDecimals(tokenBalance!!, token)
                )} ${token?.symbol?.toUpperCase()}"
            )
        findViewById<TextView>(R.id.text_view_value_multi_token).text =
            formatDisplay(tokenOnPoint)
        findViewById<TextView>(R.id.text_view_value_multi_token_unit).text =
            token?.symbol?.toUpperCase()
    }

    /**
     * Always uses exactly six decimals, rounding half up. For example, 0.0004205 becomes
     * "0.000421". With scale 6, toString stays in plain notation, even for zero ("0.000000").
     */
    private fun formatCrypto(decimal: BigDecimal): String {
        val scaled = decimal.setScale(6, BigDecimal.ROUND_HALF_UP)
        return scaled.toString()
    }

    /**
     * When hasSufficientBalance is false, this shows the low-balance text, recolours the balance
     * and disables Next. When it is true, all of these are reversed. It therefore has to run again
     * after every fee change.
     */
    private fun updateBalanceState() {
        if (!presenter.hasSufficientBalance()) {
            lowBalanceText!!.visibility = View.VISIBLE
            balanceText!!.setTextColor(resources.getColor(R.color.text_color_low_balance))
            balanceUnitText!!.setTextColor(resources.getColor(R.color.text_color_low_balance))
            nextButton!!.isEnabled = false
            nextLabel!!.setTextColor(resources.getColor(R.color.text_color_disable))
        } else {
            lowBalanceText!!.visibility = View.GONE
            balanceText!!.setTextColor(resources.getColor(R.color.text_color_default))
            balanceUnitText!!.setTextColor(resources.getColor(R.color.text_color_default))
            nextButton!!.isEnabled = true
            nextLabel!!.setTextColor(resources.getColor(R.color.text_color_enable))
        }
    }

    /**
     * Values whose plain string is at most eight characters are shown as they are. Longer values
     * are rounded half up so the digits fit: decimal places = 8 − integer digits − 1 for the
     * point, or 0 once the integer part has eight or more digits. For example, 1.234567891 becomes
     * 1.234568, and 123456789.5 becomes 123456790.
     */
    private fun formatDisplay(decimal: BigDecimal): String {
        val raw = decimal.toPlainString()
        return if (raw.length > maxDigits) {
            val dot = raw.split('.')[0]
            val dotLength = dot.length
            val maxDecimalScale = if (dotLength < maxDigits) maxDigits - dotLength - 1 else 0
            decimal.setScale(maxDecimalScale, BigDecimal.ROUND_HALF_UP).toString()
        } else {
            decimal.toString()
        }
    }

    /**
     * Hides the view with id layout_payment_sheet_loading, shows layout_payment_sheet_main, and
     * reveals the Next button. It is called once data has arrived in onTransfer.
     */
    private fun showMainLayout() {
        val layoutMain = findViewById<View>(R.id.layout_payment_sheet_loading)
        val layoutLoading = findViewById<View>(R.id.layout_payment_sheet_main)
        layoutMain.visibility = View.GONE
        layoutLoading.visibility = View.VISIBLE
        nextButton!!.visibility = View.VISIBLE
    }

    /**
     * Total in wei = gasPrice × gasLimit + value. For example, 20 gwei × 21,000 plus 1 ether gives
     * 1.00042 ether. The three model fields must be non-null, so this can only run after the model
     * has loaded data and a price has been selected.
     */
    private fun updateTotal() {
        val gasPrice = presenter.gasPrice!!
        val gasLimit = presenter.gasLimit!!
        val gasPay = gasPrice.multiply(gasLimit)
        val total = gasPay.add(presenter.value!!)
        setTotal(toEther(total))
    }

    /**
     * Asks the user to confirm before the first send. OK saves the "don't ask again" choice only
     * when the checkbox is ticked, then shows progress and sends. Cancel only closes the dialog
     * and keeps the sheet open.
     */
    private fun showFirstAttemptDialog() {
        Logger.verbose(TAG, "showFirstAttemptDialog()")
        val view = layoutInflater.inflate(R.layout.layout_do_not_show_again_dialog, null)
        val dialogCheckBox = view.findViewById<View>(R.id.dialog_check_box)

        val dialog = TransferAlertDialog(this).also { it ->
            it.setTitleText(resources.getString(R.string.DREAM_BC_PHEADER_PROCEED_WITH_TRANSACTION_Q))
            it.setMessageText(resources.getString(R.string.DREAM_BC_BODY_BLOCKCHAIN_TRANSACTIONS_CANT_BE_CANCELED_OR_REVERSED_AFTER_YOU_CONFIRM_THEM_MAKE_SURE_YOU_CHECK_THE_DETAILS_CAREFULLY))
            it.setCancelable(false)
            it.addBodyView(view)
            it.setPositiveButton(
                resources.getString(R.string.DREAM_BC_BUTTON_OK_20),
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val isChecked = (dialogCheckBox as CheckBox).isChecked
                        if (isChecked) {
                            val editor =
                                SharedPreferencesModule().provideAccountPreferences(this@PaymentSheetActivity).edit()
                            editor.putBoolean("TransactionFirstAttempt", false)
                            editor.apply()
                        }
                        it.dismiss()

                        progressDialog!!.show()

                        presenter.sendTransaction(this@PaymentSheetActivity)
                    }
                })
            it.setNegativeButton(
                resources.getString(R.string.DREAM_BC_BUTTON_CANCEL_20),
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        it.dismiss()
                    }
                })
            it.show()
        }
    }

    /**
     * The progress dialog is dismissed first in every case. A server result means the payment info
     * was rejected, with no retry. Network-type exceptions offer a retry.
     * WrappedBlockChainException shows a plain failure. Any other exception, or both arguments
     * null, is only logged or ignored, and no dialog appears.
     */
    override fun onSendTransactionFail(result: TransactionResult?, exception: java.lang.Exception?) {
        var isRetry = false
        progressDialog!!.dismiss()

        val title: String
        val msg: String
        if (result != null) {
            Logger.error(
                TAG,
                "tx failed from server. message = " + result.error?.message
            )
            title = resources.getString(R.string.DREAM_BC_PHEADER_COULDNT_COMPLETE_TRANSACTION)
            msg = resources.getString(R.string.DREAM_BC_BODY_THE_PAYMENT_INFORMATION_FOR_THE_DAPP_IS_INCORRECT)
        } else if (exception != null) {
            // These I/O and socket failures are treated as connectivity problems, so the dialog
            // offers Try again.
            if (exception is BindException || exception is ClosedChannelException || exception is ConnectException || exception is InterruptedIOException ||
                exception is NoRouteToHostException || exception is PortUnreachableException || exception is ProtocolException || exception is SocketTimeoutException ||
                exception is SSLException || exception is UnknownHostException || exception is UnknownServiceException || exception is SocketException
            ) {
                Logger.error(TAG, "tx failed due to network error. exception = $exception")
                title = resources.getString(R.string.DREAM_BC_PHEADER_COULDNT_CONNECT)
                msg = resources.getString(R.string.DREAM_BC_BUTTON_TRY_AGAIN_10)
                isRetry = true
            } else if (exception is WrappedBlockChainException) {
                Logger.error(TAG, "Tx Failed No Connected HardwareWallet. Exception = $exception")
                title = resources.getString(R.string.DREAM_BC_PHEADER_COULDNT_COMPLETE_TRANSACTION)
                msg = resources.getString(R.string.DREAM_BC_PHEADER_CANT_PAY)
            } else {
                Logger.error(
                    TAG,
                    "tx failed. message = " + exception.message
                )
                return
            }
        } else {
            return
        }

        showDialog(title, msg, isRetry)
    }

    /**
     * Only an invalid address or a network error while loading produces a dialog. Only the network
     * case is retryable, and every other TransferResult is ignored.
     */
    override fun onTransferResult(errorType: TransferResult) {
        var isRetry = false
        val title: String
        val msg: String
        when (errorType) {
            TransferResult.ADDRESS_VALID_FAIL -> {
                Logger.error(TAG, "DataAsyncTask () fail. Address is invalid.")
                title = resources.getString(R.string.DREAM_BC_PHEADER_CANT_PAY)
                msg = resources.getString(R.string.DREAM_BC_BODY_THE_RECIPIENTS_ADDRESS_IS_INVALID)
            }
            TransferResult.NETWORK_ERROR_FAIL -> {
                Logger.error(TAG, "DataAsyncTask () fail. Network error.")
                title = resources.getString(R.string.DREAM_BC_PHEADER_COULDNT_CONNECT)
                msg = resources.getString(R.string.DREAM_BC_BODY_THERE_WAS_A_PROBLEM_CONNECTING_TO_THE_NETWORK_TO_ESTIMATE_ETHEREUM_GAS_PRICES)
                isRetry = true
            }
            else -> return
        }

        showDialog(title, msg, isRetry)
    }

    /**
     * Logs only a masked hash. The txid and RESULT_OK are set before finish() so the caller
     * receives them.
     */
    override fun onSendTransactionSuccess(txId: String) {
        Logger.info(
            TAG,
            "tx success. hash = " + txId.masking(start = 6, maxMasked = 10)
        )
        resultIntent.putExtra("txid", txId)
        resultCode = Activity.RESULT_OK
        progressDialog!!.dismiss()
        finish()
    }

    /**
     * The dialog cannot be dismissed by the back button, so the user must pick a button. Try again
     * closes it and reloads the sheet data with fetchData; it does not resend. Cancel and OK both
     * finish with RESULT_CANCELED.
     */
    private fun showDialog(title: String, msg: String, retry: Boolean) =
        with(TransferAlertDialog(this)) {
            setTitleText(title)
            setMessageText(msg)
            setCancelable(false)

            if (retry) {
                setPositiveButton(
                    resources.getString(R.string.DREAM_BC_BUTTON_TRY_AGAIN_10),
                    object : View.OnClickListener {
                        override fun onClick(p0: View?) {
                            dismiss()
                            presenter.fetchData(this@PaymentSheetActivity)
                        }
                    })
                setNegativeButton(
                    resources.getString(R.string.DREAM_BC_BUTTON_CANCEL_20),
                    object : View.OnClickListener {
                        override fun onClick(p0: View?) {
                            dismiss()
                            resultCode = Activity.RESULT_CANCELED
                            finish()
                        }
                    })
            } else {
                setPositiveButton(
                    resources.getString(R.string.DREAM_BC_BUTTON_OK_20),
                    object : View.OnClickListener {
                        override fun onClick(p0: View?) {
                            dismiss()
                            resultCode = Activity.RESULT_CANCELED
                            finish()
                        }
                    })
            }
            show()
        }

    /**
     * Called when the data load succeeds. The layout is revealed and filled before the middle tier
     * is preselected, and that preselection sets the model's gas price and the total. The balance
     * state is refreshed once more at the end.
     */
    override fun onTransfer(
        from: String,
        price: BigInteger,
        balance: BigInteger,
        feeInfo: FeeInfo,
        gasLimit: BigInteger,
        value: BigInteger,
        tokenAmount: BigInteger?,
        token: EthereumTokenInfo?,
        tokenId: BigInteger?,
        tokenBalance: BigInteger?
    ) {
        Logger.verbose(TAG, "DataAsyncTask () success")
        showMainLayout()
        showTransactionDetails(
            from,
            value,
            balance,
            gasLimit,
            feeInfo,
            tokenAmount,
            token,
            tokenBalance
        )

        setSelectedFeeButton(FeeLevel.MIDDLE.fees)
        updateBalanceState()
    }

    /**
     * Fills the account address, the three fee tiers, the ETH balance and the amount block, in
     * that order. The total is left to setSelectedFeeButton.
     */
    private fun showTransactionDetails(
        from: String,
        value: BigInteger,
        balance: BigInteger,
        gasLimit: BigInteger,
        fee: FeeInfo,
        tokenAmount: BigInteger?,
        token: EthereumTokenInfo?,
        tokenBalance: BigInteger?
    ) {
        val balanceDecimal = toEther(balance)

        setAccountAddress(from)
        showFees(fee, gasLimit)
        setBalance(balanceDecimal)
        showAmounts(value, balance, tokenAmount, token, tokenBalance)
    }

    /**
     * Every exit path (close, error dialogs, success) goes through here. setResult must come
     * before super.finish() so the current code and intent are delivered.
     */
    override fun finish() {
        setResult(resultCode, resultIntent)
        super.finish()
    }

    /**
     * The layout has to be inflated before setupViews looks up views. Views have to exist before
     * initPresenter starts loading data, because the load reports back by updating them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_sheet)

        setupViews()
        initPresenter()

        // The request id is read only after initData has taken the launching intent.
        resultIntent.putExtra("coinType", CoinType.ETH.code)
        resultIntent.putExtra("requestId", presenter.requestId)
    }

    companion object {
        /**
         * Log tag used by every Logger call in this class.
         */
        private const val TAG = "PaymentSheetActivity"
    }
}
