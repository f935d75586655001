/*
 * Mutable string key and value pair; the constructor takes the key before the value.
 */
package app.pid;

public class PidSetting {
    public String value;
    public String key;

    public PidSetting(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
