/*
 * Pairs a name with a phone string in a Serializable bean. The phone is kept as text, so leading
 * zeros and symbols pass through unchanged.
 */
package gsg.gpyh.excavatingmachinery.databean;

import java.io.Serializable;

/**
 * One phone contact.
 */
public class MyContacts implements Serializable {

    private String name;
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
