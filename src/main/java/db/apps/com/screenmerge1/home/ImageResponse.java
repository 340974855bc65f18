/*
 * Read-only holder of four strings: status, file content, MIME type and file name. Its snake_case
 * fields sit behind camelCase getters.
 */
package db.apps.com.screenmerge1.home;

public class ImageResponse {

    private String status;

    private String file_content;

    private String mime_type;

    private String file_name;

    public String getStatus() {
        return status;
    }

    public String getMimeType() {
        return mime_type;
    }

    public String getFileName() {
        return file_name;
    }

    public String getFileContent() {
        return file_content;
    }
}
