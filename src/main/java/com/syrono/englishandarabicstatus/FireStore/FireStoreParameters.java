/*
 * Holds the Firestore field, collection and document names that the fragments use to build their
 * queries, so each name is spelled in one place.
 */
package com.syrono.englishandarabicstatus.FireStore;

public class FireStoreParameters {

    public static final String KEY_QUOTE_CATEGOREY = "category";

    //collections
    public static final String ID_COLLECTION_ENGLISH_QUOTES = "english quotes";
    public static final String ID_COLLECTION_ARABIC_QUOTES = "arabic quotes";
    public static final String ID_COLLECTION_CATEGORIES = "categories-v2";
    public static final String ID_COLLECTION_ENGLISH_QOD = "englishqod";
    public static final String ID_COLLECTION_ARABIC_QOD = "arabicqod";

    //documents
    public static final String ID_DOCUMENT_QOD = "qod";
}
