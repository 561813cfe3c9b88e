/*
 * Implements the payment repository by forwarding each call to MyPaymentService and returning its
 * Observable unchanged. The class adds two fixed values of its own: a page size on the list calls
 * and a paid flag on the invoice calls. It holds no other state, and calls may be made in any
 * order.
 */
package com.brabetix.homeservice.data.repository.my_payment

import com.brabetix.homeservice.data.network.auth.MyPaymentService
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

class MyPaymentRepositoryImpl(val myPaymentService: MyPaymentService) : MyPaymentRepository {
    /**
     * Fixed at false and sent with both the invoice list and the invoice detail requests, so
     * callers of this repository cannot ask for a different paid value.
     */
    val isPaid: Boolean = false
    /**
     * Page size is a string because the service takes it that way; it is shared by invoice,
     * receipt and wallet-transaction lists, so changing it changes all three.
     */
    val pageSize:String = "30"

    override fun getInvoiceList(unitId: String, page: String): Observable<DataMapResponse<Invoices>> {
        // For example, getInvoiceList("U1", "2") sends unitId U1, page 2, size 30 and paid false.
        return myPaymentService.getInvoiceList(unitId,page,pageSize,isPaid)
    }

    override fun getRecieptList(unitId: String, page: String): Observable<DataMapResponse<Reciepts>> {
        return myPaymentService.getRecieptList(unitId,page,pageSize)
    }

    override fun getWalletBalance(unitId: String): Observable<DataMapResponse<MyWallet>> {
        return myPaymentService.getWalletBalance(unitId)
    }

    override fun getWalletTransection(unitId: String,page: String, wallettype: String): Observable<DataMapResponse<WalletTransections>> {
        // The service takes the page size last, after wallettype, unlike the list calls above
        // where it follows page.
        return myPaymentService.getWalletTransection(unitId,page,wallettype,pageSize)
    }

    override fun getInvoicePDF(unitId: String,reciept_no: String,invoiceType : String): Observable<DataMapResponse<FilePDF>> {
        // The second argument arrives as the interface's invoice value, despite its local name.
        return myPaymentService.getInvoicePDF(unitId,reciept_no,invoiceType)
    }

    override fun getRecieptPDF(unitId: String,reciept_no: String,invoiceType : String): Observable<DataMapResponse<FilePDF>> {
        return myPaymentService.getRecieptPDF(unitId,reciept_no,invoiceType)
    }

    override fun getInvoiceDetail(unitId: String,invoice: String,invoiceType: String): Observable<DataMapResponse<InvoiceDetail>> {
        return myPaymentService.getInvoiceDetail(unitId,invoice,invoiceType,isPaid)
    }

    override fun getPaymentChannel(projectId: String,sourceType: String): Observable<DataMapResponse<Payment>> {
        return myPaymentService.getPaymentChannel(projectId,sourceType)
    }

    override fun doPaymentCommand(unitId: String,invoice: String, command: PaymentCommand,invoiceType: String): Observable<DataMapResponse<PaymentCommandAction>> {
        // The service expects invoiceType before command, so the last two arguments swap places
        // relative to this method's own order.
        return myPaymentService.doPaymentCommand(unitId, invoice,invoiceType,command)
    }

}
