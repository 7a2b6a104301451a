/*
 * Tests, under Robolectric, the browser's page tools on the main screen: page loading,
 * translation, reading aloud, voice commands, QR scanning, sharing, selection actions and the
 * routing of activity results. Each test builds the screen with MainScreenTest.home and drives it
 * by calling the web view's client callbacks and the app's JavaScript interface directly. After
 * each such call it idles the main looper so that posted work runs before it asserts. The open
 * helper is the common entry point: it replays a page load and answers the app's source request
 * with the test's HTML, matched by the numeric id the app put in its script. Shadow state such as
 * TTS language availability and granted permissions is mostly set before home(), so the screen
 * sees it when it starts.
 */
package com.ixberia.browser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.RecyclerView;
import android.app.AlertDialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.garralia.webview.js.EotuJavaScript;
import com.ixberia.browser.R;
import com.ixberia.browser.core.EotuSettings;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.prideren.Activites.ContactsActivity;
import com.zenvalix.utils.prefs.PreferenceManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.user.AccountManager;
import server.StubServer;

/** The browser's page tools, from the main screen, as a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class PageToolsTest {

    /**
     * Screens of other tests, never destroyed, stay EventBus subscribers: they must not answer a
     * test's events (speak with their own engines, open their own share sheets), before or after.
     */
    @After
    public void dropScreens() throws Exception {
        // JUnit runs @After methods even when a test's assertions fail, so the screens are dropped
        // after every test.
        MainScreenTest.dropScreens();
    }

    /**
     * Runs before every test. The stub server must be running and reset, and the account singleton
     * cleared, so nothing an earlier test left there changes this one.
     */
    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.reset();
        AccountManager.getInstance().clearInstance();
    }

    /**
     * Types the address and lets the tab's web view load it with the given title and HTML: the load's
     * start, title and finish, and the page's answer to the app's request for its source, as a browser engine would.
     */
    static WebView open(MainActivity main, String url, String title, String html) throws Exception {
        // Typing the address makes the tab load it. The view found under 0 in the window is taken
        // to be the tab's WebView, and the cast fails if it is not.
        MainBrowseTest.type(main, url);
        WebView view = (WebView) MainBrowseTest.find(main.getWindow().getDecorView(), 0);
        ShadowWebView web = shadowOf(view);
        // The three callbacks follow a real engine's order: start, title, finish. Each gets the
        // URL the shadow recorded as last loaded, so the app sees the address it asked for.
        web.getWebViewClient().onPageStarted(view, web.getLastLoadedUrl(), null);
        web.getWebChromeClient().onReceivedTitle(view, title);
        web.getWebViewClient().onPageFinished(view, web.getLastLoadedUrl());
        // Runs the work posted by the finish callback, including the script that asks the page for
        // its source.
        shadowOf(Looper.getMainLooper()).idle();
        // The greedy .* makes the group capture the number before the last "); ". For example,
        // "EotuAndroid.showSource(x, 42);" yields 42, the id the app uses to match the answer to
        // its request.
        Matcher request = Pattern.compile("EotuAndroid\\.showSource\\(.*, (\\d+)\\);").matcher(web.getLastEvaluatedJavascript());
        // Fails here if the app never asked for the source, rather than later on an unanswered
        // page.
        assertTrue(request.find());
        ((EotuJavaScript) web.getJavascriptInterface("EotuAndroid")).showSource(html, Long.parseLong(request.group(1)));
        // Lets the app handle the delivered source before the caller inspects the page.
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    @Test
    public void loadedPageShows() throws Exception {
        MainActivity main = MainScreenTest.home();
        WebView view = open(main, "www.example.org", "Hello there, this is an example page",
                "<head><title>Hello there, this is an example page</title></head><body><p>Hello there, this is a page.</p></body>");
        // The page is shown only once the app has handled the load; waitFor polls until then.
        MainScreenTest.waitFor(() -> view.getVisibility() == View.VISIBLE);
        // find returns null once the progress bar has been removed from the window's views.
        assertNull(MainBrowseTest.find(main.getWindow().getDecorView(), R.id.ProgressBar_progress));
    }

    @Test
    public void translatePage() throws Exception {
        MainActivity main = MainScreenTest.home();
        String text = "Le gouvernement a présenté ce matin un nouveau projet de loi sur les transports publics.";
        WebView view = open(main, "www.example.fr", "Les nouvelles du jour en France et dans le monde",
                "<head><title>Les nouvelles</title></head><body><p>" + text + "</p></body>");
        // The translated page arrives through loadDataWithBaseURL, so the wait ends when that call
        // is recorded.
        MainScreenTest.waitFor(() -> shadowOf(view).getLastLoadDataWithBaseURL() != null);
        // The stand-in marks the texts it translates with the target language; the page loads as
        // markup, not as its escaped source.
        assertTrue(shadowOf(view).getLastLoadDataWithBaseURL().data.contains("<title>[en] Les nouvelles</title>"));
        // The base URL is the typed host with the http scheme added, so relative links in the
        // translated markup still resolve against the site.
        assertEquals("http://www.example.fr", shadowOf(view).getLastLoadDataWithBaseURL().baseUrl);
    }

    /**
     * One sentence per paragraph. Both read-aloud tests expect exactly this list to be spoken, in
     * this order.
     */
    private static final String[] NEWS = {"Le gouvernement a présenté ce matin un nouveau projet de loi sur les transports publics.",
            "Les syndicats ont annoncé une grève générale pour la semaine prochaine dans toute la France.",
            "Les usagers devront prévoir des trajets plus longs pendant plusieurs jours de suite."};

    @Test
    public void readAloud() throws Exception {
        // French must be available before home() creates the screen's TTS engine.
        ShadowTextToSpeech.addLanguageAvailability(Locale.FRANCE);
        PreferenceManager.getInstance().putString("lang", "fr-FR"); // as LanguageActivity saves the user's language
        MainActivity main = MainScreenTest.home();
        // An alias only. Its elements are interpolated into the HTML and compared with the spoken
        // list.
        String[] lines = NEWS;
        // The second paragraph's tag is split over two lines; it is read as its text.
        String html = "<head><title>Les nouvelles</title></head><body><p>" + lines[0] + "</p><p\nclass=\"a\">" + lines[1] + "</p><p>" + lines[2] + "</p></body>";
        // The same HTML is passed here and later returned as innerHTML, so both routes see the
        // split tag.
        WebView view = open(main, "www.example.fr", "Les nouvelles du jour en France et dans le monde", html);
        MainScreenTest.waitFor(() -> view.getVisibility() == View.VISIBLE);
        // The saved-login lookup of the shown page ends by running its script in the page.
        MainScreenTest.waitFor(() -> shadowOf(view).getLastEvaluatedJavascript().contains("findLoginElements"));

        // The top TTS button reads the page (no selection; the page gives its HTML) sentence by
        // sentence, in the page's language.
        MainBrowseTest.click(main, R.id.ImageView_more);
        // The first script asks for a selection. An empty JS string means nothing is selected,
        // which makes the app ask for the page's innerHTML instead, as the next assertion checks.
        shadowOf(view).getLastEvaluatedJavascriptCallback().onReceiveValue("\"\"");
        assertTrue(shadowOf(view).getLastEvaluatedJavascript().contains("innerHTML"));
        // evaluateJavascript reports a string result as a quoted literal, so the HTML is wrapped
        // in quotes.
        shadowOf(view).getLastEvaluatedJavascriptCallback().onReceiveValue("\"" + html + "\"");
        shadowOf(Looper.getMainLooper()).idle();
        // The last engine created is the one the screen built to read this page.
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // An exact match shows that the title and markup are not spoken and that each paragraph
        // becomes one utterance.
        assertEquals(Arrays.asList(lines), tts.getSpokenTextList());
        // The engine's language follows the page's French text; the language saved in preferences
        // is also French here.
        assertEquals("fr", tts.getCurrentLanguage().getLanguage());

        // A selection is read in its own language; stop stops it after its first sentence.
        ShadowTextToSpeech.addLanguageAvailability(Locale.GERMANY);
        View button = MainBrowseTest.find(main.getWindow().getDecorView(), R.id.ImageView_more);
        Thread.sleep(1000); // BrowserUtils.isClickAllowed
        button.performClick();
        // The two sentences are separated by an escaped newline inside the JS string literal.
        shadowOf(view).getLastEvaluatedJavascriptCallback().onReceiveValue(
                "\"Der Bundestag hat heute ein neues Gesetz beschlossen.\\nDie Opposition kritisiert den Entwurf scharf.\"");
        // The language is checked at once, before the second click.
        assertEquals("de", tts.getCurrentLanguage().getLanguage());
        // The same pause as before; without it the stopping click could be dropped by the same
        // check.
        Thread.sleep(1000);
        // Clicking the button again while speech is in progress stops it.
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tts.isStopped());
        // The last spoken text is the first sentence, so the second sentence was never queued or
        // spoken.
        assertEquals("Der Bundestag hat heute ein neues Gesetz beschlossen.", tts.getLastSpokenText());
    }

    @Test
    public void readAloudWithoutParagraphs() throws Exception {
        ShadowTextToSpeech.addLanguageAvailability(Locale.FRANCE);
        PreferenceManager.getInstance().putString("lang", "fr-FR");
        MainActivity main = MainScreenTest.home();
        // The text is in blocks, not paragraphs, under a heading; one block's tag is split over two lines.
        String html = "<head><title>Les nouvelles</title></head><body><div>Les nouvelles</div><div>" + NEWS[0]
                + "</div><div\nclass=\"a\">" + NEWS[1] + "</div><div>" + NEWS[2] + "</div></body>";
        WebView view = open(main, "www.example.fr", "Les nouvelles du jour en France et dans le monde", html);
        MainScreenTest.waitFor(() -> shadowOf(view).getLastEvaluatedJavascript().contains("findLoginElements"));
        MainBrowseTest.click(main, R.id.ImageView_more);
        // The empty selection again makes the app fall back to the page's HTML.
        shadowOf(view).getLastEvaluatedJavascriptCallback().onReceiveValue("\"\"");
        shadowOf(view).getLastEvaluatedJavascriptCallback().onReceiveValue("\"" + html + "\"");
        shadowOf(Looper.getMainLooper()).idle();
        // Only the three block texts are read, without the heading, even though no paragraph tags
        // are present.
        assertEquals(Arrays.asList(NEWS), shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList());
    }

    @Test
    public void readerReadsAloud() throws Exception {
        // The reader's engine speaks English. The story text is English, and no language
        // preference is set in this test.
        ShadowTextToSpeech.addLanguageAvailability(Locale.UK);
        MainActivity main = MainScreenTest.home();
        StringBuilder text = new StringBuilder();
        // Forty lines with CRLF endings, long enough to span more than one page of the reader.
        for (int i = 1; i <= 40; i++) {
            text.append("Line ").append(i).append(" of the story, where the reader keeps reading on and on.\r\n");
        }
        // The file is written under the app's own files directory, so no storage permission is
        // needed.
        File book = new File(main.getFilesDir(), "story.txt");
        Files.write(book.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        // The file browser hands a document to the main screen this way (FileListPresenter.openFile).
        Intent open = new Intent(main, MainActivity.class).setAction("com.ixberia.openfile").putExtra("path", book.getPath());
        // Delivers the intent through onNewIntent on the existing screen, not by starting a new
        // one.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, open);
        MainScreenTest.waitFor(() -> main.findViewById(R.id.txt_page_count) != null);
        TextView pages = main.findViewById(R.id.txt_page_count);
        // The counter shows the first page as "1/N" once pagination is done.
        MainScreenTest.waitFor(() -> pages.getText().toString().startsWith("1/"));
        // substring(2) drops the leading "1/". For example, "1/3" gives "3", which the wait below
        // compares against.
        String count = pages.getText().toString().substring(2);

        main.findViewById(R.id.iv_speak).performClick();
        // Reading aloud turns the pages itself; the wait ends when the counter reaches the last
        // page, such as "3/3".
        MainScreenTest.waitFor(() -> pages.getText().toString().equals(count + "/" + count));
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The first utterance starts at the first line and the last one reaches the fortieth, so
        // the whole file is read.
        assertTrue(tts.getSpokenTextList().get(0).contains("Line 1 of the story"));
        assertTrue(tts.getLastSpokenText().contains("Line 40 of the story"));
    }

    /** The recogniser hears the words; the app's ReadTask reports them to the main screen. */
    private static void say(String words) throws Exception {
        // Results can only be delivered once a recognizer exists and has been asked to listen,
        // which is when it has a recorder intent.
        MainScreenTest.waitFor(() -> ShadowSpeechRecognizer.getLatestSpeechRecognizer() != null
                && shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).getLastRecognizerIntent() != null);
        ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        Bundle results = new Bundle();
        // A single candidate, under the key onResults reads, holding the whole phrase.
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(words)));
        recognizer.triggerOnResults(results);
        // Runs the work the results posted, such as starting screens or speaking replies.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void voiceCommands() throws Exception {
        // A device with a speech recogniser and a Chinese voice; the user allows the microphone.
        ComponentName service = new ComponentName("com.example.speech", "com.example.speech.Recognizer");
        // SpeechRecognizer reports recognition as available only when some service handles
        // RecognitionService.SERVICE_INTERFACE, so the service and its filter are registered.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addIntentFilterForService(service, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
        // Both permissions are granted up front, so no permission prompt blocks listening.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        // The spoken replies to commands need a Chinese voice.
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA);
        MainActivity main = MainScreenTest.home();

        say("小易打开联系人");
        // The command starts the contacts screen; getNextStartedActivity also removes that intent
        // from the queue.
        assertEquals(ContactsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The spoken confirmation names the target the command opened.
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText().contains("联系人"));

        say("小易打开无痕模式");
        // The command switches the app-wide incognito setting, which is read directly.
        assertTrue(EotuSettings.isIncognitoMode());

        // The top menu's incognito item turns it off again.
        RecyclerView items = MainScreenTest.openTopMenu(main).getView().findViewById(R.id.menu_recycler);
        // There is no break, so every item whose label matches is clicked.
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            if (((TextView) item.findViewById(R.id.menu_name)).getText().toString().equals(main.getString(R.string.menu_nontrace_close))) {
                item.performClick();
            }
        }
        assertFalse(EotuSettings.isIncognitoMode());

        // "Next page" follows the page's next-page link, also on an address without a path.
        String html = "<body><p>Chapter one.</p><a href=\"/p2\">下一页</a></body>";
        // Loaded after the menu was used, so the next-page command acts on this page.
        WebView view = open(main, "www.example.org", "A story in chapters", html);
        say("小易打开下一页");
        // The page finds the words once, then gives its HTML (as a script result, quotes escaped).
        Object finder = field(WebView.class, "mFindListener").get(view);
        ((WebView.FindListener) field(finder.getClass(), "mUserFindListener").get(finder)).onFindResultReceived(0, 1, true);
        // Unlike the other tests, the quotes in this HTML are escaped, so the result is a valid JS
        // string literal.
        shadowOf(view).getLastEvaluatedJavascriptCallback().onReceiveValue("\"" + html.replace("\"", "\\\"") + "\"");
        shadowOf(Looper.getMainLooper()).idle();
        // The relative link /p2 is resolved against an address that has only a host, giving the
        // host plus /p2.
        assertEquals("http://www.example.org/p2", shadowOf(view).getLastLoadedUrl());
    }

    private static Field field(Class<?> type, String name) throws Exception {
        // getDeclaredField searches only the given class, not its superclasses, so callers pass
        // the class that declares the field.
        Field field = type.getDeclaredField(name);
        // Needed because the fields read through this are private.
        field.setAccessible(true);
        return field;
    }

    /** A camera preview frame (its luminance plane, then the chroma half) showing the code, or nothing. */
    private static byte[] frame(Camera camera, String code) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Width times height luminance bytes, plus half as many again for chroma. A 640 by 480
        // preview, for example, gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Starts as an all-white frame, which is what the no-code case returns.
        Arrays.fill(frame, (byte) 255);
        if (code != null) {
            // Encodes the code scaled to exactly the preview's size, so each matrix cell maps to
            // one pixel.
            BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, size.width, size.height);
            for (int y = 0; y < size.height; y++) {
                for (int x = 0; x < size.width; x++) {
                    // BitMatrix.get takes the column, then the row. Dark modules become luminance
                    // 0 and light ones 255, and only the luminance plane is written.
                    frame[y * size.width + x] = matrix.get(x, y) ? 0 : (byte) 255;
                }
            }
        }
        return frame;
    }

    @Test
    public void scanQrCode() throws Exception {
        // A device with a back camera; the user allows the camera.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers camera 0 as back-facing, so the scanner finds a camera to open.
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = MainScreenTest.home();
        RecyclerView items = MainScreenTest.openTopMenu(main).getView().findViewById(R.id.menu_recycler);
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            if (((TextView) item.findViewById(R.id.menu_name)).getText().toString().equals(main.getString(R.string.menu_scan))) {
                // There is no break; every matching item is clicked.
                item.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // peek leaves the request queued, so it can later be answered with receiveResult.
        Intent scan = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(QCode.class.getName(), scan.getComponent().getClassName());
        // Builds the scanner with the very intent the main screen sent, so its result can be
        // routed back.
        QCode qcode = Robolectric.buildActivity(QCode.class, scan).setup().get();
        // The preview is expected to be the first child of the scanner's content view.
        SurfaceView preview = (SurfaceView) ((ViewGroup) qcode.findViewById(android.R.id.content)).getChildAt(0);
        // The fake holder's callbacks are told that the surface exists, as the system would do
        // once the view is shown.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }

        // The camera's frames: one with no code keeps the scanner open, one with a code returns it.
        Camera camera = Camera.open();
        // A blank frame decodes to nothing, so the scanner stays open.
        qcode.onPreviewFrame(frame(camera, null), camera);
        assertFalse(qcode.isFinishing());
        qcode.onPreviewFrame(frame(camera, "http://qr.example.org/"), camera);
        assertTrue(qcode.isFinishing());
        // Hands the scanner's result code and intent back to the main screen, as the system would
        // after it finishes.
        shadowOf(main).receiveResult(scan, shadowOf(qcode).getResultCode(), shadowOf(qcode).getResultIntent());
        assertEquals("http://qr.example.org/", MainBrowseTest.page(main).getLastLoadedUrl());
    }

    /** Clicks the item of the top menu (the tab bar's menu button on a page) that has the label. */
    private static void topMenu(MainActivity main, int label) throws Exception {
        // Opens the top menu from the tab bar's menu button on a page.
        MainBrowseTest.click(main, R.id.menu_3);
        // The menu is the dialog fragment registered under the "TopMenu" tag.
        RecyclerView items = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("TopMenu")).getView().findViewById(R.id.menu_recycler);
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            if (((TextView) item.findViewById(R.id.menu_name)).getText().toString().equals(main.getString(label))) {
                item.performClick();
                // Stops at the first match, so at most one item is clicked.
                break;
            }
        }
        // Runs the work the item posted, such as starting a screen or showing a sheet.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Selects text in the page and picks the selection menu's item; the page answers with the text. */
    private static void selection(WebView view, int item, String text) {
        // The callback only lets the mode start and leaves item clicks unhandled. The item id is
        // then run through the mode's menu.
        ActionMode mode = view.startActionMode(new ActionMode.Callback() {
            public boolean onCreateActionMode(ActionMode m, Menu menu) { return true; }
            public boolean onPrepareActionMode(ActionMode m, Menu menu) { return true; }
            public boolean onActionItemClicked(ActionMode m, MenuItem menuItem) { return false; }
            public void onDestroyActionMode(ActionMode m) { }
        });
        mode.getMenu().performIdentifierAction(item, 0);
        // The page's script answers with the selected text as a quoted JS string.
        shadowOf(view).getLastEvaluatedJavascriptCallback().onReceiveValue("\"" + text + "\"");
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String shared(MainActivity main) {
        // Removes the next started intent from the queue, so each call checks a different share.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The text to share is carried by the intent wrapped inside the chooser.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void findShareAndSelection() throws Exception {
        // Storage access is granted so that none of the actions below is held up by a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowTextToSpeech.addLanguageAvailability(Locale.GERMANY);
        // Austrian German is made available too, beside German.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("de", "AT"));
        MainActivity main = MainScreenTest.home();
        WebView view = open(main, "www.example.org", "An example page about the weather in the city", "<body><p>Example page</p></body>");
        MainScreenTest.waitFor(() -> view.getVisibility() == View.VISIBLE);
        // Empties the queue of started intents, so shared() sees only the shares that follow.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the start's microphone prompt, left unanswered
        }

        // Share from the top menu, from a link's long-press menu and from the page's script.
        topMenu(main, R.string.menu_share);
        assertTrue(shared(main).contains("http://www.example.org"));
        // Makes the next long press look like it landed on a link.
        shadowOf(view).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "http://www.example.org/link"));
        view.showContextMenu();
        ListView menu = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // Clicks position 1, the second entry of the link menu, and the shared text is checked
        // next.
        menu.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shared(main).contains("http://www.example.org"));
        ((EotuJavaScript) shadowOf(view).getJavascriptInterface("EotuAndroid")).EotuCallback((Long) view.getTag(), 4103, "Shared by the page");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shared(main).contains("http://www.example.org"));

        // The selection menu: share, speak, search, and search input (find in page).
        selection(view, 4103, "Selected words");
        // Sharing a selection shares the page's address along with the selected words.
        assertTrue(shared(main).contains("http://www.example.org"));
        selection(view, 4112, "Der Bundestag hat heute ein neues Gesetz beschlossen.");
        assertEquals("Der Bundestag hat heute ein neues Gesetz beschlossen.", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        selection(view, 4114, "weather");
        // The search may open in a page found afresh, so the WebView is looked up on each poll.
        MainScreenTest.waitFor(() -> {
            View page = MainBrowseTest.find(main.getWindow().getDecorView(), 0);
            return page != null && shadowOf((WebView) page).getLastLoadedUrl().contains("weather");
        });
        selection(view, 4116, "Example");
        AlertDialog find = ShadowAlertDialog.getLatestAlertDialog();
        // The find dialog's input is prefilled with the selected text.
        assertEquals("Example", ((EditText) shadowOf(find).getView()).getText().toString());
        find.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the dialog closes it.
        assertFalse(find.isShowing());
    }

    @Test
    public void eventPairsAndRequestCodes() throws Exception {
        ShadowTextToSpeech.addLanguageAvailability(Locale.GERMANY);
        ShadowTextToSpeech.addLanguageAvailability(new Locale("de", "AT"));
        MainActivity main = MainScreenTest.home();
        WebView view = open(main, "www.example.org", "An example page about the weather in the city", "<body><p>Example page</p></body>");
        // Empties the queue of started intents, so only the screens started below are checked.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the start's microphone prompt, left unanswered
        }

        // The page script's selection (SELECT_CONTENT) is read aloud as the selection menu's speak is.
        ((EotuJavaScript) shadowOf(view).getJavascriptInterface("EotuAndroid")).getSelectContent((Long) view.getTag(), "Der Bundestag hat heute ein neues Gesetz beschlossen.");
        shadowOf(Looper.getMainLooper()).idle();
        // A reference to the engine is kept, to show later that the settings result replaces it.
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals("Der Bundestag hat heute ein neues Gesetz beschlossen.", shadowOf(engine).getLastSpokenText());

        // A screen the tab started (bookmarks) answers the tab through its fragment request code.
        topMenu(main, R.string.menu_mark);
        ShadowActivity.IntentForResult bookmarks = shadowOf(main).getNextStartedActivityForResult();
        // The bookmark item starts the bookmarks and history screen for a result.
        assertEquals(BookHistoryActivity.class.getName(), bookmarks.intent.getComponent().getClassName());
        // The result's url extra tells the tab which page to load.
        shadowOf(main).receiveResult(bookmarks.intent, Activity.RESULT_OK, new Intent().putExtra("url", "http://bookmarked.example.org"));
        MainScreenTest.waitFor(() -> {
            View page = MainBrowseTest.find(main.getWindow().getDecorView(), 0);
            return page != null && "http://bookmarked.example.org".equals(shadowOf((WebView) page).getLastLoadedUrl());
        });

        // A screen the main screen started itself (TTS settings) answers it directly: the engine restarts.
        topMenu(main, R.string.menu_setting);
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        // The settings item starts the system TTS settings by action, not by component.
        assertEquals("com.android.settings.TTS_SETTINGS", settings.intent.getAction());
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_OK, null);
        // A new engine instance shows that the settings result made the main screen rebuild its
        // TTS engine.
        assertNotSame(engine, ShadowTextToSpeech.getLastTextToSpeechInstance());
    }
}
