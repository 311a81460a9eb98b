/*
 * Finds the app's launcher activity through the package manager and builds it with Robolectric. It
 * then prints the text of the visible views on the first screen, walking the view tree depth-first
 * from the window's decor view.
 */
package com.syrovan;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: starts the app's launcher activity under Robolectric and prints what its first screen
 * shows. Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp
{
    @Test
    public void start() throws Exception
    {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        // The run fails when no activity in this package answers MAIN with the LAUNCHER category.
        assertNotNull(launcher);
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // setup takes the activity through its start-up lifecycle until it is visible, so its
        // layout is in place before printing.
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        System.out.println("First screen: " + type.getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view)
    {
        // A hidden view ends the walk for its whole subtree.
        if (view.getVisibility() != View.VISIBLE)
        {
            return;
        }
        // EditText is checked first because it is also a TextView. Fields print their hint; other
        // text views print their text, and clickable ones are marked as buttons.
        if (view instanceof EditText)
        {
            System.out.println("  [field] " + ((EditText) view).getHint());
        }
        else if (view instanceof TextView && ((TextView) view).getText().length() > 0)
        {
            System.out.println((view.isClickable() ? "  [button] " : "  ") + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
