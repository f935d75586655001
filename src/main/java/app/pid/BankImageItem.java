/*
 * Holds a single mutable token string, set by the constructor.
 */
package app.pid;

public class BankImageItem {
    public String token;

    public BankImageItem(String token) {
        this.token = token;
    }
}
