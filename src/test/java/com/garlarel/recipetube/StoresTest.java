/*
 * Checks the storage and model classes without any screen. AppPrefs keeps values across instances
 * and gives -1 for an unset timestamp. DbHelper returns ids and names in insertion order and
 * restarts its row ids after ondelete. Gson fills the JSON models.
 */
package com.garlarel.recipetube;

import com.garlarel.recipetube.Mode.Thumbnails;
import com.garlarel.recipetube.Remote.VideoItem;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StoresTest {

    @Test
    public void appPrefsKeepValuesAndTimestampIsMinusOneWhenUnset() {
        AppPrefs prefs = new AppPrefs(RuntimeEnvironment.getApplication());
        // A fresh store has no timestamp, and the getter returns -1 rather than null.
        assertEquals(Long.valueOf(-1), prefs.getTIMESTAMP());
        prefs.setTIMESTAMP(1234L);
        prefs.setIMG1("v01");
        // A second instance reads back what the first wrote, so the values live outside the
        // instance.
        AppPrefs again = new AppPrefs(RuntimeEnvironment.getApplication());
        assertEquals(Long.valueOf(1234), again.getTIMESTAMP());
        assertEquals("v01", again.getIMG1());
    }

    @Test
    public void dbHelperListsBothColumnsInOrderAndOndeleteEmptiesTheWishlist() {
        DbHelper db = new DbHelper(RuntimeEnvironment.getApplication());
        // insertdata returns the new row id, counting from 1.
        assertEquals(1, db.insertdata("v01", "Paneer Butter Masala"));
        assertEquals(2, db.insertdata("v18", "Gulab Jamun"));
        assertEquals(Arrays.asList("v01", "v18"), db.getImageName());
        assertEquals(Arrays.asList("Paneer Butter Masala", "Gulab Jamun"), db.getName());
        db.ondelete();
        assertEquals(Collections.emptyList(), db.getName());
        // After ondelete the next insert returns 1 again, so the row ids restart as well as the
        // rows being removed.
        assertEquals(1, db.insertdata("v02", "Chana Masala"));
    }

    @Test
    public void gsonModelsReadTheirJson() {
        Gson gson = new Gson();
        // The JSON key Contactlist fills the field ListArrayList, so the model maps a different
        // key onto it.
        ContactResponse contacts = gson.fromJson("{\"Contactlist\":[{\"list\":\"a\"},{\"list\":\"b\"}]}", ContactResponse.class);
        assertEquals("b", contacts.ListArrayList.get(1).list);

        // With only high present, getStandard falls back to it; when standard is present, standard
        // wins.
        assertEquals("h", gson.fromJson("{\"high\":{\"url\":\"h\"}}", Thumbnails.class).getStandard().getUrl());
        assertEquals("s", gson.fromJson("{\"standard\":{\"url\":\"s\"},\"high\":{\"url\":\"h\"}}", Thumbnails.class).getStandard().getUrl());

        VideoItem link = gson.fromJson("{\"format\":\"720p\",\"url\":\"u\"}", VideoItem.class);
        assertEquals("720p", link.format);
        assertEquals("u", link.url);
    }
}
