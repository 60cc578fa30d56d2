// Stand-in for CountryPicker (com.sahooz.library.countrypicker, not served by any registry): the
// countries and their dialling codes, loaded from countries.json shipped beside this class on the
// class path (stubs/resources), with English and Chinese names.
package com.sahooz.library.countrypicker;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;

public class Country implements PyEntity {

    /** The language of the loaded list; null until {@link #load} has run. */
    public static Language currentLanguage;

    private static final ArrayList<Country> countries = new ArrayList<>();

    /** Dialling code, e.g. 86. */
    public final int code;
    public final String name;
    private final String pinyin;

    private Country(int code, String name, String pinyin) {
        this.code = code;
        this.name = name;
        this.pinyin = pinyin;
    }

    /** Replaces the loaded list by the countries named in this language, sorted by pinyin (or name). */
    public static void load(Context context, Language language) throws IOException, JSONException {
        JSONArray array = new JSONArray(readData());
        ArrayList<Country> loaded = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            String name = o.getString(language == Language.SIMPLIFIED_CHINESE ? "zh" : "en");
            String pinyin = language == Language.SIMPLIFIED_CHINESE ? o.getString("py") : name;
            loaded.add(new Country(o.getInt("code"), name, pinyin));
        }
        loaded.sort((a, b) -> a.pinyin.compareToIgnoreCase(b.pinyin));
        synchronized (countries) {
            countries.clear();
            countries.addAll(loaded);
        }
        currentLanguage = language;
    }

    private static String readData() throws IOException {
        try (InputStream in = Country.class.getResourceAsStream("countries.json")) {
            if (in == null) throw new FileNotFoundException("countries.json");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** A copy of the loaded list. */
    public static ArrayList<Country> getAll() {
        synchronized (countries) {
            return new ArrayList<>(countries);
        }
    }

    public static Country fromJson(String json) {
        try {
            JSONObject o = new JSONObject(json);
            return new Country(o.getInt("code"), o.getString("name"), o.getString("pinyin"));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public String toJson() {
        try {
            return new JSONObject().put("code", code).put("name", name).put("pinyin", pinyin).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String getPinyin() {
        return pinyin.toLowerCase(Locale.ROOT);
    }
}
