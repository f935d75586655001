/*
 * Mutable string key and value pair; the constructor takes the key before the value.
 */
package app.pid;

public class PidAttribute {
    public String value;
    public String key;

    public PidAttribute(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
