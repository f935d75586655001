package app.remit.model;

/** One tile of a dashboard grid: its title and the address of its picture (png, jpg or gif). */
public class AttachmentItem {
    public String title = "";
    public String url = "";

    public AttachmentItem(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
