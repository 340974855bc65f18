/*
 * Shows each SMS as a collapsible group titled with the sender's name and number. Each group's
 * single child shows the message text, with a box and button for sending a reply to that number.
 * The constructor asks the hosting Activity for SEND_SMS permission if it is missing. The send
 * button uses SmsManager and reports the outcome with a toast.
 */
package db.apps.com.screenmerge1;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.SmsManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.List;

public class SMSExpandableListAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<SMS> smsList;

    /**
     * context must be an Activity, since it is cast for the permission request. The result for
     * request code 3 goes to that Activity's callback, and nothing here waits for the answer.
     */
    public SMSExpandableListAdapter(Context context, List<SMS> smsList) {
        this.context = context;
        this.smsList = smsList;

        // Request SMS permission if not granted
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.SEND_SMS},
                    3);
        }
    }

    @Override
    public int getGroupCount() {
        return smsList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 1; // One child (message) per group
    }

    @Override
    public Object getGroup(int groupPosition) {
        return smsList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return smsList.get(groupPosition).getMessage();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Always 0, as each group has exactly one child.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        SMS sms = smsList.get(groupPosition);
        String title = sms.getSenderName() + " (" + sms.getPhoneNumber() + ")";

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.group_item, parent, false);
        }

        TextView titleTextView = convertView.findViewById(R.id.group_title);
        titleTextView.setText(title);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        SMS sms = smsList.get(groupPosition);

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.child_item, parent, false);
        }

        TextView messageTextView = convertView.findViewById(R.id.message_text_view);
        EditText senderMessageEditText = convertView.findViewById(R.id.sender_message_edit_text); // EditText for custom message
        Button sendButton = convertView.findViewById(R.id.send_button);

        messageTextView.setText(sms.getMessage());
        // A row recycled from another sender drops the reply typed there.
        if (!Integer.valueOf(groupPosition).equals(convertView.getTag())) {
            senderMessageEditText.setText("");
        }
        // The tag records which group this row last showed. For example, a row built for group 2
        // and reused for group 5 fails the check above and clears its text, while rebinding group
        // 2 keeps the half-typed reply.
        convertView.setTag(groupPosition);

        sendButton.setOnClickListener(v -> {
            String customMessage = senderMessageEditText.getText().toString(); // Get custom message from EditText
            if (!customMessage.isEmpty()) {
                try {
                    SmsManager smsManager = SmsManager.getDefault();
                    // divideMessage splits long text into SMS-sized parts so it goes out as one
                    // multipart message. The sent and delivered intents are null, so no result
                    // comes back, and the success toast only means the call did not throw.
                    smsManager.sendMultipartTextMessage(sms.getPhoneNumber(), null, smsManager.divideMessage(customMessage), null, null);
                    Toast.makeText(context, "Message sent successfully!", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    // Any exception, such as a SecurityException when SEND_SMS was denied, is
                    // shown to the user instead of ending the click with a crash.
                    Toast.makeText(context, "Failed to send message: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            } else {
                senderMessageEditText.setError("Message cannot be empty"); // Show error if message is empty
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
