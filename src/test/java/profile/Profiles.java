package profile;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.zalronor.fantas.mvp.application.MyApplication;

import app.auth.TokenStore;
import start.Backend;
import start.Driver;
import stubs.backend.BackendServer;
import stubs.backend.BackendState;

/** What the profile tests share: calls to the backend stand-in as some user. */
final class Profiles {
    private Profiles() {
    }

    /** The signed-up user's own id and API token, as the app holds them. */
    static long myId() {
        return MyApplication.getCurrentUser().getId();
    }

    static String myToken() {
        return TokenStore.getToken();
    }

    /** A seeded user's id, by the name the home list shows. */
    static long seeded(String name) throws Exception {
        // BackendState keeps users in a private map, read here by reflection.
        Field users = BackendState.class.getDeclaredField("users");
        users.setAccessible(true);
        // The first user whose name field matches wins. The id field must hold a boxed Long for
        // the cast below.
        for (Object u : ((Map<?, ?>) users.get(BackendServer.state())).values()) {
            Field n = u.getClass().getDeclaredField("name");
            n.setAccessible(true);
            if (name.equals(n.get(u))) {
                Field id = u.getClass().getDeclaredField("id");
                id.setAccessible(true);
                return (long) id.get(u);
            }
        }
        throw new IllegalArgumentException("no seeded user " + name);
    }

    /** The complaints the stand-in holds (each a map: from, user, content, fileIds). */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> complaints() throws Exception {
        Field f = BackendState.class.getDeclaredField("complaints");
        f.setAccessible(true);
        // The copy is taken while holding the state's monitor, so the caller gets a fixed snapshot
        // of the list.
        synchronized (BackendServer.state()) {
            return new ArrayList<>((List<Map<String, Object>>) f.get(BackendServer.state()));
        }
    }

    /** One API call to the stand-in as the user with this token; returns the reply body (errors too). */
    static String api(String token, String method, String path) throws Exception {
        return Backend.call(method, BackendServer.apiUrl() + path, token, null);
    }

    /** Lets the app run until the stand-in's answer to this call holds the text (requests are slow under load); returns the last answer. */
    static String until(Driver d, String token, String path, String text, boolean present) throws Exception {
        String answer = api(token, "GET", path);
        // This makes at most 20 retries 500 ms apart, about 10 s after the first call. The last
        // answer is returned even if the text never changed, so callers must assert on it.
        for (int i = 0; i < 20 && answer.contains(text) != present; i++) {
            d.settle(500);
            answer = api(token, "GET", path);
        }
        return answer;
    }

    /** My avatar address as the stand-in holds it, once it is no longer {@code old} (or after about 10 s). */
    static String avatarOtherThan(Driver d, String old) throws Exception {
        String now = avatar(api(myToken(), "GET", "user"));
        for (int i = 0; i < 20 && now.equals(old); i++) {
            d.settle(500);
            now = avatar(api(myToken(), "GET", "user"));
        }
        return now;
    }

    static String avatar(String userJson) {
        // 10 is the length of "avatar":" including both quotes, so `"avatar":"a.png"` yields
        // a.png.
        int at = userJson.indexOf("\"avatar\":\"") + 10;
        return userJson.substring(at, userJson.indexOf('"', at));
    }

    /** A plain GET of a stand-in address (e.g. the IM relay's messages). */
    static String get(String url) throws Exception {
        return Backend.call("GET", url, null, null);
    }
}
