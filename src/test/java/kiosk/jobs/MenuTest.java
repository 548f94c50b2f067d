/*
 * Exercises the header menu and the footer feedback of a launched kiosk through KioskDevice taps
 * and typing. It then checks effects outside the UI: preferences, scheduled alarms read through
 * Robolectric's ShadowAlarmManager, the running BackgroundService, WorkManager state, the feedback
 * table and the requests KioskServer logged. setUp resets the server and launches a new device, so
 * each test begins on the category home. menu() opens a header menu entry by its string key, and
 * logIn() signs the staff user in, after which an auto-logoff alarm exists. The settings test
 * registers itself on the EventBus to count delivery-option change events and unregisters at its
 * end.
 */
package kiosk.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.talveto.app.contentcardapp.de.admin.panel.CategoryActivity;
import com.talveto.app.contentcardapp.de.admin.panel.CategoryDetailActivity;
import com.talveto.app.database.TableFeedback;
import com.talveto.app.global.AutoLogoffBroadcastReceiver;
import com.talveto.app.global.DeliveryOptionChangeMessageEvent;
import com.talveto.app.global.GlobalSharedPreferences;
import com.talveto.app.service.AutoUpdateConfigurationDatabaseService;
import com.talveto.app.service.BackgroundService;
import com.talveto.app.util.Utils;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.util.List;

import kiosk.host.DeviceModel;
import kiosk.host.KioskDevice;
import kiosk.host.KioskHostRunner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlarmManager;

import stub.server.KioskServer;

/**
 * The header's menu (store settings, update data now, exit app) behind the admin
 * password, and the footer's app feedback, kept when it can't be sent and re-sent by
 * SendFeedbackWorker when the network comes back.
 */
@RunWith(KioskHostRunner.class)
public class MenuTest {

    /**
     * The admin password every menu action is confirmed with; the exit test shows its check is
     * case-sensitive.
     */
    private static final String PASSWORD = "kiosk-admin";
    private KioskDevice device;
    /**
     * Incremented by onDeliveryChange only while this test instance is registered on the default
     * EventBus.
     */
    private int deliveryChanges;

    @Before
    public void setUp() {
        KioskServer.reset();
        device = new KioskDevice();
        device.launch();
    }

    @Subscribe
    public void onDeliveryChange(DeliveryOptionChangeMessageEvent event) {
        deliveryChanges++;
    }

    @Test
    @DeviceModel(manufacturer = "SUNMI", model = "V1s")
    public void settingsAreSavedBehindThePasswordAndStartWhatTheyChange() {
        // Registered before any setting is touched so no change event is missed; unregistered at
        // the end so later tests send no callbacks to this instance.
        EventBus.getDefault().register(this);
        logIn();
        // After logIn an auto-logoff alarm exists, so turning the toggle off can be seen to remove
        // it.
        assertNotNull(alarm(AutoLogoffBroadcastReceiver.class));
        menu("store_settings_");
        device.tap("tb_background_service");
        device.tap("tb_auto_log_off");
        // Unticking both print and e-mail leaves no delivery option, so saving must be refused
        // with a message; cbEmail is then ticked again before the real save.
        device.tap("cbPrint");
        device.tap("cbEmail");
        device.tap(Utils.getString("btn_store_id_header_"));
        assertTrue(device.screen().contains(Utils.getString("settings_atleast_one_delivery_option_")));
        device.tap(Utils.getString("Ok_"));
        device.tap("cbEmail");
        // Picks 06:30 and confirms, so the stored auto-update time must format back to "06:30".
        pickTime(6, 30, DialogInterface.BUTTON_POSITIVE);
        device.tap(Utils.getString("btn_store_id_header_"));

        // A wrong password must set an error on the field and apply nothing: no service started
        // and no update time stored.
        device.type("edtEnterPassword", "admin");
        device.tap(Utils.getString("btn_text_submit_"));
        assertEquals(Utils.getString("exit_app_invalid_password_"), ((EditText) device.view("edtEnterPassword")).getError().toString());
        assertNull(device.service(BackgroundService.class));
        assertEquals(-1L, GlobalSharedPreferences.getLong("SHARED_PREFERENCE_CONFIGURATION", "CONF_AUTO_UPDATE_TIME", -1L));
        device.type("edtEnterPassword", PASSWORD);
        device.tap(Utils.getString("btn_text_submit_"));

        // The right password closes every dialog and applies all pending changes together.
        assertTrue(device.dialogs().isEmpty());
        assertNotNull(device.service(BackgroundService.class));
        assertNull(alarm(AutoLogoffBroadcastReceiver.class));
        assertFalse(GlobalSharedPreferences.getBoolean("CONFIGURATION", "DELIVERY_PRINT", true));
        // Exactly one change event for the print switch, even though the delivery boxes were
        // clicked three times before saving.
        assertEquals(1, deliveryChanges);
        long updateAt = GlobalSharedPreferences.getLong("SHARED_PREFERENCE_CONFIGURATION", "CONF_AUTO_UPDATE_TIME", -1L);
        assertEquals("06:30", Utils.getTimeFormatAutoUpdateConfig().format(updateAt));
        // The update alarm fires at the stored time and repeats every AlarmManager.INTERVAL_DAY.
        assertEquals(updateAt, alarm(AutoUpdateConfigurationDatabaseService.class).triggerAtTime);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm(AutoUpdateConfigurationDatabaseService.class).interval);

