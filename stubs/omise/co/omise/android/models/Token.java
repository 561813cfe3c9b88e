/*
 * Stand-in for Omise Android (co.omise:omise-android 2.x), which no registry here serves. It is billing: the token that stands
 * for a card.
 */
package co.omise.android.models;

public class Token {
    public final String id;

    public Token(String id) {
        this.id = id;
    }
}
