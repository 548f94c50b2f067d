package kiosk.host;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.RunWith;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;

/**
 * Starts the app as Android does, with the replacement server beside it, and prints what the
 * screen shows. Then it reads commands, one a line, and prints the screen after each:
 * tap TEXT-OR-ID, type ID TEXT, rate ID STARS, done ID, search ID, back, menu ITEM, wait SECONDS,
 * alarm CLASS (fires the alarms that lead to that component), quit.
 */
@RunWith(KioskHostRunner.class)
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        KioskDevice device = new KioskDevice();
        device.launch();
        print(device);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = input.readLine()) != null && !line.trim().equals("quit")) {
            String[] words = line.trim().split(" ", 2);
            String rest = words.length > 1 ? words[1] : "";
            try {
                switch (words[0]) {
                    case "tap": device.tap(rest); break;
                    case "type": device.type(rest.split(" ", 2)[0], rest.contains(" ") ? rest.split(" ", 2)[1] : ""); break;
                    case "rate": device.rate(rest.split(" ", 2)[0], Float.parseFloat(rest.split(" ", 2)[1])); break;
                    case "done": device.action(rest, EditorInfo.IME_ACTION_DONE); break;
                    case "search": device.action(rest, EditorInfo.IME_ACTION_SEARCH); break;
                    case "back": device.back(); break;
                    case "menu": device.menu(rest); break;
                    case "wait": device.wait(Duration.ofSeconds(Long.parseLong(rest))); break;
                    case "alarm": device.fireAlarms(Class.forName(rest)); break;
                    case "": break;
                    default: System.out.println("commands: tap, type, rate, done, search, back, menu, wait, alarm, quit");
                }
            } catch (Exception e) {
                System.out.println("! " + e);
            }
            print(device);
        }
    }

    private static void print(KioskDevice device) {
        Activity top = device.top();
        System.out.println("=== " + (top == null ? "(no screen: the app is closed)" : top.getClass().getSimpleName())
                + (device.dialogs().isEmpty() ? "" : " with " + device.dialogs().size() + " dialog(s)"));
        for (String text : device.screen()) {
            System.out.println("  " + text);
        }
        System.out.flush();
    }
}
