package gsg.gpyh.excavatingmachinery.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import gsg.gpyh.excavatingmachinery.databean.MyContacts;

import java.util.ArrayList;

/**
 * Reads the phone's contacts. Needs READ_CONTACTS; the callers ask for it first.
 */
public class ContactUtils {

    /**
     * One entry per phone number, sorted by name: a contact with two numbers gives two entries.
     * Spaces and dashes are taken out of the number ("138 0000-0000" gives "13800000000").
     */
    public static ArrayList<MyContacts> getAllContacts(Context context) {
        ArrayList<MyContacts> contacts = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
        if (cursor == null) return contacts;
        try {
            while (cursor.moveToNext()) {
                String number = cursor.getString(1);
                if (number == null) continue;
                MyContacts contact = new MyContacts();
                contact.setName(cursor.getString(0));
                contact.setPhone(number.replace(" ", "").replace("-", ""));
                contacts.add(contact);
            }
        } finally {
            cursor.close();
        }
        return contacts;
    }
}
