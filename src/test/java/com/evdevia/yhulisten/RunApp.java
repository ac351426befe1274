/*
 * Launches the app once against a local HTTP server that reports a chosen version. It then prints
 * the loaded page, the tab titles, and the latest dialog with its two button labels. It reuses
 * MainActivityTest's launch and view helpers, so it shares their thread joining and their page and
 * tab lookups.
 */
package com.evdevia.yhulisten;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import vendor.VendorServer;

// Starts the app in its host, Robolectric, beside the maker's server stand-in, and prints what it shows once the
// list is read: mvn -B test -Dtest=RunApp [-Dvendor.version=1.1]. The stand-in's version defaults to the app's own.
// Not a test: its name keeps it out of the test run.
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String version = System.getProperty("vendor.version",
                app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName);
        VendorServer vendor = new VendorServer(version);
        vendor.useAsProxy();
        // The server is stopped in the finally block even when launch or printing throws.
        try {
            MainActivity a = MainActivityTest.launch();
            // Prints MainActivity.test as the launch left it.
            System.out.println("== 外虎爱听 (maker's list: " + MainActivity.test + ")");
            System.out.println("Page: " + MainActivityTest.lastUrl(a));
            StringBuilder tabs = new StringBuilder("Tabs:");
            for (int i = 0; i < MainActivityTest.bar(a).getChildCount(); i++) {
                tabs.append(' ').append(MainActivityTest.tabTitle(a, i).getText());
            }
            System.out.println(tabs);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // A dialog that was built and then dismissed is reported as none. For one still
            // showing, the title, the message and both button labels are printed.
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog: " + shadowOf(dialog).getTitle() + "\n" + shadowOf(dialog).getMessage());
                for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
                    Button button = dialog.getButton(which);
                    System.out.println("  [" + button.getText() + "]");
                }
            } else {
                System.out.println("Dialog: none");
            }
        } finally {
            vendor.stop();
        }
    }
}
