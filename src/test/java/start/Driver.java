package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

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
 * ({@code tap <view id name | visible text | link text>}, {@code longtap <view id name | visible text>},
 * {@code pull <view id name | visible text>} (the list that holds it, to refresh), {@code type <view id name> <text>},
 * {@code back}, {@code wait <seconds>},
 * {@code await <view id name | visible text> [seconds]} (settles until it shows, 60 s at most by default), {@code shot};
 * a view ends in {@code #n} for the n-th of several), printing the foreground screen with its dialog or pop-up and the
 * app's new message, and writing its picture after each. Run it under {@link AppTestRunner}.
 */
public class Driver {
    /**
     * Splits "Send #2" into "Send" and "2". A # that is not followed by digits alone stays part of
     * the name.
     */
    private static final String NTH = "\\s+#(?=[0-9]+$)";
    /**
     * The open screens as Robolectric controllers, with the foreground screen last.
     */
    final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Screens started with a request code of 0 or more, which report a result to the screen below
     * when they finish.
     */
    private final Set<Activity> startedForResult = new HashSet<>();
    /**
     * The first screen's shadow. Robolectric's list of started activities is read through it.
     */
    private ShadowActivity starts;
    private final File shots = new File(System.getProperty("shots", "target/shots"));
    /**
     * Numbers the pictures so that they sort in the order they were taken.
     */
    private int shotCount;
    /**
     * The toast count at the last show, so only a new toast is printed.
     */
    private int toasts;

    /** Starts the application's launcher activity, lets it run, and shows the screen that it leads to. */
    public Activity boot() throws Exception {
        // A new process: the app keeps its preferences, current user and open screens in statics, which outlive one test's application.
        app.util.PreferenceUtils.prefs = null;
        com.zalronor.fantas.mvp.application.MyApplication.currentUser = null;
        app.auth.TokenStore.token = null;
        app.ui.ActivityStack.activities.clear();
        // So do the event bus, with the last test's screens registered on it, and the picker's double-tap guard.
        ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(com.luck.picture.lib.utils.DoubleUtils.class, "lastClickTime", 0L);
        // Robolectric's MediaPlayer plays nothing and needs to be told so for the app's ring and end sounds. Its own end
        // event restarts a looping player, which schedules the next event, and then schedules it once more: a looping
        // ring doubled its events every second. This end event restarts a looping player by its clock alone.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo();
            // The default events are dropped, so only the end event below is scheduled.
            info.events.clear();
            info.scheduleEventAtOffset(info.duration, (player, shadow) -> {
                if (player.isLooping()) {
                    shadow.setCurrentPosition(0);
                    // The player's clock restarts now, so the next end event falls one duration
                    // later.
                    ReflectionHelpers.setField(shadow, "startTime", SystemClock.uptimeMillis());
                } else {
                    // A player that does not loop stops and then reports completion, as a real one
                    // does.
                    shadow.doStop();
                    shadow.invokeCompletionListener();
                }
            });
            return info;
        });
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric has no media store either: the device's gallery holds the screen shots that this driver writes,
        // and its user has let the app read the pictures.
        Robolectric.setupContentProvider(Gallery.class, "media").folder = shots;
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        // -1: the launcher activity is not started for a result.
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
        // The screen is shown before and after the settle, so a screen that moves on by itself is
        // caught too.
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
        // Null once every screen has been closed.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    public void act(String line) throws Exception {
        // At most three words, so the text of "type editNickName Ann Lee" keeps its space: word[2]
        // is "Ann Lee".
        String[] word = line.split("\\s+", 3);
        switch (word[0]) {
            case "tap":
            case "longtap":
                // The whole rest of the line, so visible text with spaces can be tapped.
                String target = line.substring(word[0].length()).trim();
                View view = find(target);
                if (view == null) throw new IllegalArgumentException("no such view: " + target);
                // With a pop-up open, a tap on a view outside it only closes the pop-up and never
                // reaches the view.
                if (popup() != null && view.getRootView() != popup().getContentView().getRootView()) {
                    popup().dismiss(); // the app's pop-ups are focusable: a touch outside only closes them
                    settle(200);
                    break;
                }
                // The #n suffix is removed before the link's text is matched.
                ClickableSpan link = view instanceof TextView ? link((TextView) view, target.split(NTH)[0]) : null;
                if (link != null) {
                    link.onClick(view);
                } else {
                    Predicate<View> takes = word[0].equals("longtap") ? View::isLongClickable : View::isClickable;
                    List<View> inside = new ArrayList<>();
                    findShown(view, takes, inside); // a view that takes no taps passes them to the first inside it that does,
                    if (!inside.isEmpty()) view = inside.get(0);
                    while (!takes.test(view) && view.getParent() instanceof View) view = (View) view.getParent(); // else around it
                    if (word[0].equals("longtap")) view.performLongClick();
                    else view.performClick();
                }
                settle(1000);
                break;
            case "pull": // the list that holds this view, pulled down to refresh it
                // 5 skips "pull ".
                String at = line.substring(5).trim();
                View list = find(at);
                while (list != null && !(list instanceof RefreshLayout)) list = list.getParent() instanceof View ? (View) list.getParent() : null;
                if (list == null) throw new IllegalArgumentException("no list to pull at: " + at);
                ((RefreshLayout) list).autoRefresh();
                settle(2000);
                break;
            case "type":
                View field = find(word[1]);
                if (!(field instanceof EditText)) throw new IllegalArgumentException("no such field: " + word[1]);
                ((EditText) field).setText(word.length > 2 ? word[2] : "");
                settle(200);
                break;
            case "back":
                // Each back closes one layer: the pop-up first, then the last dialog shown, then
                // the screen.
                if (popup() != null) popup().dismiss();
                else if (!dialogs().isEmpty()) dialogs().get(0).onBackPressed();
                else top().onBackPressed();
                settle(1000);
                break;
            case "wait":
                // Fractional seconds are allowed: "wait 0.5" settles 500 ms.
                settle((long) (Double.parseDouble(word[1]) * 1000));
                break;
            case "await": // await <view id name | visible text> [seconds]: until it shows (another run's call, a reply)
                // Splits off a trailing number: "await Hello 5" gives "Hello" and "5". A target
                // made only of digits stays a target.
                String[] awaited = line.substring(6).trim().split("\\s+(?=[0-9.]+$)");
                // Timed by the wall clock. Each round settles 200 ms.
                long until = System.currentTimeMillis() + (long) (awaited.length > 1 ? Double.parseDouble(awaited[1]) * 1000 : 60_000);
                while (find(awaited[0]) == null) {
                    if (System.currentTimeMillis() > until) throw new IllegalArgumentException("no such view: " + awaited[0]);
                    settle(200);
                }
                break;
            case "shot":
                // Does nothing by itself. The show that follows each action writes the picture.
                break;
            default:
                throw new IllegalArgumentException("unknown action: " + word[0]);
        }
    }

    /** Lets the main looper and background work run for about that long, following started and finished activities. */
    public void settle(long millis) throws Exception {
        // Runs in 50 ms steps, ends included: settle(1000) takes 21 steps and settle(0) takes one.
        // The sleep lets background threads move on in real time.
        for (long waited = 0; waited <= millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            follow();
            Thread.sleep(50);
        }
    }

    /**
     * Walks down from the top. The screen below is brought back only when the one removed was the
     * topmost.
     */
    private void follow() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing() || controller.get().isDestroyed()) {
                stack.remove(i);
                // Holds the finished screen's result code and data for the report below.
                ShadowActivity finished = shadowOf(controller.get());
                // A screen that is finishing but not yet destroyed is driven to destroyed here.
                if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
                if (i > 0 && i == stack.size()) {
                    Activity below = stack.get(i - 1).get();
                    // as Android does, a screen started for a result reports back, also cancelled and without data
                    if (startedForResult.remove(controller.get())) {
                        shadowOf(below).receiveResult(controller.getIntent(), finished.getResultCode(), finished.getResultIntent());
                    }
                    // As on Android, the screen below becomes the foreground screen again.
                    stack.get(i - 1).restart().resume();
                }
            }
        }
        // Robolectric keeps one list of the activities that the app starts; any screen's shadow reads it with request codes
        ShadowActivity.IntentForResult next = starts == null ? null : starts.getNextStartedActivityForResult();
        // Only one started activity is taken per call. Further ones wait for the next 50 ms step.
        if (next != null) start(next.intent, next.requestCode);
    }

    private void start(Intent intent, int requestCode) {
        // An intent with no component (another app, a browser) is printed, and the stack stays as
        // it is.
        if (intent.getComponent() == null) {
            System.out.println("(leaves the app: " + intent + ")");
            return;
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // With CLEAR_TASK, every open screen is closed first, so the new one is the only
            // screen left.
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                while (!stack.isEmpty()) close(stack.remove(stack.size() - 1));
            } else if (!stack.isEmpty()) {
                // The screen below is paused and stopped, but kept for back.
                stack.get(stack.size() - 1).pause().stop();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            stack.add(controller);
            // Set once, from the first screen started.
            if (starts == null) starts = shadowOf(controller.get());
            if (requestCode >= 0) startedForResult.add(controller.get());
        } catch (ClassNotFoundException e) {
            System.out.println("! no activity " + intent.getComponent().getClassName());
        }
    }

    private static void close(ActivityController<? extends Activity> controller) {
        if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
    }

    /** The windows on screen, the topmost first: a pop-up, the dialogs, the foreground activity. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        // Topmost first: a pop-up, then the dialogs, then the activity.
        if (popup() != null) roots.add(popup().getContentView().getRootView());
        for (Dialog dialog : dialogs()) roots.add(dialog.getWindow().getDecorView());
        if (top() != null) roots.add(top().getWindow().getDecorView());
        return roots;
    }

    /** The foreground screen's dialogs, the last shown first. */
    private List<Dialog> dialogs() {
        List<Dialog> dialogs = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Inserted at the front, so the last dialog shown comes first. Dialogs of screens
            // below are left out.
            if (dialog.isShowing() && onTop(dialog.getContext())) dialogs.add(0, dialog);
        }
        return dialogs;
    }

    /** Whether this is the foreground screen's context: a screen below keeps its dialogs and pop-ups, unseen. */
    private boolean onTop(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
        return context == top();
    }

    /** The foreground screen's pop-up, or null. */
    private PopupWindow popup() {
        // Only the latest pop-up is considered.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() && onTop(popup.getContentView().getContext()) ? popup : null;
    }

    /** The shown view with this id, else with this text or a link of this text, in the topmost window that has one;
     *  {@code <name> #n} is the n-th of several. */
    public View find(String target) {
        String[] name = target.split(NTH);
        int n = name.length > 1 ? Integer.parseInt(name[1]) : 1;
        Application app = RuntimeEnvironment.getApplication();
        // getIdentifier gives 0 for an unknown name, and then only texts and links are matched.
        int id = app.getResources().getIdentifier(name[0], "id", app.getPackageName());
        for (View root : roots()) {
            List<View> found = new ArrayList<>();
            if (id != 0) findShown(root, view -> view.getId() == id, found);
            // Text is tried only when no view in this window has the id.
            if (found.isEmpty()) findShown(root, view -> view instanceof TextView && (name[0].contentEquals(((TextView) view).getText().toString().trim())
                    || link((TextView) view, name[0]) != null), found);
            // A window with fewer than n matches passes the search to the window below it.
            if (found.size() >= n) return found.get(n - 1);
        }
        return null;
    }

    /** The shown views that match, in layout order (a hidden page may hold views with the same ids). */
    private static void findShown(View view, Predicate<View> match, List<View> found) {
        // A view that is not shown, or that has a hidden ancestor, is skipped with all its
        // children.
        if (!view.isShown()) return;
        if (match.test(view)) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) findShown(((ViewGroup) view).getChildAt(i), match, found);
        }
    }

    /** The link in this view's text that reads this text, or null. */
    private static ClickableSpan link(TextView view, String text) {
        if (!(view.getText() instanceof Spanned)) return null;
        Spanned spanned = (Spanned) view.getText();
        for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
            // The link's text is trimmed and must match exactly.
            if (text.contentEquals(spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString().trim())) return span;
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
        if (ShadowToast.shownToastCount() > toasts) System.out.println("   toast: " + toast());
        toasts = ShadowToast.shownToastCount();
        shots.mkdirs();
        // The third picture after "tap llMainMy" is named "03-tap_llMainMy.png".
        File file = new File(shots, String.format("%02d-%s.png", ++shotCount, action.replaceAll("[^A-Za-z0-9]+", "_")));
        List<View> roots = roots();
        // No picture is written with no window, or before layout. The number is still used up.
        if (roots.isEmpty()) return;
        View screen = roots.get(roots.size() - 1);
        if (screen.getWidth() == 0 || screen.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        for (int i = roots.size() - 2; i >= 0; i--) { // the dialogs, then a pop-up, each where its window stands
            View window = roots.get(i);
            if (window.getWidth() == 0) continue;
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            // The dim is drawn over everything below, before the window itself: a dimAmount of 0.5
            // gives alpha 127.
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) canvas.drawARGB((int) (params.dimAmount * 255), 0, 0, 0);
            Rect display = new Rect(0, 0, screen.getWidth(), screen.getHeight());
            Rect at = new Rect();
            // Places the window in the display by its gravity and offsets, as the window manager
            // does.
            Gravity.apply(params.gravity, window.getWidth(), window.getHeight(), display, params.x, params.y, at);
            Gravity.applyDisplay(params.gravity, display, at);
            canvas.save();
            canvas.translate(at.left, at.top);
            window.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + file.getPath());
    }

    /** The texts of this view and of its visible children, trimmed, empty ones left out. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Checks the visibility of each view, not of its ancestors.
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString().trim());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** The text of the app's latest toast (its own toasts carry a view), or null. */
    public static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        // A toast without a view yields its text. One with a view yields the texts inside that
        // view.
        return toast.getView() == null ? String.valueOf(ShadowToast.getTextOfLatestToast()) : String.join(" ", texts(toast.getView()));
    }

    private static void collect(View view, List<String> texts, List<String> clickable) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty field shows its hint in brackets.
            if (text.length() == 0 && view instanceof EditText && ((EditText) view).getHint() != null) text = "[" + ((EditText) view).getHint() + "]";
            if (text.length() > 0) texts.add(text.toString().replace('\n', ' '));
        }
        // Only clickable views that have an id are listed.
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
