package app.util;

public interface AdvertisingIdSink {
    void saveAdvertisingId(String advertisingId);
}
