// Part of the stand-in of the app's REST backend (see BackendServer): the payment answers that need logic
// (PaymentService, MyPaymentService check-out) and the stand-in of the 2C2P PGW gateway the in-tree SDK posts to.
// Billing: nothing is ever paid here. Card transactions are declined and every payment stays UNPAID; only a
// test's own call (its own handler on PGW_TRANSACTION, or a document it puts) can make one answer paid.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class PaymentsLogic {

    static final String COMMANDS = "me/payments/commands";
    static final String CHECKOUT = "me/units/{unitId}/juristic/payment/invoices/{invoice_type}/{invoices_no}/check-out";
    /** Where the PGW SDK posts a card transaction (ApiClientFactory's URLs point here). */
    static final String PGW_TRANSACTION = "pgw/payment/4.1/transaction";
    static final String PGW_SANDBOX_TRANSACTION = "pgw/sandbox/payment/4.1/transaction";
    static final String MERCHANT_ID = "MERCHANT-PLUS";

    private PaymentsLogic() {
    }

    static void install(BackendServer server) {
        // PaymentRequest {paymentCommand, mobileNo} -> the PaymentResponse seeded for the command, with a new
        // transaction (UNPAID) that GET me/payments/{transactionId} answers; card (SDK) answers carry the
        // payment token the PGW gateway is then asked to charge.
        server.on("POST", "me/payments", (s, r, p) -> {
            JsonObject q = r.json() == null ? new JsonObject() : r.json().getAsJsonObject();
            JsonElement seeded = s.get(COMMANDS).getAsJsonObject().get(text(q, "paymentCommand"));
            if (seeded == null) return BackendServer.error(400, "400_INVALID_PAYMENT_COMMAND", "This payment channel is not available.");
            JsonObject answer = seeded.getAsJsonObject();
            if (answer.has("requiresMobileNo") && text(q, "mobileNo").isEmpty()) {
                return BackendServer.error(400, "400_MOBILE_NO_REQUIRED", "Please enter the phone number of your wallet.");
            }
            answer.remove("requiresMobileNo");
            JsonElement amount = answer.remove("amount");
            String transactionId = "TXN" + BackendServer.newId();
            answer.addProperty("transactionId", transactionId);
            JsonObject transaction = new JsonObject();
            transaction.addProperty("transactionId", transactionId);
            transaction.addProperty("status", "UNPAID");
            transaction.add("total", amount);
            transaction.add("cost", amount);
            transaction.addProperty("fee", 0.0);
            transaction.addProperty("createdAt", BackendServer.now());
            if ("SDK".equals(text(answer, "actionType"))) {
                String token = "PT" + BackendServer.newId();
                JsonObject external = new JsonObject();
                external.addProperty("paymentToken", token);
                external.addProperty("merchantId", MERCHANT_ID);
                answer.add("externalData", external);
                transaction.addProperty("channel", "2C2P_SCB");
                transaction.addProperty("method", "CREDIT_CARD");
                JsonObject byToken = new JsonObject();
                byToken.addProperty("transactionId", transactionId);
                s.put("pgw/tokens/" + token, byToken);
            }
            s.put("me/payments/" + transactionId, transaction);
            return answer;
        });

        // TransactionRequest {paymentToken, payment} -> declined; the payment stays unpaid (status DECLINED).
        BackendServer.Handler decline = (s, r, p) -> {
            JsonObject q = r.json() == null ? new JsonObject() : r.json().getAsJsonObject();
            JsonElement byToken = s.get("pgw/tokens/" + text(q, "paymentToken"));
            String transactionId = byToken == null ? "" : text(byToken.getAsJsonObject(), "transactionId");
            JsonElement transaction = transactionId.isEmpty() ? null : s.get("me/payments/" + transactionId);
            if (transaction != null) {
                transaction.getAsJsonObject().addProperty("status", "DECLINED");
                s.put("me/payments/" + transactionId, transaction);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("responseCode", "4200");
            answer.addProperty("responseDescription", "The card was declined. No payment was taken.");
            answer.addProperty("transactionID", transactionId);
            answer.addProperty("redirectUrl", "");
            return answer;
        };
        server.on("POST", PGW_TRANSACTION, decline);
        server.on("POST", PGW_SANDBOX_TRANSACTION, decline);

        // MyPaymentService.doPaymentCommand: PaymentCommand {command} -> the PaymentCommandAction seeded for the
        // unit's check-out commands (a Thai QR to show, or a bank page); the invoice stays unpaid.
        server.on("POST", CHECKOUT, (s, r, p) -> {
            JsonObject q = r.json() == null ? new JsonObject() : r.json().getAsJsonObject();
            JsonElement commands = s.get("me/units/" + p.get("unitId") + "/juristic/payment/checkout/commands");
            JsonElement action = commands == null ? null : commands.getAsJsonObject().get(text(q, "command"));
            JsonObject answer = new JsonObject();
            answer.addProperty("code", action == null ? "INVALID_COMMAND" : "OK");
            answer.addProperty("message", action == null ? "This payment channel is not available." : "");
            answer.add("data", action == null ? new JsonObject() : action);
            return answer;
        });
    }

    private static String text(JsonObject o, String field) {
        JsonElement v = o.get(field);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }
}
