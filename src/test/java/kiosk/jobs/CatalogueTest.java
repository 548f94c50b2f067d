/*
 * Tests of the catalogue screens that drive the app through KioskDevice the way a user would:
 * tapping a view's text or id, typing, pressing keys and going back. Each test resets the shared
 * server and launches the app in setUp. Each then checks the top activity, the texts on screen, or
 * the extras of the intent that started the screen. KioskHostRunner clears the app's static state
 * before each test, so no test relies on another having run first.
 */
package kiosk.jobs;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.talveto.app.contentcardapp.de.admin.panel.CategoryActivity;
import com.talveto.app.contentcardapp.de.admin.panel.CategoryDetailActivity;
import com.talveto.app.contentcardapp.de.admin.panel.ProductDetailActivity;
import com.talveto.app.contentcardapp.de.admin.panel.SearchActivity;
import com.talveto.app.global.MyApplication;
import com.talveto.app.util.Utils;
import com.talveto.minikiosk.de.german.R;

import common.pojo.POJOCategories;
import common.pojo.POJOProducts;

import kiosk.host.KioskDevice;
import kiosk.host.KioskHostRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import stub.server.KioskServer;

/**
 * From the category home: a category with its sub-categories, view all, search and scan to
 * search; and the faults mended on the way: a strip's category, the camera settings' request code,
 * the view-all label's width and a scanner's Enter key.
 */
@RunWith(KioskHostRunner.class)
public class CatalogueTest {

    private KioskDevice device;

    @Before
    public void setUp() {
        // The server stays outside the sandbox and keeps one state for the whole JVM, so it is
        // reset here; otherwise changes made by an earlier test would still be served to this one.
        KioskServer.reset();
        device = new KioskDevice();
        device.launch();
    }

    @Test
    public void aCategoryShowsItsSubCategoriesInTheDialogAndDrillsDownAndBackWalksUp() {
        device.tap("Gaming");
        assertEquals(CategoryDetailActivity.class, device.top().getClass());
        assertTrue(device.screen().containsAll(asList("Gaming (4)", "Konsolen... (3)", "PC-Spiele (1)")));

        // The sub-category chooser is opened by tapping the category's own header, "Gaming (4)";
        // the texts that follow are the ones the dialog lists.
        device.tap("Gaming (4)");
        assertTrue(device.screen().containsAll(asList(Utils.getString("choose_category_"), "Konsolen-Guthaben", "PC-Spiele")));
        device.tap("Konsolen-Guthaben");
        // A strip's label is the shortened name on screen plus its product count, so the chooser's
        // "Konsolen-Guthaben" appears here as "Konsolen... (3)".
        assertTrue(device.screen().containsAll(asList("Konsolen... (3)", "Konsole ... (2)", "Konsole ... (1)")));
        device.tap("Konsole ... (1)");
        assertTrue(device.screen().contains("Konsole Süd Spielepass 3 Monate"));
        // The Nord product belongs to the other "Konsole ..." sub-category, so its absence shows
        // the list holds only the chosen sub-category.
        assertFalse(device.screen().contains("Konsole Nord Guthaben 10 EUR"));

        // The back key and the on-screen back_ button each go up one level; only the second back
        // key leaves the category screen for the home.
        device.back();
        assertTrue(device.screen().contains("Konsole ... (2)"));
        device.tap(Utils.getString("back_"));
        assertTrue(device.screen().contains("PC-Spiele (1)"));
        device.back();
        assertEquals(CategoryActivity.class, device.top().getClass());
    }

    @Test
    public void viewAllOfAStripListsThatStripsProducts() {
        device.tap("Gaming");
        ((View) device.find("PC-Spiele (1)").getParent()).findViewById(R.id.btn_view_all).performClick();
        // The view-all click goes straight to the view rather than through device.tap, so settle
        // follows before the top activity is read. Taking the parent of the "PC-Spiele (1)" label
        // picks that strip's own btn_view_all, not the first one on the screen.
        device.settle();

        assertEquals(SearchActivity.class, device.top().getClass());
        assertTrue(device.screen().contains("PC-Spielepunkte 15 EUR"));
        assertFalse(device.screen().contains("Konsole Nord Guthaben 10 EUR"));
    }

    @Test
    public void aSearchWithSeveralHitsListsThem() {
        device.type("et_search", "Konsole");
        device.action("et_search", EditorInfo.IME_ACTION_SEARCH);

        assertEquals(SearchActivity.class, device.top().getClass());
        assertTrue(device.screen().containsAll(asList("Konsole Nord Guthaben 10 EUR", "Konsole Nord Guthaben 25 EUR", "Konsole Süd Spielepass 3 Monate")));
        assertFalse(device.screen().contains("PC-Spielepunkte 15 EUR"));
    }

