/*
 * Shows a mixed list of contacts and SMS entries in a RecyclerView, picking one of two cards per
 * row from each item's title, and narrows the list by a search query. The caller's list is the
 * live data, and a private copy holds the full set. filter rebuilds the live list from that copy,
 * and updateContacts replaces both. Tapping a contact row places a call or asks for the call
 * permission.
 */
package db.apps.com.screenmerge1;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ViewHolder> {

    /**
     * Same object the caller passed in, not a copy, so filter and updateContacts clear and refill
     * the caller's list too.
     */
    private ArrayList<Contact> contactList;
    /**
     * Replaced on every update. filter reads only this, so matches come from the full set and
     * never from an earlier result.
     */
    private ArrayList<Contact> originalContactList; // Store original list for filtering
    /**
     * Set in onCreateViewHolder and used by the contact click listener for its Context, which that
     * listener casts to Activity.
     */
    ViewGroup parent;
    public ContactAdapter(ArrayList<Contact> contactList) {
        if(this.contactList != null && contactList.size() > 0) {
            this.contactList.clear();
        }
        this.contactList = contactList;
        this.originalContactList = new ArrayList<>(contactList); // Initialize original list
    }

    public void updateContacts(ArrayList<Contact> contactList) {
        // Clear the existing contacts if there are any
        if(this.contactList.size() > 0 && this.contactList != contactList) {
            // Skipped when the same object is passed back, since clearing it would empty the new
            // data as well.
            this.contactList.clear();
        }

        // Update the contact list
        this.contactList = contactList;

        // Update the original contact list as well
        this.originalContactList = new ArrayList<>(contactList);

        // Notify the adapter that the data has changed
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ContactAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflate the layout for each item in the RecyclerView
        this.parent = parent;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact, parent, false);
        return new ContactAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ContactAdapter.ViewHolder holder, int position) {
        // Bind the contact data to the views
        Contact contact = contactList.get(position);
        Log.i("Adapter Contact : ", "Size" + contactList.size());
        // Titles are trimmed, so " Contacts " matches too. The Sms branch below swaps the cards
        // the other way. A title matching neither leaves the row as its previous bind left it.
        if (contact.getTitle().trim().equals("Contacts")) {
            holder.linPhone.setVisibility(View.VISIBLE);
            holder.linSms.setVisibility(View.GONE);
            holder.textViewName.setText(contact.getName());
            holder.textViewPhone.setText(contact.getPhone());
            holder.textViewMail.setText(contact.getMail());
            holder.itemView.setVisibility(View.VISIBLE);
            Log.i("Adapter Contact : " + position, contact.getName() + "," + contact.getPhone() + "," + contact.getMail());
            holder.itemView.setOnClickListener(v -> {
                Context context = parent.getContext();
                // Read from the row's TextView at tap time, so it is the number this row shows
                // when tapped.
                String phoneNumber = holder.textViewPhone.getText().toString().trim();
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + phoneNumber));
                    context.startActivity(intent);
                } else {
                    // This tap places no call. The result for request code 100 goes to the hosting
                    // Activity's permission callback.
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, 100);
                    Toast.makeText(context, "Permission required to make calls", Toast.LENGTH_SHORT).show();
                }
            });

        }
        if (contact.getTitle().trim().equals("Sms")) {
            // Log message content
            Log.i("Adapter Sms : " + position, contact.getName() + "," + contact.getPhone() + "," + contact.getMessage());

            // Update UI
            holder.linSms.setVisibility(View.VISIBLE);
            holder.linPhone.setVisibility(View.GONE);

            // Use correct method for each value
            holder.phoneNumber.setText(contact.getPhone());  // Phone number
            holder.name.setText(contact.getName());
            holder.message.setText(contact.getMessage());      // Actual message

            holder.itemView.setVisibility(View.VISIBLE);

            // Tapping an SMS item does nothing
            holder.itemView.setOnClickListener(v -> {
            });
        }
    }

    @Override
    public int getItemCount() {
        // Return the number of items in the list
        return contactList.size();
    }

    /**
     * An empty query restores every item. Otherwise the lowercased query must appear in the
     * lowercased name or in the phone. For example, with Ann 5551 and Bob 7772, "AN" keeps Ann and
     * "77" keeps Bob.
     */
    public void filter(String query) {
        contactList.clear();

        if (query.isEmpty()) {
            contactList.addAll(originalContactList);
        } else {
            query = query.toLowerCase();
            for (Contact contact : originalContactList) {
                if (contact.getName().toLowerCase().contains(query) || contact.getPhone().contains(query)) {
                    contactList.add(contact);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Both cards exist in every row; onBindViewHolder only toggles which one is visible.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView textViewName;
        TextView textViewPhone;
        TextView textViewMail;

        CardView linPhone;
        CardView linSms;
        TextView phoneNumber;
        TextView name;
        TextView message;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textViewName = itemView.findViewById(R.id.textView_name);
            textViewPhone = itemView.findViewById(R.id.textView_phone);
            textViewMail = itemView.findViewById(R.id.imageView_phone);

            linPhone = itemView.findViewById(R.id.linPhone);
            linSms = itemView.findViewById(R.id.linSms);
            phoneNumber = itemView.findViewById(R.id.tvPhoneNumber);
            name = itemView.findViewById(R.id.tvName);
            message = itemView.findViewById(R.id.tvMessage);
        }
    }
}
