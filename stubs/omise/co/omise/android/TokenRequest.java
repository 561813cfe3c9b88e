/*
 * Stand-in for Omise Android (co.omise:omise-android 2.x), which no registry here serves. It is billing: the card details sent to
 * be turned into a token.
 */
package co.omise.android;

public class TokenRequest {
    public String number;
    public String name;
    public int expirationMonth;
    public int expirationYear;
    public String securityCode;
}
