/*
 * Drives MainActivity under Robolectric and checks each feature through the views, shadows,
 * preferences and files it leaves behind. A local HTTP server, started once for the class, serves
 * as the JVM's proxy for plain-http requests. launch runs setup and then joins the threads that
 * setup started, so the downloaded list has been read before any assertion. setUp fixes the device
 * id and page progress before each test. Tests then call the WebViewClient and WebChromeClient
 * callbacks directly instead of loading real pages, and idle advances the main looper's clock to
 * run posted delays.
 */
package com.evdevia.yhulisten;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.evdevia.library.BottomBarLayout;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import vendor.VendorServer;

// Each feature of the app, through MainActivity as Robolectric starts it, with the maker's list from the stand-in.
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.ShadowProgressWebView.class)
public class MainActivityTest {

    static final String HOME = "https://m.ysts.cc/";
    static final String EPISODE = "https://m.ysts.cc/tingshu/123/1.html";
    static final String REGISTER = "提示：软件注册";

    // The WebView's load progress, which Robolectric's WebView does not keep.
    @Implements(WebView.class)
    public static class ShadowProgressWebView extends ShadowWebView {
        /**
         * Static, so the shadow and the tests share one value. setUp resets it to 100 before every
         * test.
         */
        static int progress;

        @Implementation
        protected int getProgress() {
            return progress;
        }
    }

    private static VendorServer vendor;
    private Application app;

    @BeforeClass
    public static void startVendor() throws Exception {
        // Version 1.0 is the default for the whole class, and the first launch of the update test
        // expects no update dialog with it. That test swaps proxies and restores this server in
        // its finally block.
        vendor = new VendorServer("1.0");
        vendor.useAsProxy();
    }

    @AfterClass
    public static void stopVendor() {
        vendor.stop();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Every expected URL that carries mac=dev42 depends on this id.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev42");
        ShadowProgressWebView.progress = 100;
    }

    // Starts the app as the launcher does, waits for the thread that reads the maker's list, then idles.
    static MainActivity launch() throws InterruptedException {
        // Clears the static field that RunApp prints after a launch, so nothing from an earlier
        // launch carries over.
        MainActivity.test = "";
        final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        runAndJoin(new Runnable() {
            public void run() {
                // setup runs create, start, postCreate, resume and visible in one call. Running it
                // inside runAndJoin lets any worker thread it starts finish before the activity is
                // returned.
                controller.setup();
            }
        });
        return controller.get();
    }

