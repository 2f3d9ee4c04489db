package com.quavofen.libmaterials;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.util.Properties;

import backoffice.BackOfficeChecker;
import common.store.BackOfficeKeyStore;
import time.ads.AdSettings;

/**
 * What the back office serves for the house message: the key=value file of
 * BackOfficeKeyStore.Key.HouseMessage (message, targetApp, mailAddress, mailSubject, mailBody,
 * image; the key + "Ja" holds the Japanese value) and the image it names.
 */
public class MaterialsRepository implements MaterialsBroadcast {

    private static final MaterialsRepository instance = new MaterialsRepository();
    private static AdSettings store;
    private final Properties values = new Properties();
    private Context context;
    private Bitmap bitmap;

    public static MaterialsRepository getInstance() {
        return instance;
    }

    public static AdSettings getStore() {
        return store;
    }

    /**
     * Fetches the served file on the calling thread, which must not be the main thread.
     */
    public void load(Context context, AdSettings store) {
        this.context = context.getApplicationContext();
        MaterialsRepository.store = store;
        String text = BackOfficeChecker.fetchValue(BackOfficeKeyStore.Key.HouseMessage, "UTF-8");
        try {
            values.load(new StringReader(text));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the image for the language in the background, then sends ACTION_BACKOFFICE_RETRIEVE.
     * Without a served image nothing is sent.
     */
    public void prepare(final boolean japanese) {
        new Thread() {
            @Override
            public void run() {
                try (InputStream in = new URL(get("image", japanese)).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                context.sendBroadcast(new Intent(ACTION_BACKOFFICE_RETRIEVE).putExtra("intentKeyBackofficeRetrieve", 1001));
            }
        }.start();
    }

    public String getMessage(boolean japanese) {
        return get("message", japanese);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getTargetApp() {
        return values.getProperty("targetApp");
    }

    public String getMailAddress() {
        return values.getProperty("mailAddress");
    }

    public String getMailSubject(boolean japanese) {
        return get("mailSubject", japanese);
    }

    public String getMailBody(boolean japanese) {
        return get("mailBody", japanese);
    }

    private String get(String key, boolean japanese) {
        return japanese ? values.getProperty(key + "Ja", values.getProperty(key)) : values.getProperty(key);
    }
}
