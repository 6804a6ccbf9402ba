/*
 * Gson mapping for a JSON object whose "Contactlist" array holds items that each carry a single
 * "list" string.
 */
package com.garlarel.recipetube;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ContactResponse implements Serializable {

    @SerializedName("Contactlist")
    public ArrayList<Contact> ListArrayList = new ArrayList<>();



    public class Contact {



        @SerializedName("list")
        public String list;

    }

}