        // Back again: a time picker left with Cancel keeps the time; the service stops, the alarm is set again.
        menu("store_settings_");
        assertTrue(device.screen().contains("06:30"));
        pickTime(9, 0, DialogInterface.BUTTON_NEGATIVE);
        device.tap("tb_background_service");
        device.tap("tb_auto_log_off");
        device.tap(Utils.getString("btn_store_id_header_"));
        device.type("edtEnterPassword", PASSWORD);
        // Saved this time through the keyboard's Done action instead of the submit button.
        device.action("edtEnterPassword", EditorInfo.IME_ACTION_DONE);
        assertNull(device.service(BackgroundService.class));
        assertNotNull(alarm(AutoLogoffBroadcastReceiver.class));
        // The stored time is the one from the first save because the picker was cancelled, and
        // with the delivery options untouched no second event is posted.
        assertEquals(updateAt, GlobalSharedPreferences.getLong("SHARED_PREFERENCE_CONFIGURATION", "CONF_AUTO_UPDATE_TIME", -1L));
        assertEquals(1, deliveryChanges);
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void updateDataNowDownloadsTheNewCatalogueThroughTheServer() {
        // The server now offers a newer catalogue; APP_ID is read before the menu opens so the
        // update screen can be checked to show it.
        KioskServer.publishNewCatalogueVersion();
        String appId = GlobalSharedPreferences.getString("SHARED_PREFERENCE_CONFIGURATION", "APP_ID", null);
        menu("update_app_header_contentkiosk_");
        assertTrue(device.screen().stream().anyMatch(text -> text.endsWith(appId)));

        device.type("et_update_password", PASSWORD);
        device.tap(Utils.getString("button_update_app_"));

        assertEquals(KioskServer.dbLocation(), GlobalSharedPreferences.getString("SHARED_PREFERENCE_CONFIGURATION", "DB_LOCATION", null));
        // Both the stored DB_LOCATION and a logged GET must point at the new database location.
        assertTrue(KioskServer.received("request").contains("GET " + KioskServer.dbLocation()));
        assertEquals(CategoryActivity.class, device.top().getClass());
        assertTrue(device.dialogs().isEmpty());
    }

