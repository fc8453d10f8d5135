import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.draderel.unityutilities.UnityPluginActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plays Unity's part: launches UnityPluginActivity, then runs the script named by -Dscript, one
 * call a line, the way Unity's AndroidJavaObject makes them:
 *   new NAME CLASS ARGS...                   creates an object and names it
 *   call [NAME=] $OBJ|CLASS METHOD ARGS...   calls a method (private ones too), keeping the result
 * Arguments are numbers, booleans, "strings", null, $NAME, or comma lists for String[]. After each
 * line the main looper runs, an activity that the line started is launched as $started, and the
 * return value and every Unity message received are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    private static final Pattern TOKEN = Pattern.compile("\"([^\"]*)\"|(\\S+)");
    private final Map<String, Object> objects = new HashMap<>();

    @Test
    public void run() throws Exception {
        UnityPluginActivity activity = Robolectric.buildActivity(UnityPluginActivity.class).setup().get();
        // Robolectric's activity reports as current focus only what is set; a device reports the window's.
        shadowOf(activity).setCurrentFocus(activity.getWindow().getCurrentFocus());
        for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            List<String> words = new ArrayList<>();
            Matcher matcher = TOKEN.matcher(line);
            while (matcher.find()) {
                words.add(matcher.group(1) != null ? matcher.group(1) : matcher.group(2));
            }
            if (words.get(0).equals("new")) {
                Class<?> type = Class.forName(words.get(2));
                objects.put(words.get(1), invoke(type.getDeclaredConstructors(), null, words.subList(3, words.size())));
            } else {
                String name = words.get(1).endsWith("=") ? words.remove(1).replace("=", "") : null;
                String target = words.get(1);
                Object object = target.startsWith("$") ? objects.get(target.substring(1)) : null;
                List<Method> methods = new ArrayList<>();
                for (Class<?> type = object != null ? object.getClass() : Class.forName(target); type != null; type = type.getSuperclass()) {
                    for (Method method : type.getDeclaredMethods()) {
                        if (method.getName().equals(words.get(2))) {
                            methods.add(method);
                        }
                    }
                }
                Object result = invoke(methods.toArray(new Executable[0]), object, words.subList(3, words.size()));
                System.out.println("= " + result);
                if (name != null) {
                    objects.put(name, result);
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            // Android's part: an activity that the call started is launched, and named $started.
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
                objects.put("started", Robolectric.buildActivity(type, started).setup().get());
            }
            for (String message : UnityPlayer.messages) {
                System.out.println("Unity <- " + message);
            }
            UnityPlayer.messages.clear();
        }
    }

    /** Calls the first of the candidates whose parameters the words convert to. */
    private Object invoke(Executable[] candidates, Object object, List<String> words) throws Exception {
        for (Executable candidate : candidates) {
            Class<?>[] types = candidate.getParameterTypes();
            if (types.length != words.size()) {
                continue;
            }
            Object[] args = new Object[types.length];
            try {
                for (int i = 0; i < types.length; i++) {
                    args[i] = convert(words.get(i), types[i]);
                }
            } catch (IllegalArgumentException e) {
                continue;
            }
            candidate.setAccessible(true);
            return candidate instanceof Constructor ? ((Constructor<?>) candidate).newInstance(args)
                    : ((Method) candidate).invoke(object, args);
        }
        throw new IllegalArgumentException("no method or constructor takes " + words);
    }

    private Object convert(String word, Class<?> type) {
        if (word.equals("null") && !type.isPrimitive()) {
            return null;
        }
        if (word.startsWith("$") && objects.containsKey(word.substring(1))) {
            return objects.get(word.substring(1));
        }
        if (type == String.class) {
            return word;
        }
        if (type == String[].class) {
            return word.isEmpty() ? new String[0] : word.split(",");
        }
        if (type == int.class || type == Integer.class) {
            return Integer.valueOf(word);
        }
        if (type == long.class || type == Long.class) {
            return Long.valueOf(word);
        }
        if (type == float.class || type == Float.class) {
            return Float.valueOf(word);
        }
        if (type == double.class || type == Double.class) {
            return Double.valueOf(word);
        }
        if (type == boolean.class || type == Boolean.class) {
            if (!word.equals("true") && !word.equals("false")) {
                throw new IllegalArgumentException(word);
            }
            return Boolean.valueOf(word);
        }
        throw new IllegalArgumentException(word + " is not a " + type.getName());
    }
}