    /**
     * A scanner in keyboard mode ends the code with Enter, a key event down and up: under SDK 35
     * both come with the field's IME action (search), on the kiosks' older Android with IME_NULL.
     */
    @Test
    public void aScannersEnterSearchesOnceAndOneHitOpensTheProductAtOnce() {
        device.type("et_search", "2000000000107");
        // Only the Enter key event is sent, with no IME action. A single hit must open the product
        // with position 0 and IS_SEARCH set.
        device.key("et_search", KeyEvent.KEYCODE_ENTER);

        assertEquals(ProductDetailActivity.class, device.top().getClass());
        Intent intent = device.top().getIntent();
        assertEquals("2000000000107", ((POJOProducts) intent.getParcelableExtra("PRODUCT_PARCEL")).getprodCode());
        assertEquals(0, intent.getIntExtra("PRODUCT_POSITION", -1));
        assertTrue(intent.getBooleanExtra("IS_SEARCH", false));
        // One back returns to the home, which shows that Enter started only one search and stacked
        // no second screen.
        device.back();
        assertEquals(CategoryActivity.class, device.top().getClass());
    }

    @Test
    public void aSearchWithoutHitsSaysSo() {
        device.type("et_search", "Fahrrad");
        device.tap("btn_search");

        assertTrue(device.screen().contains(Utils.getString("no_search_title_")));
        device.tap("Ok");
        assertEquals(CategoryActivity.class, device.top().getClass());
    }

    @Test
    public void aScannedCardCodeOpensItsProductWithTheSerial() {
        device.tap("btn_scan");
        // The scanned card code is the 13-digit product code followed by a 19-digit serial, and
        // the assertions below split it at digit 13.
        device.type("scan_input", "2000000000800" + "0006001000000000001");
        device.tap("scan_ok");

        assertEquals(ProductDetailActivity.class, device.top().getClass());
        Intent intent = device.top().getIntent();
        assertEquals("2000000000800", ((POJOProducts) intent.getParcelableExtra("PRODUCT_PARCEL")).getprodCode());
        assertEquals("0006001000000000001", intent.getStringExtra("SERIAL_STRING"));
    }

    /** A category with an article count but no stored id set has a grid cell but no strip. */
    @Test
    public void viewCategoryOpensTheStripsCategory() {
        // Removing the stored id set under key "100" leaves Gaming with a grid cell but no strip.
        // The home only shows this after it is loaded again.
        MyApplication.getInstance().getPreferenceCategoryList().edit().remove("100").commit();
        device.tap("Mobilfunk");
        device.tap("category_header_logo"); // home again, loaded anew: Gaming's strip is gone

        // With Gaming's strip gone, the view-category label that is tapped must open Mobilfunk,
        // whose id "200" the intent has to carry.
        device.tap(Utils.getString("view_category_"));
        assertEquals("200", ((POJOCategories) device.top().getIntent().getParcelableExtra("CATEGORY_PARCEL")).getCatId());
        assertTrue(device.screen().contains("Mobilfunk (3)"));
    }

    /** The camera settings' return took the storage settings' request code, which reloads every strip. */
    @Test
    public void comingBackFromTheCameraSettingsLeavesTheStripsAsTheyWere() {
        // The row count is taken before the camera detour so that the count afterwards can be
        // compared with it. Permissions are refused so that the camera permission dialog appears.
        int rows = ((ListView) device.view("list_category")).getAdapter().getCount();
        device.allowPermissions = false;
        device.tap("btn_scan");
        device.tap("btn_scan");
        assertTrue(device.screen().contains(Utils.getString("camera_permission_title_")));

        device.tap(Utils.getString("allow_camera_access_"));
        assertEquals(rows, ((ListView) device.view("list_category")).getAdapter().getCount());
    }

    /** In German the "view all" label is longer than 18 characters, "view category" is not. */
    @Test
    @Config(qualifiers = "de")
    public void theViewAllButtonIsCappedByItsOwnLabel() {
        device.tap("Gaming");

        TextView viewAll = (TextView) device.view("btn_view_all");
        assertEquals(Utils.getString("view_all_"), viewAll.getText().toString());
        // The cap is half the device width, for example 540 on a screen 1080 wide, whatever the
        // German label's length.
        assertEquals(Utils.getDeviceWidth(device.top()) / 2, viewAll.getMaxWidth());
    }
}
