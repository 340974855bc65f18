package db.apps.com.screenmerge1;

/**
 * Body of the server's answer to SendTokensList; the app reads nothing from it.
 */
public class TokenResponse {
}
