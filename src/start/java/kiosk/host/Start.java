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
import java.util.List;

import stub.device.PrinterService;

/**
 * Starts the app as Android does, with the replacement server beside it, and prints what the
 * screen shows. Then it reads commands, one a line, and prints the screen after each:
 * tap TEXT-OR-ID, type ID TEXT, rate ID STARS, done ID, search ID, back, menu ITEM, wait SECONDS,
 * alarm CLASS (fires the alarms that lead to that component), printer normal|paper|cover, quit.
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
                    case "printer": printer(device, rest); break;
                    case "": break;
                    default: System.out.println("commands: tap, type, rate, done, search, back, menu, wait, alarm, printer, quit");
                }
            } catch (Exception e) {
                System.out.println("! " + e);
            }
            print(device);
        }
    }

    /**
     * The printer is ready again, out of paper or its cover is open: the built-in printer (MK3)
     * reports it and sends its status broadcast; the MK1/MK2 printer's paper sensor follows.
     */
    private static void printer(KioskDevice device, String state) {
        int sunMiState = state.equals("normal") ? PrinterService.STATE_NORMAL
                : state.equals("paper") ? PrinterService.STATE_OUT_OF_PAPER
                : state.equals("cover") ? PrinterService.STATE_COVER_OPEN : 0;
        if (sunMiState == 0) throw new IllegalArgumentException("printer normal, paper or cover");
        System.setProperty("kiosk.printer.paper", String.valueOf(sunMiState != PrinterService.STATE_OUT_OF_PAPER));
        PrinterService.setPrinterState(device.app, sunMiState);
        device.settle();
    }

    /** How many texts the built-in printer had printed at the last screen. */
    private static int printedBefore;

    private static void print(KioskDevice device) {
        Activity top = device.top();
        System.out.println("=== " + (top == null ? "(no screen: the app is closed)" : top.getClass().getSimpleName())
                + (device.dialogs().isEmpty() ? "" : " with " + device.dialogs().size() + " dialog(s)"));
        for (String text : device.screen()) {
            System.out.println("  " + text);
        }
        // What the built-in printer (MK3) printed since the last screen.
        List<String> printed = PrinterService.texts();
        for (String text : printed.subList(Math.min(printedBefore, printed.size()), printed.size())) {
            System.out.println("  (printed) " + text.trim());
        }
        printedBefore = printed.size();
        System.out.flush();
    }
}
