/*
 * Process-wide registry keyed by Class that also holds the current Activity, Application and
 * global Context. Each service goes into one of two maps. While an activity is set, a class not
 * already in the global map lands in the activity map, which cleanup() empties together with the
 * activity. Otherwise it lands in the global map. get() uses the same rule to pick its map, so a
 * class registered globally keeps resolving globally after an activity appears.
 */
package com.zf3.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ServiceLocator
{
    /**
     * Eagerly built singleton returned by instance(); the public constructor can still create
     * separate locators.
     */
    public static final ServiceLocator sInstance = new ServiceLocator();

    public final HashMap activityServices;
    public final HashMap globalServices;

    public Activity activity = null;
    public Application application = null;
    public Context globalContext = null;

    public ServiceLocator()
    {
        activityServices = new HashMap();
        globalServices = new HashMap();
    }

    static public ServiceLocator instance()
    {
        return sInstance;
    }

    /**
     * Drops activity-scoped services and the activity reference; the global map, application and
     * global context are kept.
     */
    public void cleanup()
    {
        activityServices.clear();

        activity = null;
    }

    /**
     * Returns null when the chosen map has no entry; with an activity set, a class absent from the
     * global map is looked up only in the activity map.
     */
    public <T> T get(Class<T> classType)
    {
        T value = null;
        if (activity != null && !globalServices.containsKey(classType))
        {
            value = classType.cast(activityServices.get(classType));
        }
        else
        {
            value = classType.cast(globalServices.get(classType));
        }

        return value;
    }

    public Activity getActivity()
    {
        return activity;
    }

    public Application getApplication()
    {
        return application;
    }

    public EventBus getEventBus()
    {
        return EventBus.getDefault();
    }

    public Context getGlobalContext()
    {
        return globalContext;
    }

    /**
     * Keys by the runtime class, so an instance is found only through get() with its exact class,
     * not through a supertype or interface.
     */
    public <T> void set(T service)
    {
        if (activity != null && !globalServices.containsKey(service.getClass()))
        {
            activityServices.put(service.getClass(), service);
        }
        else
        {
            globalServices.put(service.getClass(), service);
        }
    }

    public void setActivity(Activity activity)
    {
        this.activity = activity;
    }

    public void setApplication(Application application)
    {
        this.application = application;
    }

    public void setGlobalContext(Context globalContext)
    {
        this.globalContext = globalContext;
    }

    /**
     * A null classType is ignored; unlike set(T), the key is the given type, so an implementation
     * can be registered under an interface.
     */
    public <T> void set(Class<T> classType, T service)
    {
        if (classType != null)
        {
            if (activity != null && !globalServices.containsKey(classType))
            {
                activityServices.put(classType, service);
            }
            else
            {
                globalServices.put(classType, service);
            }
        }
    }
}
