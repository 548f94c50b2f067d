package kiosk.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecDao;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import stub.device.PrinterService;
import stub.server.KioskServer;

/**
 * The host's part of a device under Robolectric: it starts the activities and services the app
 * asks for, keeps the activity stack, delivers results, answers permission prompts as a user
 * would, fires alarms, and waits until the app's background work is done. It also reads the
 * screen back and taps, types and presses keys on it.
 */
public class KioskDevice {

    public final Application app = RuntimeEnvironment.getApplication();
    private final PausedExecutorService background = new PausedExecutorService();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<Activity, Activity> resultTo = new HashMap<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final List<Throwable> crashes = new ArrayList<>();
    private final Map<WebView, String> loadedPages = new WeakHashMap<>();
    private ShadowActivity.PermissionsRequest answeredRequest;
    /** The screens of the system the app opened (e.g. a share chooser), oldest first. */
    public final List<Intent> systemScreens = new ArrayList<>();
    /** Whether the user has left the app with the home button (its top screen is stopped). */
    private boolean inBackground;
    private FirebaseMessagingService messaging;
    /** Whether the user allows what the app asks for. */
    public boolean allowPermissions = true;
    /**
     * How far the device's wall clock is ahead of the JVM's: the time that wait let pass at once.
     * The app reads the JVM's clock (System.currentTimeMillis), the looper runs on its own.
     */
    private long clockAhead;

