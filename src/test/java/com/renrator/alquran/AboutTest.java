/*
 * Checks the About screen's title and version text, and what each card's click starts. The mail
 * card starts a mailto send with the app's address and name. The developer card opens the link in
 * a set package only when the package manager resolves that package's intent, and otherwise in any
 * viewer.
 */
package com.renrator.alquran;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.renrator.alquran.activities.MainActivity;

import org.junit.Test;

public class AboutTest extends AppTestBase {

    @Test
    public void showsVersionAndCardsOpenMailAndInstagramOrAnyViewer() {
        MainActivity main = startApp();
        navigate(main, R.id.navigation_about);
        assertEquals("About", main.getSupportActionBar().getTitle());
        assertEquals("1.8", ((TextView) main.findViewById(R.id.textView_about_version)).getText().toString());

        main.findViewById(R.id.email_card).performClick();
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertArrayEquals(new String[]{main.getString(R.string.about_us_email_text)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(main.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // With this on, Robolectric fails startActivity for an intent no registered activity
        // resolves, so the test must register a viewer before clicking.
        shadowOf(main.getApplication()).checkActivities(true);
        Uri link = Uri.parse(main.getString(R.string.instagram_link));
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "viewer";
        viewer.activityInfo.name = "Viewer";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, link), viewer);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.dev_card).performClick();
        Intent fallback = shadowOf(main).getNextStartedActivity();
        assertEquals(link, fallback.getData());
        // No activity is registered yet for the package-specific intent, so a null package shows
        // the click fell back to the plain view intent.
        assertNull(fallback.getPackage());

        // Once the package-specific intent resolves, the same click must target that package.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, link).setPackage("com.instagram.android"), viewer);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.dev_card).performClick();
        assertEquals("com.instagram.android", shadowOf(main).getNextStartedActivity().getPackage());
    }
}