    @Test
    public void updateDataNowReportsAServerDownAndAnOfflineKiosk() {
        KioskServer.setReachable(false);
        menu("update_app_header_contentkiosk_");
        device.type("et_update_password", PASSWORD);
        device.tap(Utils.getString("button_update_app_"));
        assertTrue(device.screen().contains(Utils.getString("update_server_error_")));
        // Cancel closes the server error; with the device offline, opening the entry alone shows
        // the network error and the home stays on top.
        device.tap(Utils.getString("button_cancel_"));

        device.setOnline(false);
        menu("update_app_header_contentkiosk_");
        assertTrue(device.screen().contains(Utils.getString("update_network_error_")));
        assertEquals(CategoryActivity.class, device.top().getClass());
    }

    @Test
    public void exitClosesEveryOpenScreenAndLeavesNoAutoLogoff() {
        // Started by hand so the exit can be checked to stop it.
        Utils.startBackgroundService(device.app);
        logIn();
        assertNotNull(alarm(AutoLogoffBroadcastReceiver.class));
        device.tap("Gaming");
        assertEquals(CategoryDetailActivity.class, device.top().getClass());

        // The exit starts from a category detail screen, so it must close more than the top
        // activity.
        menu("exit_app_header_contentkiosk_");
        device.type("et_exit_password", PASSWORD);
        device.tap("btn_exit_app_ok");

        assertNull(device.top());
        assertNull(device.service(BackgroundService.class));
        assertNull(alarm(AutoLogoffBroadcastReceiver.class));
        // past the auto-logoff time the app stays closed
        device.wait(Duration.ofMinutes(11));
        assertNull(device.top());
    }

    @Test
    public void theAdminPasswordInAnotherCaseIsRefused() {
        menu("exit_app_header_contentkiosk_");
        // "KIOSK-ADMIN" must be refused, so only the exact case passes.
        device.type("et_exit_password", PASSWORD.toUpperCase());
        device.tap("btn_exit_app_ok");

        assertEquals(Utils.getString("exit_app_invalid_password_"), ((EditText) device.view("et_exit_password")).getError().toString());
        assertEquals(CategoryActivity.class, device.top().getClass());
    }

    @Test
    public void feedbackIsCheckedAndSentThroughTheMailService() {
        // Each submit checks one field in turn: empty text, then a malformed e-mail, then a
        // missing rating; each failure puts an error on that field.
        device.tap("btn_feedback_bottom");
        device.tap(Utils.getString("submit_feedback_"));
        assertEquals(Utils.getString("feed_back_error_message_"), ((EditText) device.view("et_feedback")).getError().toString());
        device.type("et_feedback", "Bitte\ngrößere Schrift");
        device.type("et_feedback_email", "kunde@");
        device.tap(Utils.getString("submit_feedback_"));
        assertEquals(Utils.getString("feed_back_email_error_message_"), ((EditText) device.view("et_feedback_email")).getError().toString());
        device.type("et_feedback_email", "kunde@mail.example");
        device.tap(Utils.getString("submit_feedback_"));
        assertEquals(Utils.getString("feed_back_rating_error_message_"), ((TextView) device.view("txt_feedback_rating")).getError().toString());
        device.rate("rt_feedback", 5);
        device.tap(Utils.getString("submit_feedback_"));

        assertTrue(device.screen().contains(Utils.getString("we_have_received_your_feedback_")));
        // Sending runs off the UI thread, so the test waits up to 10 seconds for the mail request.
        assertTrue(device.waitUntil(() -> !KioskServer.received("mail").isEmpty(), Duration.ofSeconds(10)));
        // The mail request is JSON; body.dataObjects holds the template values and an imagesMap.
        JsonObject mail = JsonParser.parseString(KioskServer.received("mail").get(0)).getAsJsonObject().getAsJsonObject("body").getAsJsonObject("dataObjects");
        JsonObject values = mail.getAsJsonObject("values");
        // The line break typed into the text reaches the mail as "<br>".
        assertEquals("Bitte<br>größere Schrift", values.get("feedback").getAsString());
        assertEquals("kunde@mail.example", values.get("email").getAsString());
        // A five-star rating is sent as the feedback_rating_awesome_ text and as the image "Star
        // Rating-5.png".
        assertEquals(Utils.getString("feedback_rating_awesome_"), values.get("rating").getAsString());
        assertTrue(mail.getAsJsonObject("imagesMap").toString().contains("Star Rating-5.png"));
        device.tap(Utils.getString("button_close_"));
        assertTrue(device.dialogs().isEmpty());
        // A feedback that was sent leaves no row in the feedback table.
        assertEquals(0, kept());
    }

