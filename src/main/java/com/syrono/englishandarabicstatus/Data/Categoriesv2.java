/*
 * Holds the English and Arabic category name lists; Firestore fills them through toObject, and the
 * object travels in an intent as Serializable.
 */
package com.syrono.englishandarabicstatus.Data;

import java.io.Serializable;
import java.util.ArrayList;

public class Categoriesv2 implements Serializable{
    private ArrayList<String> english;
    private ArrayList<String> arabic;

    public Categoriesv2() {
    }

    public ArrayList<String> getArabic() {
        return arabic;
    }

    public ArrayList<String> getEnglish() {
        return english;
    }
}
