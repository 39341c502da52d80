package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Drives the app under Robolectric the way Android and a user do: boots the application from the manifest and its
 * launcher activity, follows every activity that the app starts or finishes, and carries out user actions
 * ({@code tap <view id name | visible text>}, {@code type <view id name> <text>}, {@code back}, {@code wait <seconds>},
 * {@code await <view id name | visible text> [seconds]} (settles until it shows, 60 s at most by default), {@code shot}),
 * printing the foreground screen and writing its picture after each. Run it under {@link AppTestRunner}.
 */
public class Driver {
    final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final File shots = new File(System.getProperty("shots", "target/shots"));
    private int shotCount;
    private CharSequence lastToast;

    /** Starts the application's launcher activity, lets it run, and shows the screen that it leads to. */
    public Activity boot() throws Exception {
        // A new process: the app keeps its preferences and current user in statics, which outlive one test's application.
        app.util.PreferenceUtils.prefs = null;
        com.zalronor.fantas.mvp.application.MyApplication.currentUser = null;
        app.auth.TokenStore.token = null;
        // So do the event bus, with the last test's screens registered on it, and the picker's double-tap guard.
        ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(com.luck.picture.lib.utils.DoubleUtils.class, "lastClickTime", 0L);
        // Robolectric's MediaPlayer plays nothing and needs to be told so for the app's ring and end sounds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric has no media store either: the device's gallery holds the screen shots that this driver writes,
        // and its user has let the app read the pictures.
        Robolectric.setupContentProvider(Gallery.class, "media").folder = shots;
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        show("start");
        settle(3000);
        show("after start");
        return top();
    }

    /** A new user: boots, takes the quick (device) login, which the backend stand-in answers with a new account, and
     *  completes the profile step with this nickname; the app is then on its main screen. */
    public Activity signUp(String nickname) throws Exception {
        boot();
        act("tap iBtnQuickLogin");
        act("type editNickName " + nickname);
        act("tap btnConfirm");
        return top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    public void act(String line) throws Exception {
        String[] word = line.split("\\s+", 3);
        switch (word[0]) {
            case "tap":
                View view = find(line.substring(4).trim());
                if (view == null) throw new IllegalArgumentException("no such view: " + line.substring(4).trim());
                while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
                view.performClick();
                settle(1000);
                break;
            case "type":
                View field = find(word[1]);
                if (!(field instanceof EditText)) throw new IllegalArgumentException("no such field: " + word[1]);
                ((EditText) field).setText(word.length > 2 ? word[2] : "");
                settle(200);
                break;
            case "back":
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) dialog.onBackPressed();
                else top().onBackPressed();
                settle(1000);
                break;
            case "wait":
                settle((long) (Double.parseDouble(word[1]) * 1000));
                break;
            case "await": // await <view id name | visible text> [seconds]: until it shows (another run's call, a reply)
                String[] awaited = line.substring(6).trim().split("\\s+(?=[0-9.]+$)");
                long until = System.currentTimeMillis() + (long) (awaited.length > 1 ? Double.parseDouble(awaited[1]) * 1000 : 60_000);
                while (find(awaited[0]) == null) {
                    if (System.currentTimeMillis() > until) throw new IllegalArgumentException("no such view: " + awaited[0]);
                    settle(200);
                }
                break;
            case "shot":
                break;
            default:
                throw new IllegalArgumentException("unknown action: " + word[0]);
        }
    }

    /** Lets the main looper and background work run for about that long, following started and finished activities. */
    public void settle(long millis) throws Exception {
        for (long waited = 0; waited <= millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            follow();
            Thread.sleep(50);
        }
    }

    private void follow() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing() || controller.get().isDestroyed()) {
                stack.remove(i);
                ShadowActivity finished = shadowOf(controller.get());
                if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
                if (i > 0 && i == stack.size()) {
                    Activity below = stack.get(i - 1).get();
                    if (finished.getResultIntent() != null || finished.getResultCode() != Activity.RESULT_CANCELED) {
                        shadowOf(below).receiveResult(controller.getIntent(), finished.getResultCode(), finished.getResultIntent());
                    }
                    stack.get(i - 1).restart().resume();
                }
            }
        }
        Intent next = top() == null ? null : shadowOf(top()).getNextStartedActivity();
        if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null) start(next);
    }

    private void start(Intent intent) {
        if (intent.getComponent() == null) {
            System.out.println("(leaves the app: " + intent + ")");
            return;
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                while (!stack.isEmpty()) close(stack.remove(stack.size() - 1));
            } else if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).pause().stop();
            }
            stack.add(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            System.out.println("! no activity " + intent.getComponent().getClassName());
        }
    }

    private static void close(ActivityController<? extends Activity> controller) {
        if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) roots.add(dialog.getWindow().getDecorView());
        if (top() != null) roots.add(top().getWindow().getDecorView());
        return roots;
    }

    public View find(String name) {
        Application app = RuntimeEnvironment.getApplication();
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        for (View root : roots()) {
            View view = id == 0 ? null : findShown(root, id);
            if (view != null) return view;
            view = findText(root, name);
            if (view != null) return view;
        }
        return null;
    }

    /** The first shown view with this id (a hidden page may hold views with the same ids). */
    private static View findShown(View view, int id) {
        if (!view.isShown()) return null;
        if (view.getId() == id) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findShown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View findText(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText().toString().trim())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Prints the foreground activity, the texts on its screen and the ids of its clickable views, and writes its picture. */
    public void show(String action) throws Exception {
        Activity top = top();
        System.out.println("== " + action + " -> " + (top == null ? "(no activity)" : top.getClass().getName()));
        for (View root : roots()) {
            List<String> texts = new ArrayList<>();
            List<String> clickable = new ArrayList<>();
            collect(root, texts, clickable);
            System.out.println("   texts: " + String.join(" | ", texts));
            System.out.println("   clickable: " + String.join(" ", clickable));
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) System.out.println("   toast: " + toast);
        lastToast = toast;
        shots.mkdirs();
        File file = new File(shots, String.format("%02d-%s.png", ++shotCount, action.replaceAll("[^A-Za-z0-9]+", "_")));
        List<View> roots = roots();
        if (roots.isEmpty()) return;
        View screen = roots.get(roots.size() - 1);
        if (screen.getWidth() == 0 || screen.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (roots.size() > 1 && roots.get(0).getWidth() > 0) {
            View dialog = roots.get(0);
            canvas.drawARGB(0x80, 0, 0, 0);
            canvas.translate((screen.getWidth() - dialog.getWidth()) / 2f, (screen.getHeight() - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + file.getPath());
    }

    /** The texts of this view and of its visible children, trimmed, empty ones left out. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString().trim());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** The text of the app's latest toast (its toasts carry a view of their own), or null. */
    public static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast == null || toast.getView() == null ? null : String.join(" ", texts(toast.getView()));
    }

    private static void collect(View view, List<String> texts, List<String> clickable) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0 && view instanceof EditText && ((EditText) view).getHint() != null) text = "[" + ((EditText) view).getHint() + "]";
            if (text.length() > 0) texts.add(text.toString().replace('\n', ' '));
        }
        if (view.isClickable() && view.getId() != View.NO_ID) {
            try {
                clickable.add(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                // an id made in code has no name
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts, clickable);
        }
    }
}
