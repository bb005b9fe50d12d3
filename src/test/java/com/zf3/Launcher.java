/*
 * Prints the started activity's content view tree and the ServiceLocator's activity and global
 * service maps. It then destroys the activity and prints what the locator still holds as its
 * activity. Nothing is asserted; the output is meant to be read.
 */
package com.zf3;

import android.view.View;
import android.view.ViewGroup;

import com.zf3.core.ServiceLocator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

/**
 * Starts the program as Android would: GameApplication, then GameActivity from create to destroy,
 * and prints what the started activity holds. Run it with `mvn -q test -Dtest=Launcher`.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher
{
    @Test
    public void start()
    {
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class);
        // The lifecycle steps run in order and end with visible, which attaches the views to a
        // window before the tree is printed.
        GameActivity activity = controller.create().start().resume().visible().get();

        System.out.println("Application: " + activity.getApplication().getClass().getName());
        System.out.println("Activity: " + activity.getClass().getName());
        System.out.println("Content view tree:");
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
        System.out.println("Activity services:");
        print(ServiceLocator.instance().activityServices);
        System.out.println("Global services:");
        print(ServiceLocator.instance().globalServices);

        controller.pause().stop().destroy();
        // Printing the locator's activity after destroy shows whether onDestroy cleared it.
        System.out.println("Destroyed; activity in ServiceLocator: " + ServiceLocator.instance().getActivity());
    }

    /**
     * Prints the view's class at the given indent, then recurses into each child of a ViewGroup
     * two spaces deeper, depth first in child order.
     */
    private static void print(View view, String indent)
    {
        System.out.println(indent + view.getClass().getName());
        if (view instanceof ViewGroup)
        {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); ++i)
            {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    /**
     * Keys are cast to Class because the service maps are keyed by service type; each printed line
     * pairs that type with the class of the registered object.
     */
    private static void print(Map<?, ?> services)
    {
        for (Map.Entry<?, ?> entry : services.entrySet())
        {
            System.out.println("  " + ((Class<?>) entry.getKey()).getName() + " -> " + entry.getValue().getClass().getName());
        }
    }
}
