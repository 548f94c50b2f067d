/*
 * Opens the pinned product from the category home of a launched kiosk and checks its detail
 * screen, picture strip, gallery, receipt options and product feedback. Which delivery views show
 * depends on the device model: the default model has no printer, while the annotated one prints.
 * Changing the store settings while the detail screen is open must update that screen on return.
 * Feedback is checked through KioskServer's mail log and, when the server can't be reached, by
 * reading the feedback table directly.
 */
package kiosk.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.view.View;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.talveto.app.contentcardapp.de.admin.panel.ProductDetailActivity;
import com.talveto.app.contentcardapp.de.admin.panel.ProductGalleryActivity;
import com.talveto.app.global.MyApplication;
import com.talveto.app.util.Utils;
import com.talveto.minikiosk.de.german.R;

import common.custom.view.TwoWayView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kiosk.host.DeviceModel;
import kiosk.host.KioskDevice;
import kiosk.host.KioskHostRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import stub.server.KioskServer;

/**
 * The product screen from a category strip, its pictures and
 * gallery, and product feedback.
 */
@RunWith(KioskHostRunner.class)
public class ProductScreenTest {

    /**
     * A product shown on the home strip; its feedback mail must carry 2000000000107 and 410001.
     */
    private static final String PIN_PRODUCT = "Konsole Nord Guthaben 10 EUR";

    private KioskDevice device;

    @Before
    public void setUp() {
        KioskServer.reset();
        device = new KioskDevice();
        device.launch();
    }

    @Test
    public void aProductOfACategoryStripShowsItsDataAndOpensTheGalleryAtTheChosenPicture() {
        List<String> home = device.screen();
        // The home lists each product's name followed by its price, so the next entry is the price
        // the detail screen must repeat.
        String stripPrice = home.get(home.indexOf(PIN_PRODUCT) + 1);

        device.tap(PIN_PRODUCT);

        assertEquals(ProductDetailActivity.class, device.top().getClass());
        assertTrue(device.screen().containsAll(List.of(PIN_PRODUCT, "Nordspiel", stripPrice,
                Utils.getString("product_label_code_") + " 2000000000107")));
        WebView description = (WebView) device.view("webview_product_description");
        assertTrue(shadowOf(description).getLastLoadDataWithBaseURL().data.contains("Mit diesem <b>Guthaben</b>"));
        // the PIN sale; no printer on this device, so by e-mail only
        assertEquals(View.VISIBLE, device.view("pin_print_layout_include").getVisibility());
        assertEquals(View.GONE, device.view("top_up_layout_include").getVisibility());
        assertEquals(View.GONE, device.view("rv_pin_print").getVisibility());
        assertEquals(View.VISIBLE, device.view("btn_pin_print_microkiosk").getVisibility());

        TwoWayView strip = (TwoWayView) device.view("list_flim_strip");
        // Three pictures: choosing the third thumbnail (index 2) makes it the main image, so the
        // gallery must open on page 2.
        assertEquals(3, strip.getAdapter().getCount());
        strip.getChildAt(2).findViewById(R.id.image_thumbnail).performClick();
        device.settle();
        device.tap("img_product_image");

        assertEquals(ProductGalleryActivity.class, device.top().getClass());
        ViewPager pager = (ViewPager) device.view("gallery_pager");
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    @DeviceModel(manufacturer = "ACLAS", model = "MK2")
    public void theStoreSettingsDecideWhetherAReceiptIsPrintedOrEMailed() {
        device.tap(PIN_PRODUCT);
        assertEquals(View.VISIBLE, device.view("rv_pin_print").getVisibility());
        // On the printer model the print list and the tlMicroKioskPOR row are shown.
        assertEquals(View.VISIBLE, device.view("tlMicroKioskPOR").getVisibility());

        device.tap("btn_header_exit_app");
        device.menu(Utils.getString("store_settings_"));
        // Unticking e-mail and saving with the admin password leaves print only; back on the
        // detail screen the print list stays and both POR views are hidden.
        device.tap("cbEmail");
        device.tap("btn_save_settings");
        device.type("edtEnterPassword", "kiosk-admin");
        device.tap("btnSubmit");

        assertEquals(ProductDetailActivity.class, device.top().getClass());
        assertEquals(View.VISIBLE, device.view("rv_pin_print").getVisibility());
        assertEquals(View.GONE, device.view("rlPORLineView").getVisibility());
        assertEquals(View.GONE, device.view("tlMicroKioskPOR").getVisibility());
    }

    @Test
    public void productFeedbackGoesToTheMailServiceAndIsKeptWhenTheServerCannotBeReached() {
        device.tap(PIN_PRODUCT);

        giveFeedback("Schnell geliefert");
        // the feedback dialog sends from a thread of its own
        assertTrue(device.waitUntil(() -> KioskServer.received("mail").size() == 1, Duration.ofSeconds(10)));
        String mail = KioskServer.received("mail").get(0);
        // The mail must name the product template and carry the comment, the product code and
        // 410001; the mail text is the failure message.
        assertTrue(mail, mail.contains("contentminikiosk_template_product.html") && mail.contains("Schnell geliefert")
                && mail.contains("2000000000107") && mail.contains("410001"));

        KioskServer.setReachable(false);
        giveFeedback("Gut erklärt");
        // With the server unreachable the comment is stored in the feedback table, and the mail
        // count stays at one.
        assertTrue(device.waitUntil(() -> storedFeedback().contains("Gut erklärt"), Duration.ofSeconds(10)));
        assertEquals(1, KioskServer.received("mail").size());
    }

    private void giveFeedback(String text) {
        device.tap("btn_product_feedback");
        device.type("et_feedback_product", text);
        device.rate("rt_product_feedback", 4);
        device.tap("btn_submit_feedback_product");
        // The thank-you text appears in both cases, before any send has finished.
        assertTrue(device.screen().contains(Utils.getString("thanks_for_sparing_your_time_to_send_us_feedback_")));
        device.tap("btn_close_submit_feedback");
    }

    private List<String> storedFeedback() {
        List<String> comments = new ArrayList<>();
        // Reads the table with raw SQL and keeps only the comments stored for product code
        // 2000000000107.
        try (Cursor cursor = MyApplication.getApplicationDatabase().rawQuery("select feed_comment, feed_prod_code from feedback", null)) {
            while (cursor.moveToNext()) {
                if ("2000000000107".equals(cursor.getString(1))) comments.add(cursor.getString(0));
            }
        }
        return comments;
    }
}