    public KioskDevice() {
        KioskServer.start();
        // A crash of a background thread is reported to the run instead of ending the JVM.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            synchronized (crashes) {
                crashes.add(throwable);
            }
            throwable.printStackTrace();
        });
        ShadowPausedAsyncTask.overrideExecutor(background);
        ShadowSettings.setCanDrawOverlays(true);
        // The device's built-in printer service (MK3), which the app binds by its intent.
        PrinterService.reset();
        ComponentName printer = new ComponentName("woyou.aidlservice.jiuiv5", "woyou.aidlservice.jiuiv5.IWoyouService");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(PrinterService.bindIntent(), printer, PrinterService.binder());
        // The app bound it already while it started (MyApplication on an MK3): hand the service over.
        shadowOf(Looper.getMainLooper()).idle();
        for (android.content.ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
            connection.onServiceConnected(printer, PrinterService.binder());
        }
        // Android names the app's process after its package unless the manifest says otherwise;
        // WorkManager runs work only in that process.
        if (app.getApplicationInfo().processName == null) app.getApplicationInfo().processName = app.getPackageName();
        installContentProviders();
    }

    /** Creates the manifest's content providers (Firebase, WorkManager), as Android does at start. */
    @SuppressWarnings("unchecked")
    private void installContentProviders() {
        try {
            for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                Robolectric.setupContentProvider((Class<? extends ContentProvider>) Class.forName(provider.name), provider.authority);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens the app from the launcher. */
    public Activity launch() {
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), null);
        settle();
        return top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the app until it has nothing left to do now: main looper, tasks, starts and finishes. */
    public void settle() {
        int quiet = 0;
        for (int round = 0; round < 2000 && quiet < 5; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            boolean busy = background.runAll() > 0;
            busy |= startRequestedActivities();
            busy |= finishFinishedActivities();
            busy |= runRequestedServices();
            busy |= waitForIntentServices();
            busy |= answerPermissionRequest();
            busy |= finishPageLoads();
            busy |= workDue();
            busy |= fireDueAlarms();
            busy |= !shadowOf(Looper.getMainLooper()).isIdle();
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(busy ? 1 : 20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        synchronized (crashes) {
            if (!crashes.isEmpty()) {
                Throwable crash = crashes.remove(0);
                throw new IllegalStateException("the app crashed in a background thread", crash);
            }
        }
    }

    /**
     * Runs the app until the condition holds, for work on threads of the app's own (which settle
     * does not see); false if it still doesn't after the timeout.
     */
    public boolean waitUntil(BooleanSupplier condition, Duration timeout) {
        long end = System.currentTimeMillis() + timeout.toMillis();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            settle();
        }
        return true;
    }

    /** The network goes down or comes back (Wi-Fi); Android tells the app with a connectivity broadcast. */
    public void setOnline(boolean online) {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(online
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
    }

    /**
     * Lets time pass on the device, e.g. a count-down; in steps, so that an alarm due on the way
     * fires at its time.
     */
    public void wait(Duration duration) {
        long left = duration.toMillis();
        do {
            long step = Math.min(left, Math.max(1, untilNextAlarm()));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            clockAhead += step;
            left -= step;
            settle();
        } while (left > 0);
    }

    private boolean startRequestedActivities() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) {
            return false;
        }
        Activity requester = null;
        for (ActivityController<? extends Activity> controller : stack) {
            ShadowActivity.IntentForResult forResult = shadowOf(controller.get()).peekNextStartedActivityForResult();
            if (forResult != null && forResult.intent.filterEquals(intent)) {
                shadowOf(controller.get()).getNextStartedActivityForResult();
                requester = controller.get();
            }
        }
        start(intent, requester);
        return true;
    }

    private void start(Intent intent, Activity requester) {
        Class<? extends Activity> activityClass = resolve(intent);
        if (activityClass == null) {
            // A screen of the system, e.g. the app's settings: the user comes straight back.
            if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) System.out.println("(system screen " + intent.getAction() + " opened and closed)");
            systemScreens.add(intent);
            if (requester != null) {
                shadowOf(requester).receiveResult(intent, Activity.RESULT_CANCELED, null);
            }
            return;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                destroy(stack.get(stack.size() - 1));
            }
        } else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            int index = -1;
            for (int i = 0; i < stack.size(); i++) {
                if (stack.get(i).get().getClass() == activityClass) index = i;
            }
            while (index >= 0 && stack.size() > index) {
                destroy(stack.get(stack.size() - 1));
            }
        }
        if (!stack.isEmpty() && !top().isFinishing() && !inBackground) {
            stack.get(stack.size() - 1).pause().stop();
        }
        setInBackground(false);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass, intent);
        stack.add(controller);
        if (requester != null) {
            resultTo.put(controller.get(), requester);
        }
        controller.setup();
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Activity> resolve(Intent intent) {
        String className = null;
        if (intent.getComponent() != null) {
            className = intent.getComponent().getClassName();
        } else {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info != null && info.activityInfo != null && app.getPackageName().equals(info.activityInfo.packageName)) {
                className = info.activityInfo.name;
            }
        }
        try {
            return className == null ? null : (Class<? extends Activity>) Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private boolean finishFinishedActivities() {
        boolean changed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing()) {
                boolean wasTop = i == stack.size() - 1;
                Activity requester = resultTo.remove(controller.get());
                destroy(controller);
                if (requester != null) {
                    ShadowActivity finished = shadowOf(controller.get());
                    shadowOf(requester).receiveResult(controller.getIntent(), finished.getResultCode(), finished.getResultIntent());
                }
                if (wasTop && !stack.isEmpty() && !top().isFinishing()) {
                    stack.get(stack.size() - 1).restart().resume();
                }
                changed = true;
            }
        }
        return changed;
    }

    private void destroy(ActivityController<? extends Activity> controller) {
        stack.remove(controller);
        try {
            controller.pause().stop().destroy();
        } catch (RuntimeException e) {
            controller.destroy();
        }
    }

    private boolean runRequestedServices() {
        boolean busy = false;
        Intent intent;
        while ((intent = shadowOf(app).getNextStoppedService()) != null) {
            ServiceController<? extends Service> controller = services.remove(intent.getComponent().getClassName());
            if (controller != null) controller.destroy();
            busy = true;
        }
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            startService(intent);
            busy = true;
        }
        return busy;
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
            if (info == null) return;
            component = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
        }
        ServiceController<? extends Service> controller = services.get(component.getClassName());
        try {
            if (controller == null) {
                controller = Robolectric.buildService((Class<? extends Service>) Class.forName(component.getClassName()), intent).create();
                services.put(component.getClassName(), controller);
            }
            controller.withIntent(intent).startCommand(0, services.size());
        } catch (ClassNotFoundException e) {
            System.out.println("(no service " + component.getClassName() + ")");
        }
    }

    /**
     * An IntentService handles its intents on a thread of its own: waits up to 100 ms for the
     * started ones to be done. True if one was still working.
     */
    private boolean waitForIntentServices() {
        boolean busy = false;
        for (ServiceController<? extends Service> controller : services.values()) {
            if (!(controller.get() instanceof IntentService)) continue;
            Looper looper = ReflectionHelpers.getField(controller.get(), "mServiceLooper");
            for (int i = 0; looper != null && !shadowOf(looper).isIdle(); i++) {
                busy = true;
                if (i == 20) break;
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        return busy;
    }

    public Service service(Class<? extends Service> serviceClass) {
        ServiceController<? extends Service> controller = services.get(serviceClass.getName());
        return controller == null ? null : controller.get();
    }

    private boolean answerPermissionRequest() {
        Activity activity = top();
        if (activity == null) return false;
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || request == answeredRequest) return false;
        answeredRequest = request;
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            System.out.println("(the app asks for " + request.requestedPermissions[i] + ": " + (allowPermissions ? "allowed" : "denied") + ")");
            if (allowPermissions) {
                shadowOf(app).grantPermissions(request.requestedPermissions[i]);
            }
            results[i] = allowPermissions ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return true;
    }

    /**
     * A WebView on the screen has done loading the page the app asked for (the host fetches no
     * pages; getLastLoadedUrl tells which): its client hears onPageFinished, as on a device.
     */
    private boolean finishPageLoads() {
        boolean busy = false;
        for (View window : windows()) {
            busy |= finishPageLoads(window);
        }
        return busy;
    }

    private boolean finishPageLoads(View view) {
        boolean busy = false;
        if (view instanceof WebView) {
            WebView webView = (WebView) view;
            String url = shadowOf(webView).getLastLoadedUrl();
            if (url != null && !url.equals(loadedPages.get(webView)) && shadowOf(webView).getWebViewClient() != null) {
                loadedPages.put(webView, url);
                shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
                busy = true;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                busy |= finishPageLoads(group.getChildAt(i));
            }
        }
        return busy;
    }

    /** Fires every alarm whose PendingIntent leads to the given component, as its time had come. */
    public int fireAlarms(Class<?> target) {
        ShadowAlarmManager alarms = alarms();
        int fired = 0;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent intent = alarm.operation == null ? null : shadowOf(alarm.operation).getSavedIntent();
            if (intent != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(target.getName())) {
                alarms.fireAlarm(alarm);
                fired++;
            }
        }
        settle();
        return fired;
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** The time an alarm of this type is set in: the wall clock (RTC) or the time since boot. */
    private long now(int alarmType) {
        return alarmType == AlarmManager.RTC || alarmType == AlarmManager.RTC_WAKEUP
                ? System.currentTimeMillis() + clockAhead : SystemClock.elapsedRealtime();
    }

    /** Fires the alarms whose time has come, as AlarmManager does: a repeating one stays for its next time. */
    private boolean fireDueAlarms() {
        ShadowAlarmManager alarms = alarms();
        boolean fired = false;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (alarm.triggerAtTime <= now(alarm.type) && alarms.getScheduledAlarms().contains(alarm)) {
                alarms.fireAlarm(alarm);
                fired = true;
            }
        }
        return fired;
    }

    /** The time until the next alarm is due, 0 if one is due now. */
    private long untilNextAlarm() {
        long until = Long.MAX_VALUE;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            until = Math.min(until, Math.max(0, alarm.triggerAtTime - now(alarm.type)));
        }
        return until;
    }

    /**
     * The device restarts: the app's screens, dialogs, services and alarms are gone, and with its
     * process the receivers it registered at run time (its files and settings stay, and under
     * Robolectric its statics); then the system sends BOOT_COMPLETED, which reaches the
     * manifest's receivers.
     */
    public void reboot() {
        for (Dialog dialog : dialogs()) dialog.dismiss();
        while (!stack.isEmpty()) destroy(stack.get(stack.size() - 1));
        for (ServiceController<? extends Service> controller : services.values()) controller.destroy();
        services.clear();
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            if (alarm.operation != null) alarmManager.cancel(alarm.operation);
        }
        for (ShadowApplication.Wrapper registered : shadowOf(app).getRegisteredReceivers()) {
            if (!declaredInManifest(registered)) app.unregisterReceiver(registered.broadcastReceiver);
        }
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        settle();
    }

    /**
     * Whether Robolectric registered this receiver for the manifest (it does so for every manifest
     * receiver, with the actions of its intent filters) rather than the app at run time.
     */
    private boolean declaredInManifest(ShadowApplication.Wrapper registered) {
        List<IntentFilter> filters;
        try {
            filters = shadowOf(app.getPackageManager()).getIntentFiltersForReceiver(new ComponentName(app, registered.broadcastReceiver.getClass()));
        } catch (IllegalArgumentException notInManifest) {
            return false;
        }
        Set<String> declared = new HashSet<>();
        for (IntentFilter filter : filters) filter.actionsIterator().forEachRemaining(declared::add);
        Set<String> actions = new HashSet<>();
        registered.intentFilter.actionsIterator().forEachRemaining(actions::add);
        return actions.equals(declared);
    }

    /** The showing dialogs, oldest first: those of the top screen and those of no screen. */
    public List<Dialog> dialogs() {
        List<Dialog> showing = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // A dialog's window belongs to its screen's: it is seen while that screen is on top,
            // and a dialog left showing by a screen that is gone went with that screen.
            Activity activity = activityOf(dialog);
            if (dialog.isShowing() && (activity == null || activity == top() && !activity.isDestroyed())) showing.add(dialog);
        }
        return showing;
    }

    /** The screen a dialog belongs to: its owner, else the activity its context wraps (new Dialog(activity, theme) has no owner). */
    private static Activity activityOf(Dialog dialog) {
        Context context = dialog.getOwnerActivity() != null ? dialog.getOwnerActivity() : dialog.getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** The window a user sees on top: the newest showing dialog's, else the top screen's; null if none. */
    private Window topWindow() {
        List<Dialog> dialogs = dialogs();
        if (!dialogs.isEmpty()) return dialogs.get(dialogs.size() - 1).getWindow();
        return top() == null ? null : top().getWindow();
    }

    /** The views a user sees: the showing dialogs (newest first), then the top screen. */
    public List<View> windows() {
        List<View> windows = new ArrayList<>();
        List<Dialog> dialogs = dialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            windows.add(dialogs.get(i).getWindow().getDecorView());
        }
        if (top() != null) {
            windows.add(top().getWindow().getDecorView());
        }
        return windows;
    }

    /**
     * The texts on the screen, one per visible text view; an empty field shows its hint in
     * brackets, and a field's error follows it after "(!)".
     */
    public List<String> screen() {
        List<String> texts = new ArrayList<>();
        for (View window : windows()) {
            collect(window, texts);
        }
        return texts;
    }

    private void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            String text = textView.getText().toString().trim();
            if (text.isEmpty() && view instanceof EditText && textView.getHint() != null) {
                text = "[" + textView.getHint() + "]";
            }
            if (!text.isEmpty()) texts.add(text);
            if (textView.getError() != null) texts.add("(!) " + textView.getError());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** The visible view that shows this text (case ignored), topmost window first; null if none. */
    public View find(String text) {
        for (View window : windows()) {
            View found = find(window, text);
            if (found != null) return found;
        }
        return null;
    }

    private View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equalsIgnoreCase(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view with this id name (e.g. "et_username") in the topmost window that has it. */
    public View view(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        for (View window : windows()) {
            View found = window.findViewById(id);
            if (found != null) return found;
        }
        throw new IllegalArgumentException("no view " + idName + " on the screen");
    }

    /**
     * Taps the view showing this text, or with this id name, as a user can: a visible view in the
     * topmost window (a showing dialog covers the screen under it). The window hears the touch
     * first, then the view that reacts gets its click.
     */
    public void tap(String textOrId) {
        View view = reachable(textOrId);
        touch(view);
        // The first view on the way up that reacts: its own click listener, a check box or
        // toggle (which flips itself), or a list's item.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            // A check box or toggle switches itself on a click, with or without a listener; a
            // disabled view takes the touch and does nothing.
            if (v.hasOnClickListeners() || v instanceof CompoundButton) {
                if (v.isEnabled()) v.performClick();
                break;
            }
            if (v.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                break;
            }
        }
        settle();
    }

    /** Gives a rating bar (by its id name) its stars, as a user's touch on it would. */
    public void rate(String idName, float stars) {
        RatingBar bar = (RatingBar) reachable(idName);
        touch(bar);
        if (bar.isEnabled() && !bar.isIndicator()) bar.setRating(stars);
        settle();
    }

    /** The visible view showing this text, or with this id name, in the topmost window. */
    private View reachable(String textOrId) {
        Window window = topWindow();
        if (window == null) throw new IllegalArgumentException("no screen to reach " + textOrId + " on");
        View view = find(window.getDecorView(), textOrId);
        int id = app.getResources().getIdentifier(textOrId, "id", app.getPackageName());
        if (view == null && id != 0) view = window.getDecorView().findViewById(id);
        if (view == null || !visible(view)) throw new IllegalArgumentException("no view " + textOrId + " that a user can reach");
        return view;
    }

    /**
     * Whether neither the view nor a view it is in is hidden. (A list's footer out of sight is not
     * attached to the list, so not "shown", but a user reaches it by scrolling.)
     */
    private static boolean visible(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getVisibility() != View.VISIBLE) return false;
        }
        return true;
    }

    /**
     * A finger on the view and off it again, through the topmost window's callback as on a
     * device: a screen hears it as user interaction (dispatchTouchEvent, onUserInteraction), a
     * dialog through its own dispatchTouchEvent. The finger leaves with a cancel: the click is
     * the caller's.
     */
    private void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_CANCEL}) {
            MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
            topWindow().getCallback().dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /**
     * Types into a field, as the keyboard would: focus, then the text, which takes the field's
     * error away unless the app sets one as the text changes (EditableInputConnection.commitText).
     */
    public void type(String idName, String text) {
        EditText field = (EditText) view(idName);
        field.requestFocus();
        field.setError(null);
        field.setText(text);
        settle();
    }

    /** The keyboard's action key (done, search, next) on a field. */
    public void action(String idName, int imeAction) {
        ((TextView) view(idName)).onEditorAction(imeAction);
        settle();
    }

    /** A key of a hardware keyboard or of a scanner in keyboard mode on a field, e.g. Enter: down, then up. */
    public void key(String idName, int keyCode) {
        View field = view(idName);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        settle();
    }

    /** The back key: the topmost dialog takes it (its back handling, by default a cancel if it may), else the top screen. */
    public void back() {
        List<Dialog> dialogs = dialogs();
        if (dialogs.isEmpty()) top().onBackPressed();
        else dialogs.get(dialogs.size() - 1).onBackPressed();
        settle();
    }

    /** Picks an item of the menu the app shows last. */
    public void menu(String itemText) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            if (popup.getMenu().getItem(i).getTitle().toString().trim().equalsIgnoreCase(itemText)) {
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(i));
                settle();
                return;
            }
        }
        throw new IllegalArgumentException("no menu item " + itemText);
    }

    /** The user presses the home button: the top screen stops and the app's process is in the background. */
    public void home() {
        if (!stack.isEmpty() && !inBackground) {
            stack.get(stack.size() - 1).pause().stop();
        }
        setInBackground(true);
        settle();
    }

    /** What ActivityManager tells the app about its process: in front while a screen of it is shown. */
    private void setInBackground(boolean background) {
        inBackground = background;
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), new String[] {app.getPackageName()});
        process.importance = background ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(process));
    }

    /** The push service hands the app a new device token. */
    public void newToken(String token) {
        deliver(service -> service.onNewToken(token));
    }

    /** A data message (key -> value) arrives through the push service. */
    public void push(Map<String, String> data) {
        Bundle message = new Bundle();
        message.putString("from", "kiosk-push");
        for (Map.Entry<String, String> entry : data.entrySet()) {
            message.putString(entry.getKey(), entry.getValue());
        }
        deliver(service -> service.onMessageReceived(new RemoteMessage(message)));
    }

    /** Calls the app's messaging service (the manifest's MESSAGING_EVENT service) on a thread of its own, as Firebase does. */
    @SuppressWarnings("unchecked")
    private void deliver(Consumer<FirebaseMessagingService> call) {
        if (messaging == null) {
            ResolveInfo info = app.getPackageManager().resolveService(
                    new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
            try {
                messaging = Robolectric.buildService((Class<? extends FirebaseMessagingService>) Class.forName(info.serviceInfo.name)).create().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        Thread thread = new Thread(() -> call.accept(messaging), "Firebase-Messaging-Intent-Handle");
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        settle();
    }

    /**
     * Whether WorkManager has work running or due now (enqueued, its time come, no constraints): the
     * device runs it, so the host waits. Asked on WorkManager's own thread (its database refuses the
     * main thread). WorkManager times work by the JVM's clock, not the looper's: a retry's back-off
     * (30 s) passes only in real time.
     */
    private boolean workDue() {
        WorkManagerImpl workManager = WorkManagerImpl.getInstance();
        if (workManager == null) return false;
        FutureTask<Boolean> due = new FutureTask<>(() -> {
            WorkSpecDao specs = workManager.getWorkDatabase().workSpecDao();
            for (String id : specs.getAllUnfinishedWork()) {
                WorkSpec spec = specs.getWorkSpec(id);
                if (spec.state == WorkInfo.State.RUNNING || spec.state == WorkInfo.State.ENQUEUED
                        && !spec.hasConstraints() && spec.calculateNextRunTime() <= System.currentTimeMillis()) {
                    return true;
                }
            }
            return false;
        });
        workManager.getWorkTaskExecutor().executeOnBackgroundThread(due);
        try {
            return due.get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new IllegalStateException("WorkManager did not answer", e);
        }
    }
}
