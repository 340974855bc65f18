/*
 * Holds the QR choices that FetchQRCode sends as a JSON body. Gson writes each field under its own
 * name, so renaming a field changes the key the server receives. The class has setters only, and
 * any field left unset stays null, which Gson leaves out of the JSON by default.
 */
package db.apps.com.screenmerge1.home.scrMerge;

/**
 * The choices sent to FetchQRCode; field names stay as the JSON keys, as in ImageResponse.
 */
public class QRRequest {

    /**
     * Nothing here checks that any field is filled before the request is sent.
     */
    private String value;

    private String filename;

    private String appid;

    private String screenid;

    private String layoutid;

    private String elementid;

    private String elementcontent;

    private String hotel;

    private String menu;

    private String table;

    private String time;

    public void setValue(String value) {
        this.value = value;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setScreenid(String screenid) {
        this.screenid = screenid;
    }

    public void setLayoutid(String layoutid) {
        this.layoutid = layoutid;
    }

    public void setElementid(String elementid) {
        this.elementid = elementid;
    }

    public void setElementcontent(String elementcontent) {
        this.elementcontent = elementcontent;
    }

    public void setHotel(String hotel) {
        this.hotel = hotel;
    }

    public void setMenu(String menu) {
        this.menu = menu;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