    @Test
    public void feedbackKeptWhenRefusedOrOfflineIsSentByTheWorkerWhenTheNetworkComesBack() {
        // The first feedback meets an unreachable server and the second an offline device with the
        // server back; each is kept as a row and no mail arrives.
        KioskServer.setReachable(false);
        sendFeedback("Server weg");
        assertTrue(device.waitUntil(() -> kept() == 1, Duration.ofSeconds(10)));
        device.setOnline(false);
        KioskServer.setReachable(true);
        sendFeedback("Netz weg");
        assertTrue(device.waitUntil(() -> kept() == 2, Duration.ofSeconds(10)));
        assertTrue(KioskServer.received("mail").isEmpty());

        // Coming back online must let the unique work JOB_TAG_SEND_FEEDBACK finish within 20
        // seconds, sending both kept feedbacks in the order written and emptying the table.
        device.setOnline(true);

        WorkManager work = WorkManager.getInstance(device.app);
        assertTrue(device.waitUntil(() -> finished(work.getWorkInfosForUniqueWork("JOB_TAG_SEND_FEEDBACK")), Duration.ofSeconds(20)));
        List<String> mails = KioskServer.received("mail");
        assertEquals(2, mails.size());
        assertTrue(mails.get(0).contains("Server weg") && mails.get(1).contains("Netz weg"));
        assertEquals(0, kept());
    }

    private void sendFeedback(String text) {
        device.tap("btn_feedback_bottom");
        device.type("et_feedback", text);
        device.rate("rt_feedback", 3);
        device.tap(Utils.getString("submit_feedback_"));
        device.tap(Utils.getString("button_close_"));
    }

    /** Sets a time in the settings' time picker and leaves it with the given button. */
    private void pickTime(int hour, int minute, int button) {
        device.tap("btn_update_config_data_time");
        // The picker is taken to be the newest dialog; the cast fails if another kind of dialog is
        // on top.
        TimePickerDialog picker = (TimePickerDialog) device.dialogs().get(device.dialogs().size() - 1);
        picker.updateTime(hour, minute);
        picker.getButton(button).performClick();
        device.settle();
    }

    /**
     * True once the first WorkInfo of the unique work is in a finished state; an empty list, where
     * no such work exists yet, gives false. Exceptions are rethrown unchecked so the method can be
     * used inside the waitUntil lambda.
     */
    private static boolean finished(ListenableFuture<List<WorkInfo>> infos) {
        try {
            return !infos.get().isEmpty() && infos.get().get(0).getState().isFinished();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private int kept() {
        // Counts the rows in the feedback table; try-with-resources closes the cursor even if
        // counting throws.
        try (Cursor cursor = new TableFeedback().getAllFeedbacks()) {
            return cursor.getCount();
        }
    }

    /**
     * Returns the first scheduled alarm whose PendingIntent targets the given component class, or
     * null if there is none; alarms without a PendingIntent are skipped.
     */
    private ShadowAlarmManager.ScheduledAlarm alarm(Class<?> target) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) device.app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (alarm.operation != null && target.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                return alarm;
            }
        }
        return null;
    }

    private void logIn() {
        device.tap("btn_header_login");
        device.type("et_username", "kasse1");
        device.type("et_password", "Kasse-123");
        device.tap("btn_login");
    }

    /**
     * Opens the header button's menu and picks the entry by its resolved text, so key names a
     * string resource, not a label.
     */
    private void menu(String key) {
        device.tap("btn_header_exit_app");
        device.menu(Utils.getString(key));
    }
}
