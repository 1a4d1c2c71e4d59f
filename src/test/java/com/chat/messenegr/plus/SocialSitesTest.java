/*
 * Covers the social sites flow under Robolectric. AppNetActivity shows a grid built from three
 * parallel resource arrays, and a tap passes that entry's URL as the "url" extra to NetActiivty.
 * NetActiivty loads the URL in a WebView, keeps http links inside it, steps back through its
 * history before finishing, and closes on Up.
 */
package com.chat.messenegr.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class SocialSitesTest {
    private static final String URL = "https://social.example/";

    /**
     * Opens the page the way the grid does, with the URL in the "url" extra.
     */
    private NetActiivty openPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NetActiivty.class).putExtra("url", URL);
        return Robolectric.buildActivity(NetActiivty.class, intent).setup().get();
    }

    @Test
    public void gridListsEveryEntryAndOpensItsUrl() {
        AppNetActivity activity = Robolectric.buildActivity(AppNetActivity.class).setup().get();
        // Idling lets the RecyclerView create and lay out its rows before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        Resources resources = activity.getResources();
        String[] labels = resources.getStringArray(R.array.app_labels);
        String[] urls = resources.getStringArray(R.array.app_urls);
        // Entry i takes its label, URL and logo from index i of the three arrays, so all three
        // must be the same length.
        assertEquals(labels.length, urls.length);
        assertEquals(labels.length, resources.obtainTypedArray(R.array.app_logos).length());
        RecyclerView grid = activity.findViewById(R.id.freeapp);
        // A RecyclerView holds views only for rows that fit on screen, so this assumes every entry
        // fits in Robolectric's default screen.
        assertEquals(labels.length, grid.getChildCount());
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], ((TextView) grid.getChildAt(i).findViewById(R.id.tv_app_name)).getText().toString());
        }

        grid.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NetActiivty.class.getName(), started.getComponent().getClassName());
        // The second row must pass the second URL, urls[1].
        assertEquals(urls[1], started.getStringExtra("url"));
    }

    @Test
    public void pageLoadsItsUrlAndKeepsWebLinksInside() {
        NetActiivty activity = openPage();
        WebView webView = activity.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(URL, shadow.getLastLoadedUrl());

        // Returning true means the page's client loads the http link in the same WebView itself.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "http://social.example/next"));
        assertEquals("http://social.example/next", shadow.getLastLoadedUrl());
        // A mailto link returns false and loads nothing, so the last loaded URL stays the http
        // one.
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "mailto:someone@mail.example"));
        assertEquals("http://social.example/next", shadow.getLastLoadedUrl());
    }

    @Test
    public void backWalksHistoryFirstAndUpCloses() {
        NetActiivty activity = openPage();
        shadowOf((WebView) activity.findViewById(R.id.webview)).pushEntryToHistory("https://social.example/previous");
        shadowOf((WebView) activity.findViewById(R.id.webview)).pushEntryToHistory(URL);
        // With two entries in the history, the first Back goes back a page and the second, with
        // nothing left to go back to, finishes the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        NetActiivty other = openPage();
        // Up is the android.R.id.home menu item, which finishes the page at once.
        other.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(other.isFinishing());
    }
}
