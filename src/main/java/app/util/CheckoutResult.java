package app.util;

public class CheckoutResult {
}
