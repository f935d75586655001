/*
 * Mutable string key and value pair; the constructor takes the key before the value.
 */
package app.pid;

public class BluetoothMember {
    public String value;
    public String key;

    public BluetoothMember(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