    // Runs the action, waits for the threads that it started, then idles the main looper.
    static void runAndJoin(Runnable action) throws InterruptedException {
        // Takes a snapshot of the live threads first, so that only threads started by the action
        // are waited for.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        action.run();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Only new threads with the default Thread- name are joined. Each join waits at most
            // 10 seconds, after which the thread is left running.
            if (!before.contains(thread) && thread.getName().startsWith("Thread-")) {
                thread.join(10000);
            }
        }
        // Runs the tasks that the joined threads posted to the main looper, without moving the
        // clock.
        idle(0);
    }

    static void idle(long ms) {
        // idleFor advances the looper's clock by ms and runs every task due by then. For example,
        // idle(12000) fires any delay of up to 12 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    static WebView webView(MainActivity a) {
        return a.findViewById(R.id.webView);
    }

    static String lastUrl(MainActivity a) {
        return shadowOf(webView(a)).getLastLoadedUrl();
    }

    static WebViewClient client(MainActivity a) {
        return shadowOf(webView(a)).getWebViewClient();
    }

    static BottomBarLayout bar(MainActivity a) {
        return a.findViewById(R.id.bbl);
    }

    static TextView tabTitle(MainActivity a, int position) {
        // Child 1 of each item is the title TextView, because BottomBarItem's constructor adds it
        // after the icon.
        return (TextView) ((ViewGroup) bar(a).getChildAt(position)).getChildAt(1);
    }

    static AlertDialog dialog() {
        // Returns the latest AlertDialog built in this test, whether or not it is still showing.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String title(AlertDialog dialog) {
        return shadowOf(dialog).getTitle().toString();
    }

    static String read(String name) throws Exception {
        return new FileHelper(RuntimeEnvironment.getApplication()).read(name);
    }

    static String asset(String name) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name)) {
            // The \\A delimiter makes next() return the whole stream as one token. An empty asset
            // makes next() throw NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Test
    public void firstLaunchSendsShortcutOnceAndLoadsHome() throws Exception {
        MainActivity a = launch();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Expects exactly one broadcast, the shortcut request. The second launch at the end checks
        // that it is not sent again.
        assertEquals(1, sent.size());
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", sent.get(0).getAction());
        assertEquals("外虎爱听", sent.get(0).getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, app.getSharedPreferences("first", Context.MODE_PRIVATE).getString("InstallDate", null));
        // A fresh install should leave favor.txt holding a single space and save.txt holding the
        // home page.
        assertEquals(" ", read("favor.txt"));
        assertEquals(HOME, read("save.txt"));
        assertFalse(a.getSupportActionBar().isShowing());
        assertEquals(5, bar(a).getChildCount());
        assertEquals("历史", tabTitle(a, 4).getText().toString());
        assertEquals(HOME, lastUrl(a));

        launch();
        assertEquals(1, shadowOf(app).getBroadcastIntents().size());
    }

    @Test
    public void resumesSavedEpisodeOnlyWhenItIsAnEpisodePage() throws Exception {
        FileHelper files = new FileHelper(app);
        // A saved episode URL is reopened and also shown in the bgpic view. A book index page one
        // level up is not, and the app falls back to the home page.
        files.save("save.txt", EPISODE);
        MainActivity a = launch();
        assertEquals(EPISODE, lastUrl(a));
        assertEquals(EPISODE, ((TextView) a.findViewById(R.id.bgpic)).getText().toString());

        files.save("save.txt", "https://m.ysts.cc/tingshu/123/");
        assertEquals(HOME, lastUrl(launch()));
    }

    @Test
    public void tabsLoadTheirPagesAndHistoryAsksAnUnregisteredDeviceToRegister() throws Exception {
        MainActivity a = launch();
        // Tabs 0 to 3 load these paths under the site root. Tab 4 loads nothing new, so the URL
        // stays on the last path and the register dialog appears instead.
        String[] paths = {"/", "/sort/", "/top/allvisit.html", "/over/postdate/"};
        for (int i = 0; i < paths.length; i++) {
            bar(a).getChildAt(i).performClick();
            assertEquals("https://m.ysts.cc" + paths[i], lastUrl(a));
        }
        bar(a).getChildAt(4).performClick();
        assertEquals("https://m.ysts.cc/over/postdate/", lastUrl(a));
        AlertDialog register = dialog();
        assertEquals(REGISTER, title(register));
        // The negative button closes the dialog and changes nothing else that is checked here.
        register.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(register.isShowing());
    }

    @Test
    public void menuAddsAndRemovesTabs() throws Exception {
        MainActivity a = launch();
        // The selected colour is resolved to an int so that it can be compared with
        // getCurrentTextColor.
        int selected = a.getResources().getColor(R.color.tab_selected_color);
        // The added sixth tab takes one of the first three titles and becomes the selected tab.
        shadowOf(a).clickMenuItem(R.id.action_add_item);
        assertEquals(6, bar(a).getChildCount());
        assertEquals(selected, tabTitle(a, 5).getCurrentTextColor());
        assertTrue("首页 分类 排行".contains(tabTitle(a, 5).getText()));

        // Removing drops the first tab, so the old tab 1 moves to position 0 and is the one
        // selected.
        shadowOf(a).clickMenuItem(R.id.action_remove_item);
        assertEquals(5, bar(a).getChildCount());
        assertEquals("分类", tabTitle(a, 0).getText().toString());
        assertEquals(selected, tabTitle(a, 0).getCurrentTextColor());

        // Six removals against five remaining tabs: the tabs are all removed and the extra click
        // must not throw.
        for (int i = 0; i < 6; i++) {
            shadowOf(a).clickMenuItem(R.id.action_remove_item);
        }
        assertEquals(0, bar(a).getChildCount());
    }

    @Test
    public void trialShowsPagesUntilDaySevenThenAsksToRegister() throws Exception {
        MainActivity a = launch();
        // On a fresh install, a finished non-episode page is shown within one second with no
        // dialog.
        client(a).onPageFinished(webView(a), "https://m.ysts.cc/sort/");
        idle(1000);
        assertEquals(View.VISIBLE, webView(a).getVisibility());
        assertNull(dialog());

        // Goes back 7 * 86400000 ms, which is 604800000 ms or seven days. With that install date,
        // launch asks to register at once, and a finished page then stays hidden behind a second
        // register dialog.
        String weekAgo = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 7 * 86400000L));
        app.getSharedPreferences("first", Context.MODE_PRIVATE).edit().putString("InstallDate", weekAgo).commit();
        a = launch();
        AlertDialog startUp = dialog();
        assertEquals(REGISTER, title(startUp));
        client(a).onPageFinished(webView(a), "https://m.ysts.cc/sort/");
        idle(1000);
        assertEquals(View.INVISIBLE, webView(a).getVisibility());
        // The reference check proves that a new dialog was built rather than the start-up one
        // being reused.
        assertTrue(dialog() != startUp && REGISTER.equals(title(dialog())));
    }

    @Test
    public void newerVersionOffersTheDownload() throws Exception {
        launch();
        assertNull(dialog());

        // A third version part (1.0.1) must not trigger the update dialog, but 1.1 must. The
        // finally block restores the class server as proxy even if a launch throws.
        VendorServer dotted = new VendorServer("1.0.1");
        VendorServer newer = new VendorServer("1.1");
        try {
            dotted.useAsProxy();
            launch();
            assertNull(dialog());
            newer.useAsProxy();
            launch();
        } finally {
            dotted.stop();
            newer.stop();
            vendor.useAsProxy();
        }
        assertEquals("提示：检测到新版本", title(dialog()));
        // Accepting the update queues exactly one DownloadManager request, titled with the apk
        // name and using an https URI.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(0));
        assertEquals("Yholisten_update.apk", request.getTitle().toString());
        assertEquals("https", request.getUri().getScheme());
    }

    @Test
    public void noNetworkWarnsAndShowsTheLocalPage() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection. The app should warn and load the bundled 404
        // page instead of the site.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity a = launch();
        assertEquals(" 温馨提示：", title(dialog()));
        assertEquals("file:///android_asset/web/404.html", lastUrl(a));
    }

    @Test
    public void pagesHideWhileLoadingAndShowByKind() throws Exception {
        MainActivity a = launch();
        WebView web = webView(a);
        // onPageStarted hides the WebView and shows the progress bar. onPageFinished keeps the
        // page hidden, loads a javascript: URL mentioning pd-class, and shows the page within one
        // second.
        client(a).onPageStarted(web, HOME, null);
        assertEquals(View.INVISIBLE, web.getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.progressBar).getVisibility());

        client(a).onPageFinished(web, HOME);
        assertTrue(lastUrl(a).startsWith("javascript:") && lastUrl(a).contains("pd-class"));
        assertEquals(View.INVISIBLE, web.getVisibility());
        idle(1000);
        assertEquals(View.VISIBLE, web.getVisibility());

        // A login page stays hidden after it finishes, and the progress bar becomes GONE rather
        // than INVISIBLE.
        client(a).onPageStarted(web, "https://m.ysts.cc/user/login.html", null);
        client(a).onPageFinished(web, "https://m.ysts.cc/user/login.html");
        idle(1000);
        assertEquals(View.INVISIBLE, web.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.progressBar).getVisibility());

        // The local error page is shown at once, with no delay.
        client(a).onPageStarted(web, "file:///android_asset/web/error.html", null);
        client(a).onPageFinished(web, "file:///android_asset/web/error.html");
        assertEquals(View.VISIBLE, web.getVisibility());

        // At 30 percent progress, a script that looks up ins elements is loaded into the page.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 30);
        assertTrue(lastUrl(a).contains("getElementsByTagName('ins')"));
    }

    @Test
    public void makerLinksOpenOutsideOtherLinksStayInside() throws Exception {
        MainActivity a = launch();
        // Returning true keeps the link out of the WebView and starts an ACTION_VIEW intent with
        // name and mac appended. mac is a fixed value for this page and the device id for the next
        // one.
        assertTrue(client(a).shouldOverrideUrlLoading(webView(a), "http://vendor.example/mytvapp.html"));
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://vendor.example/mytvapp.html?name=yhotv&mac=vendorsite", view.getDataString());

        assertTrue(client(a).shouldOverrideUrlLoading(webView(a), "http://www.vendor.example/mylistenprice.html"));
        assertEquals("http://www.vendor.example/mylistenprice.html?name=yholisten&mac=dev42",
                shadowOf(a).getNextStartedActivity().getDataString());

        // Site links return false and start nothing, so the WebView loads them itself.
        assertFalse(client(a).shouldOverrideUrlLoading(webView(a), "https://m.ysts.cc/sort/"));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void requestsForTheSiteScriptAndAdsAreAnsweredLocally() throws Exception {
        MainActivity a = launch();
        // A request for the site's m-base script, with extra digits in its name, is answered with
        // the text of the asset css/m-base.js.
        WebResourceResponse script = client(a).shouldInterceptRequest(webView(a), "https://m.ysts.cc/css/m-base0000000.js");
        assertEquals("application/x-javascript", script.getMimeType());
        assertEquals(asset("css/m-base.js"), new Scanner(script.getData(), "UTF-8").useDelimiter("\\A").next());

        // An ad request gets a response with no body rather than null. Any other request returns
        // null, which lets the WebView fetch it normally.
        WebResourceResponse ad = client(a).shouldInterceptRequest(webView(a), "https://pagead2.googlesyndication.com/ad.js");
        assertNull(ad.getData());
        assertNull(client(a).shouldInterceptRequest(webView(a), "https://m.ysts.cc/css/site.css"));
    }

    @Test
    public void hostLookupErrorShowsTheLocalErrorPage() throws Exception {
        MainActivity a = launch();
        // Only a host lookup failure loads error.html and shows it. A timeout leaves the last URL
        // on the home page.
        client(a).onReceivedError(webView(a), WebViewClient.ERROR_TIMEOUT, "timeout", HOME);
        assertEquals(HOME, lastUrl(a));
        client(a).onReceivedError(webView(a), WebViewClient.ERROR_HOST_LOOKUP, "lookup", HOME);
        assertEquals("file:///android_asset/web/error.html", lastUrl(a));
        assertEquals(View.VISIBLE, webView(a).getVisibility());
    }

    @Test
    public void playbackIsRememberedCountedAndLimitedForUnregisteredDevices() throws Exception {
        final MainActivity a = launch();
        shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setIsMusicActive(true);
        // With music reported active, finishing an episode page should keep the screen on, set tms
        // to 1 and store resumeUrl. runAndJoin waits for any thread that this starts.
        runAndJoin(new Runnable() {
            public void run() {
                client(a).onPageFinished(webView(a), EPISODE);
            }
        });
        assertTrue(webView(a).getKeepScreenOn());
        assertEquals(1, a.tms);
        assertEquals(EPISODE, a.resumeUrl);
        // Twelve seconds later tms has grown, the bottom bar is hidden and the floating ImageView
        // is shown.
        idle(12000);
        assertTrue(a.tms > 1);
        assertEquals(View.INVISIBLE, bar(a).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ImageView).getVisibility());

        shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setIsMusicActive(false);
        // With tms at 15 and nothing playing, finishing any page asks to register. Its negative
        // button clears tms and returns to the home page.
        a.tms = 15;
        client(a).onPageFinished(webView(a), "https://m.ysts.cc/sort/");
        assertEquals(REGISTER, title(dialog()));
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertEquals(0, a.tms);
        assertEquals(HOME, lastUrl(a));
    }

    @Test
    public void floatingButtonShowsTheBarsUntilTwelveSecondsPassOrThePageIsTouched() throws Exception {
        MainActivity a = launch();
        View button = a.findViewById(R.id.ImageView);
        // Sets by hand the state that playback leaves behind.
        button.setVisibility(View.VISIBLE);
        bar(a).setVisibility(View.INVISIBLE);
        // A click swaps the two views, showing the bar and hiding the button, until 12 seconds
        // pass.
        button.performClick();
        assertEquals(View.INVISIBLE, button.getVisibility());
        assertEquals(View.VISIBLE, bar(a).getVisibility());
        idle(12000);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(View.INVISIBLE, bar(a).getVisibility());

        button.performClick();
        long now = SystemClock.uptimeMillis();
        // A touch on the page within those 12 seconds keeps the bar visible after the delay.
        webView(a).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle(12000);
        assertEquals(View.VISIBLE, bar(a).getVisibility());
    }

    @Test
    public void playPauseKeyPausesThenResumesThePage() throws Exception {
        // Only create runs here, so no threads start and launch is not needed.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).create().get();
        KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        // The same key toggles playback. The first press pauses the WebView and the second resumes
        // it, and both report the key as handled.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, key));
        assertTrue(shadowOf(webView(a)).wasOnPauseCalled());
        assertFalse(shadowOf(webView(a)).wasOnResumeCalled());
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, key));
        assertTrue(shadowOf(webView(a)).wasOnResumeCalled());
    }

    @Test
    public void backShowsTheExitPageThenSavesTheEpisodeAndLeaves() throws Exception {
        MainActivity a = launch();
        // Sets directly the value that playback would have stored.
        a.resumeUrl = EPISODE;
        // The first back press loads the exit page with the device id as mac and keeps the
        // activity open. The second saves resumeUrl to save.txt and finishes.
        a.onBackPressed();
        assertEquals("file:///android_asset/web/next.html?mac=dev42", lastUrl(a));
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertEquals(EPISODE, read("save.txt"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void lifecycleReachesTheWebView() throws Exception {
        // Each lifecycle step is run on its own, so the test shows which step reaches the
        // WebView's resume, pause and destroy.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        ShadowWebView web = shadowOf(webView(controller.get()));
        controller.start().resume();
        assertTrue(web.wasOnResumeCalled());
        controller.pause();
        assertTrue(web.wasOnPauseCalled());
        controller.stop().destroy();
        assertTrue(web.wasDestroyCalled());
    }
}
