/*
 * Mutable string key and value pair; the constructor takes the key first.
 */
package app.pid;

public class AttachmentItem {
    public String value;
    public String key;

    public AttachmentItem(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
