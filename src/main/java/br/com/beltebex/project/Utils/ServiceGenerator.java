/*
 * Holds fixed event settings and builds the Retrofit clients that talk to BASE_URL, plus small
 * helpers for URLs and the soft keyboard. getHeaders fills the user-token headers from the static
 * Authentication.TokenAuthenticated, and loads it from the Login preferences through
 * LoadTokenCache the first time it is missing. Each retrofit call builds a new OkHttpClient with
 * three-minute timeouts. The Type overload also installs a Gson whose GsonRootSerializer wraps
 * bodies of that type in a named root object.
 */
package br.com.beltebex.project.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import br.com.beltebex.project.POJO.Authentication;

import com.fasterxml.jackson.annotation.JsonRootName;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGenerator {
    public static Context c;
    public static final String HASHTAG = "#CALENDARIOSLONDRINA", BASE_URL = "https://events-api.example/", FIREBASE_URL = "https://events-db.example/", state = "Paraná", city = "Londrina";
    public static final int EVENT_ID = 1;
    public static final boolean register_question = false, register_phone = true, register_description = false, register_role = false, register_site = false, register_classification = false, register_cpf = false, register_company = false, share = true, register_city = true, register_state = true;

    public static Map<String, String> getHeaders(Context _context) {
        Map<String, String> map = new HashMap<String, String>();
        // The token is loaded lazily from preferences. If no login was ever cached, it stays null
        // and the map is returned without headers.
        if (Authentication.TokenAuthenticated == null) {
            ServiceGenerator.LoadTokenCache(_context);
        }
        if (Authentication.TokenAuthenticated == null)
            return map;
        map.put("X-User-Token", Authentication.TokenAuthenticated.Token);
        // The email header is prefixed with the event id, so with EVENT_ID 1 an email e is sent as
        // "1#e".
        map.put("X-User-Email", String.valueOf(ServiceGenerator.EVENT_ID) + "#" + Authentication.TokenAuthenticated.Email);
        return map;
    }

    public static void LoadTokenCache(Context _context) {
        SharedPreferences myPreferences;
        myPreferences = _context.getSharedPreferences("Login", Activity.MODE_PRIVATE);
        String jsonAuth = myPreferences.getString("Authentication", null);
        // When no Authentication entry exists the cached token is left as it was, which getHeaders
        // reads as still not logged in if it was null.
        if (jsonAuth != null)
            Authentication.TokenAuthenticated = new Gson().fromJson(jsonAuth, Authentication.class);
    }

    public static Retrofit retrofit() {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(getUnsafeOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Only values of the given type are wrapped by GsonRootSerializer; other types, and all
     * parsing of responses, use Gson's default mapping.
     */
    public static Retrofit retrofit(Type entityClass) {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(getUnsafeOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create(getGson(entityClass)))
                .build();
    }

    public static OkHttpClient getUnsafeOkHttpClient() {
        // Uses the platform's default certificate and hostname checks
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(3, TimeUnit.MINUTES);
        builder.connectTimeout(3, TimeUnit.MINUTES);
        builder.writeTimeout(3, TimeUnit.MINUTES);

        return builder.build();
    }

    public static Gson getGson(Type entityClass) {
        return new GsonBuilder()
                .registerTypeAdapter(entityClass, new GsonRootSerializer())
                .create();
    }

    public static String getUrl(String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://"))
            url = "http://" + url;
        return url;
    }

    public static void hideKeyboardFrom(Activity _activity) {
        View view = _activity.getCurrentFocus();
        // With no focused view there is no window token to pass, so nothing is hidden.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) _activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // Wraps the serialized object in a root element named by its @JsonRootName
    static class GsonRootSerializer implements JsonSerializer<Object> {
        @Override
        public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
            // A fresh Gson is used instead of the context, since context.serialize on the same
            // type would call this serializer again and recurse without end.
            JsonElement jsonElement = new Gson().toJsonTree(src);
            JsonObject wrapper = new JsonObject();
            // The root key comes from the runtime class's @JsonRootName value, so an object whose
            // class is annotated with value "user" becomes {"user": {...fields}}.
            String rootName = src.getClass().getAnnotation(JsonRootName.class).value();
            wrapper.add(rootName, jsonElement);
            return wrapper;
        }
    }
}
