package app.util;

public interface EventCallback {

    void onEvent(String eventType, CheckoutResult checkoutResult);

}
