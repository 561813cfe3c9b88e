/*
 * Declares the payment data operations that screens call: paged invoice, receipt and
 * wallet-transaction lists, wallet balance, invoice or receipt PDFs, invoice detail, payment
 * channels and payment commands. Every result comes back as an RxJava Observable of
 * DataMapResponse, so callers subscribe rather than block. Units are addressed by unitId, and
 * paging is passed as a string page value.
 */
package com.brabetix.homeservice.data.repository.my_payment

import com.brabetix.homeservice.model.api.DataMapResponse
import com.brabetix.homeservice.model.api.my_payment.FilePDF
import com.brabetix.homeservice.model.api.my_payment.InvoiceDetail
import com.brabetix.homeservice.model.api.my_payment.Invoices
import com.brabetix.homeservice.model.api.my_payment.MyWallet
import com.brabetix.homeservice.model.api.my_payment.Payment
import com.brabetix.homeservice.model.api.my_payment.PaymentCommand
import com.brabetix.homeservice.model.api.my_payment.PaymentCommandAction
import com.brabetix.homeservice.model.api.my_payment.Reciepts
import com.brabetix.homeservice.model.api.my_payment.WalletTransections

import io.reactivex.Observable

interface MyPaymentRepository {
    fun getInvoiceList(unitId: String, page: String): Observable<DataMapResponse<Invoices>>
    fun getRecieptList(unitId: String, page: String): Observable<DataMapResponse<Reciepts>>
    fun getWalletBalance(unitId: String): Observable<DataMapResponse<MyWallet>>
    /**
     * The wallettype string is forwarded unchanged, so its accepted values are set by the service
     * behind it.
     */
    fun getWalletTransection(unitId: String,page: String, wallettype: String): Observable<DataMapResponse<WalletTransections>>
    /**
     * The implementation names the second parameter reciept_no, so a named-argument call through
     * this interface must still use invoice.
     */
    fun getInvoicePDF(unitId: String,invoice: String,invoiceType : String): Observable<DataMapResponse<FilePDF>>
    fun getRecieptPDF(unitId: String,reciept_no: String,invoiceType: String): Observable<DataMapResponse<FilePDF>>
    fun getInvoiceDetail(unitId: String,invoice: String,invoiceType: String): Observable<DataMapResponse<InvoiceDetail>>
    /**
     * This is the only operation keyed by projectId rather than unitId.
     */
    fun getPaymentChannel(projectId: String,sourceType: String): Observable<DataMapResponse<Payment>>
    fun doPaymentCommand(unitId: String,invoice: String,command: PaymentCommand,invoiceType: String): Observable<DataMapResponse<PaymentCommandAction>>
}
