/*
 * Declares the Retrofit endpoints for a unit's juristic payments. They cover paged invoice and
 * receipt lists, invoice detail, invoice and receipt PDFs, wallet balance and transactions,
 * project-level payment channels, and invoice checkout. Every response is wrapped in
 * DataMapResponse and returned as an RxJava Observable. Invoice calls address a document by an
 * {invoice_type} segment plus a number segment, so callers must carry that pair together from list
 * to detail, PDF or checkout.
 */
package com.brabetix.homeservice.data.network.auth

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

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface MyPaymentService {
    /**
     * The argument named page fills the {invoice} path segment, because Retrofit binds by the
     * annotation value. isPaid is sent as ?isPaid=true or ?isPaid=false.
     */
    @GET("me/units/{unitId}/juristic/payment/invoices/{invoice_type}/{invoice}")
    fun  getInvoiceDetail(@Path("unitId") unitId: String,
                         @Path("invoice")page : String,
                          @Path("invoice_type") invoiceType: String,
                          @Query("isPaid") isPaid : Boolean) : Observable<DataMapResponse<InvoiceDetail>>

    /**
     * page and pageSize are Strings, so Retrofit appends them exactly as given, for example
     * page=1&pageSize=20, with no numeric check.
     */
    @GET("me/units/{unitId}/juristic/payment/invoices")
    fun  getInvoiceList(@Path("unitId") unitId: String,
                        @Query("page") page : String,
                        @Query("pageSize") pageSize : String,
                        @Query("isPaid") isPaid : Boolean) : Observable<DataMapResponse<Invoices>>


    @GET("me/units/{unitId}/juristic/payment/invoices/{invoice_type}/{invoices_no}/pdf")
    fun  getInvoicePDF(@Path("unitId") unitId: String,
                       @Path("invoices_no") invoices_no : String,
                       @Path("invoice_type") invoiceType: String) : Observable<DataMapResponse<FilePDF>>

    /**
     * Receipt PDFs sit under receipt/ but still take the {invoice_type} segment that the invoice
     * calls use.
     */
    @GET("me/units/{unitId}/juristic/payment/receipt/{invoice_type}/{reciept_no}/pdf")
    fun  getRecieptPDF(@Path("unitId") unitId: String,
                       @Path("reciept_no") reciept_no : String,
                       @Path("invoice_type") invoiceType: String) : Observable<DataMapResponse<FilePDF>>

    /**
     * Pages like the invoice list but has no isPaid filter.
     */
    @GET("me/units/{unitId}/juristic/payment/receipt")
    fun  getRecieptList(@Path("unitId") unitId: String,
                        @Query("page") page : String,
                        @Query("pageSize") pageSize : String) : Observable<DataMapResponse<Reciepts>>



    @GET("me/units/{unitId}/juristic/payment/wallet/balance")
    fun  getWalletBalance(@Path("unitId") unitId: String) : Observable<DataMapResponse<MyWallet>>

    /**
     * Retrofit appends the query parameters in declaration order: page, walletType, then pageSize.
     */
    @GET("me/units/{unitId}/juristic/payment/wallet/transaction")
    fun  getWalletTransection(@Path("unitId") unitId: String,
                              @Query("page") page : String,
                              @Query("walletType") wallettype : String,
                              @Query("pageSize") pageSize : String) : Observable<DataMapResponse<WalletTransections>>

    /**
     * Keyed by projectId rather than unitId, so channels are looked up per project, with
     * sourceType filling its own path segment.
     */
    @GET("me/projects/{projectId}/juristic/payment/{sourceType}/channel")
    fun  getPaymentChannel(@Path("projectId") projectId: String,
                           @Path("sourceType") sourceType : String) : Observable<DataMapResponse<Payment>>

    /**
     * Checkout posts a PaymentCommand for one invoice, identified by type and number, and returns
     * a PaymentCommandAction inside the envelope.
     */
    @POST("me/units/{unitId}/juristic/payment/invoices/{invoice_type}/{invoices_no}/check-out")
    fun doPaymentCommand (@Path("unitId") unitId: String,
                          @Path("invoices_no") invoices_no: String,
                          @Path("invoice_type") invoiceType: String,
                          @Body request: PaymentCommand): Observable<DataMapResponse<PaymentCommandAction>>
}
