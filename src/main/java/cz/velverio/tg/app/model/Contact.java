/*
 * Stored contact with a name and a phone number. getAllNumbers loads every Contacts row and copies
 * each number into an array in query order, so an empty table yields an empty array and a null
 * number stays null in its slot.
 */
package cz.velverio.tg.app.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "Contacts")
public class Contact extends ServerModel<Contact> {
    @Column(name = "Name")
    public String name;
    @Column(name = "Number")
    public String number;

    public Contact() {
        super();
    }

    public static String[] getAllNumbers() {
        List<Contact> contacts = new Select().from(Contact.class).execute();
        String[] out = new String[contacts.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = contacts.get(i).number;
        }
        return out;
    }

    @Override
    public String toString() {
        return Contact.class.getName() + " [name = " + name + ", number = " + number + "]";
    }
}
