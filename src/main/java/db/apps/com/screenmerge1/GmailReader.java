/*
 * Builds one Gmail API client from an Android account credential. It then lists message ids in the
 * signed-in user's Primary category and fetches single messages by id. The list call returns only
 * ids, so getMessageDetails is the second step for content.
 */
package db.apps.com.screenmerge1;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.javanet.GoogleNetHttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.gmail.Gmail;
import com.google.api.services.gmail.model.ListMessagesResponse;
import com.google.api.services.gmail.model.Message;

import java.util.Collections;
import java.util.List;

public class GmailReader {

    private static final JsonFactory JSON_FACTORY = GsonFactory.getDefaultInstance();
    private Gmail gmailService;
    private static final String APPLICATION_NAME= "ScreenMerge";
    public GmailReader(GoogleAccountCredential credential) throws Exception {
        // Build the Gmail client
        gmailService = new Gmail.Builder(
                GoogleNetHttpTransport.newTrustedTransport(),
                JSON_FACTORY,
                credential
        ).setApplicationName(APPLICATION_NAME).build();
    }

    /**
     * Returns only the first page of at most maxResults, without following nextPageToken, and null
     * when nothing matches. execute() blocks on the network, so call this off the main thread.
     */
    public List<Message> getPrimaryEmails(int maxResults) throws Exception {
        // Fetch the emails from the "Primary" tab
        ListMessagesResponse response = gmailService.users().messages().list("me")
                .setLabelIds(Collections.singletonList("CATEGORY_PRIMARY"))
                .setMaxResults((long) maxResults)
                .execute();

        return response.getMessages();
    }

    public Message getMessageDetails(String messageId) throws Exception {
        // Fetch the details of a specific email message
        return gmailService.users().messages().get("me", messageId).execute();
    }
}
