/*
 * Exercises ServiceGenerator's request headers, login cache, Retrofit setup, URL prefixing and
 * keyboard hiding under Robolectric. setUp clears the static in-memory login before each test so
 * that the saved-preferences path is reached. The helper save writes a login as JSON into the
 * "Login" preferences under the "Authentication" key. The helper body runs a value through a
 * Retrofit instance's request converter and returns the text.
 */
package br.com.beltebex.project.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import br.com.beltebex.project.POJO.Authentication;
import br.com.beltebex.project.POJO.CategoriaAgenda;

import com.fasterxml.jackson.annotation.JsonRootName;

import java.lang.annotation.Annotation;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInputMethodManager;

import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
public class ServiceGeneratorTest {
    /**
     * Empty parameter and method annotation arrays, needed by the converter lookups.
     */
    private static final Annotation[] NONE = new Annotation[0];

    /**
     * User carries a root name; Plain has the same field without one, so the two show whether
     * wrapping depends on the class.
     */
    @JsonRootName("user")
    static class User {
        String name = "Ana";
    }

    static class Plain {
        String name = "Ana";
    }

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The static login outlives a single test in the same JVM; without this reset an earlier
        // login would hide the saved one.
        Authentication.TokenAuthenticated = null;
    }

    private void save(String token, String email) {
        context.getSharedPreferences("Login", Activity.MODE_PRIVATE).edit()
                .putString("Authentication", "{\"Token\": \"" + token + "\", \"Email\": \"" + email + "\"}").commit();
    }

    private static String body(Retrofit retrofit, Object value) throws Exception {
        Buffer buffer = new Buffer();
        // The converter is chosen by the value's runtime class, which is what lets User and Plain
        // serialise differently.
        retrofit.<Object>requestBodyConverter(value.getClass(), NONE, NONE).convert(value).writeTo(buffer);
        return buffer.readUtf8();
    }

    @Test
    public void headersComeFromTheSavedLoginWhenNoneIsInMemory() {
        // With nothing saved or in memory, no headers are produced at all, not even empty ones.
        assertTrue(ServiceGenerator.getHeaders(context).isEmpty());
        save("abc123", "ana@example.com");

        Map<String, String> headers = ServiceGenerator.getHeaders(context);

        assertEquals("abc123", headers.get("X-User-Token"));
        assertEquals(ServiceGenerator.EVENT_ID + "#ana@example.com", headers.get("X-User-Email"));
    }

    @Test
    public void tokenCacheKeepsTheLoginInMemoryUntilOneIsSaved() {
        Authentication inMemory = new Authentication();
        Authentication.TokenAuthenticated = inMemory;
        // With nothing saved, loading leaves the in-memory object as it is.
        ServiceGenerator.LoadTokenCache(context);
        assertSame(inMemory, Authentication.TokenAuthenticated);

        save("saved", "saved@example.com");
        // Once a login is saved, loading replaces the in-memory login with the saved token and
        // e-mail.
        ServiceGenerator.LoadTokenCache(context);
        assertEquals("saved", Authentication.TokenAuthenticated.Token);
        assertEquals("saved@example.com", Authentication.TokenAuthenticated.Email);
    }

    @Test
    public void retrofitWrapsOnlyTheEntityClassInItsRootName() throws Exception {
        assertEquals(ServiceGenerator.BASE_URL, ServiceGenerator.retrofit().baseUrl().toString());

        Retrofit retrofit = ServiceGenerator.retrofit(User.class);
        assertEquals(ServiceGenerator.BASE_URL, retrofit.baseUrl().toString());
        // Only the class passed to retrofit(...) is wrapped: User becomes {"user":{...}}, while
        // Plain, sent through the same instance, stays flat.
        assertEquals("{\"user\":{\"name\":\"Ana\"}}", body(retrofit, new User()));
        assertEquals("{\"name\":\"Ana\"}", body(retrofit, new Plain()));
    }

    @Test
    public void categoriaReadsNomeIntoTitle() throws Exception {
        CategoriaAgenda categoria = ServiceGenerator.retrofit().<CategoriaAgenda>responseBodyConverter(CategoriaAgenda.class, NONE)
                .convert(ResponseBody.create(MediaType.get("application/json"), "{\"id\": 3, \"nome\": \"Palestras\"}"));

        assertEquals(3, categoria.id);
        assertEquals("Palestras", categoria.title);
    }

    @Test
    public void getUrlAddsHttpOnlyWithoutAScheme() {
        assertEquals("http://events.example/a", ServiceGenerator.getUrl("events.example/a"));
        assertEquals("http://events.example/a", ServiceGenerator.getUrl("http://events.example/a"));
        assertEquals("https://events.example/a", ServiceGenerator.getUrl("https://events.example/a"));
    }

    @Test
    public void hideKeyboardFromHidesItOnlyForAFocusedView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        ShadowInputMethodManager keyboard = shadowOf(imm);

        EditText field = new EditText(activity);
        imm.showSoftInput(field, 0);
        // The field is neither in the window nor focused, so hiding does nothing and the keyboard
        // stays shown.
        ServiceGenerator.hideKeyboardFrom(activity);
        assertTrue(keyboard.isSoftInputVisible());

        activity.setContentView(field);
        // Only after a view holds focus does hideKeyboardFrom hide the keyboard.
        shadowOf(activity).setCurrentFocus(field);
        ServiceGenerator.hideKeyboardFrom(activity);
        assertFalse(keyboard.isSoftInputVisible());
    }
}
