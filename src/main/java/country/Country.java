/*
 * Builds and holds a sorted list of countries. loadCountries reads a bundled JSON array and looks
 * up each entry's flag drawable and localized name from its iso3 code. It then stores the entries,
 * sorted by getSortKey, in the shared static list that getCountries copies out. toJson and
 * fromJson convert a single country to and from a separate key set.
 */
package country;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import app.util.PreferenceUtils;

import locale.LanguageConfig;
import locale.LocaleUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Country implements SortKeyProvider {
    /**
     * Replaced by each loadCountries call and emptied by clearCountries.
     */
    public static ArrayList<Country> countries = new ArrayList<>();
    public int countryId;
    public String code; // 国家电话区号
    public String translatedName; // 国家名(翻译)
    public String iso3; // 国家标识
    /**
     * Stays 0 when iso3 is empty or when no drawable matches, since getIdentifier returns 0 on a
     * miss.
     */
    public int flagResId; // 国旗图片资源ID
    /**
     * In non-Chinese locales this holds the translated name instead, because it doubles as the
     * sort key.
     */
    public String pinyin; // 国家拼音

    public Country(int countryId, String code, String translatedName, String iso3, String pinyin, int flagResId) {
        this.countryId = countryId;
        this.code = code;
        this.translatedName = translatedName;
        this.iso3 = iso3;
        this.flagResId = flagResId;
        this.pinyin = pinyin;
    }

    public static ArrayList<Country> getCountries() {
        // Only the list is copied; the Country objects are shared, so edits to their public fields
        // also show in the static list.
        return new ArrayList<>(countries);
    }

    public static void loadCountries(final Context context) throws IOException, JSONException {
        // A new list is assigned rather than the old one cleared, so earlier copies keep their
        // entries. If parsing fails partway, the list keeps the countries added so far, unsorted.
        countries = new ArrayList<>();
        BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getResources().getAssets().open("countries.json")));
        String line;
        StringBuilder sb = new StringBuilder();
        while (null != (line = reader.readLine())) {
            sb.append(line);
        }
        reader.close();
        JSONArray all = new JSONArray(sb.toString());
        // A saved index of -2 means no language was picked, so the system default decides; any
        // other index goes through LocaleUtils, e.g. 0 gives Chinese.
        int languageIndex = PreferenceUtils.getInt(LanguageConfig.languageKey, LanguageConfig.noLanguageIndex);
        Locale locale = languageIndex != LanguageConfig.noLanguageIndex ? LocaleUtils.getLocale(languageIndex) : Locale.getDefault();
        // Only the language is compared, so zh_CN and plain zh both count as Chinese.
        boolean zh = "zh".equalsIgnoreCase(locale.getLanguage());
        for (int i = 0; i < all.length(); i++) {
            JSONObject object = all.getJSONObject(i);

            // getString throws JSONException when iso3 is absent, which aborts the whole load.
            String tmp = object.getString("iso3");
            String name = "";
            int flag = 0;
            if (!TextUtils.isEmpty(tmp)) {
                flag = context.getResources().getIdentifier("icon_counties_rectangle_" + tmp, "drawable", context.getPackageName());
                // Every non-empty iso3 needs a county_name_ string resource, because getString is
                // called with whatever id the lookup returned.
                name = context.getString(context.getResources().getIdentifier("county_name_" + tmp, "string", context.getPackageName()));
            }
            Country country = new Country(
                    object.getInt("id"),
                    object.getString("code"),
                    name,
                    tmp,
                    zh ? object.getString("pinyin") : name,
                    flag);
            countries.add(country);
        }
        // String.compareTo is case-sensitive. In non-Chinese locales, entries with an empty iso3
        // have an empty name and sort first.
        Collections.sort(countries, Country::compareByKey);
    }

    public static Country fromJson(String json) {
        // Returns null for null or empty input and for text that is not a JSON object. Missing
        // keys fall back to 0 or an empty string.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            return new Country(
                    object.optInt("id"),
                    object.optString("code"),
                    object.optString("translate"),
                    object.optString("io3"),
                    object.optString("pinyin"),
                    object.optInt("flag")
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void clearCountries() {
        countries.clear();
    }

    public static int compareByKey(Country a, Country b) {
        return a.getSortKey().compareTo(b.getSortKey());
    }

    public String toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("id", countryId);
            object.put("code", code);
            object.put("translate", translatedName);
            object.put("io3", iso3);
            object.put("pinyin", pinyin);
            object.put("flag", flagResId);
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // fromJson turns this empty object into a country with id 0 and empty strings.
            return "{}";
        }
    }

    @Override
    public int hashCode() {
        return countryId;
    }

    @Override
    public String getSortKey() {
        return pinyin;
    }
}
