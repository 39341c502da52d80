/*
 * Keeps a process-wide registry of activities keyed by class, so each class maps to at most one
 * instance and a later add for the same class replaces the earlier one. Because the map is a
 * LinkedHashMap, finishAll and keepOnly walk activities in the order their classes were first
 * added. remove and removeAndFinish drop an entry by the activity's runtime class. currentActivity
 * ignores this map and reads the framework's own activity records by reflection.
 */
package app.ui;

import android.annotation.TargetApi;
import android.app.Activity;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ActivityStack {
    public static HashMap<Class<?>, Activity> activities = new LinkedHashMap();

    public static void finishAll() {
        HashMap<Class<?>, Activity> hashMap = activities;
        if (hashMap != null && hashMap.size() > 0) {
            for (Map.Entry<Class<?>, Activity> entry : activities.entrySet()) {
                // Activities already finishing are skipped so finish is not called on them again.
                if (!entry.getValue().isFinishing()) {
                    entry.getValue().finish();
                }
            }
        }
        // The map is emptied in every case, so later lookups return null.
        activities.clear();
    }

    public static void add(Activity activity, Class<?> cls) {
        activities.put(cls, activity);
    }

    public static void removeAndFinish(Activity activity) {
        // The removal key is activity.getClass(), so an entry stored in add under a different
        // class stays.
        if (activities.containsValue(activity)) {
            activities.remove(activity.getClass());
        }
        // finish runs even when the activity was never registered.
        activity.finish();
    }

    public static HashMap<Class<?>, Activity> getActivities() {
        return activities;
    }

    public static <T extends Activity> T get(Class<T> cls) {
        return (T) activities.get(cls);
    }

    @TargetApi(17)
    public static <T extends Activity> boolean isActive(Class<T> cls) {
        Activity activity = get(cls);
        // True only when an entry exists and is neither finishing nor destroyed; isDestroyed needs
        // API 17, hence the annotation.
        return (activity == null || activity.isFinishing() || activity.isDestroyed()) ? false : true;
    }

    // Finds the first non-paused activity through ActivityThread reflection
    public static Activity currentActivity() {
        Object invoke = null;
        try {
            Class<?> cls = Class.forName("android.app.ActivityThread");
            Object invoke2 = cls.getMethod("currentActivityThread", new Class[0]).invoke(null, new Object[0]);
            Field declaredField = cls.getDeclaredField("mActivities");
            declaredField.setAccessible(true);
            Map map = (Map) declaredField.get(invoke2);
            // Values are the framework's per-activity records; the first whose paused field is
            // false wins, so the result depends on that map's iteration order.
            Iterator it = map.values().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Object next = it.next();
                Class<?> cls2 = next.getClass();
                Field declaredField2 = cls2.getDeclaredField("paused");
                declaredField2.setAccessible(true);
                if (!declaredField2.getBoolean(next)) {
                    Field declaredField3 = cls2.getDeclaredField("activity");
                    declaredField3.setAccessible(true);
                    invoke = declaredField3.get(next);
                    break;
                }
            }
            // Null when every record is paused or the map is empty.
            if (invoke == null) {
                return null;
            }
            return (Activity) invoke;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (InvocationTargetException e2) {
            e2.printStackTrace();
            return null;
        } catch (NoSuchMethodException e3) {
            e3.printStackTrace();
            return null;
        } catch (NoSuchFieldException e4) {
            e4.printStackTrace();
            return null;
        } catch (IllegalAccessException e5) {
            e5.printStackTrace();
            return null;
        }
    }

    public static boolean contains(Class<?> cls) {
        return activities.containsKey(cls);
    }

    public static void remove(Activity activity) {
        if (activities.containsValue(activity)) {
            activities.remove(activity.getClass());
        }
    }

    public static void keepOnly(Activity activity) {
        HashMap<Class<?>, Activity> hashMap = activities;
        if (hashMap != null && hashMap.size() > 0) {
            for (Map.Entry<Class<?>, Activity> entry : activities.entrySet()) {
                // Activity keeps Object's identity equals, so only the given instance escapes
                // finish.
                if (!entry.getValue().isFinishing() && !entry.getValue().equals(activity)) {
                    entry.getValue().finish();
                }
            }
        }
        activities.clear();
        // Re-added under its runtime class as the only entry.
        add(activity, activity.getClass());
    }
}
