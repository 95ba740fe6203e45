package com.aldevo.message;

import android.app.Activity;
import android.content.Intent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Simple helper for launching activities by class name.
 */
public final class ActivityLauncher {

  /**
   * Launch a class from the app's package by name.
   * Activities are started through ActivityAdHelper; any other class is instantiated
   * and its runIntent methods are invoked.
   *
   * @param activity activity context, used to launch the target activity
   * @param className class name of the target, relative to the app's package
   * @param type type of the activity
   */

  public static void launchActivityByName(Activity activity, String className, String type) {
    // The name is always resolved under the app's package, e.g. package "a.b" and name "Main" give
    // "a.b.Main".
    final String fullClassName = activity.getPackageName() + '.' + className;

    try {

      Class<?> targetClass = Class.forName(fullClassName);

      //Check if loaded class extends activity or not
      if (Activity.class.isAssignableFrom(targetClass))
      {
        final Intent activityIntent = new Intent(activity, targetClass);

        // With CLEAR_TOP, an instance of the target already in the task is brought forward and the
        // activities above it are removed.
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // prepare is called before schedule, and the intent is started later through the scheduled
        // task instead of directly.
        ActivityAdHelper.prepare();
        ActivityIntentTask task = new ActivityIntentTask(activity, activityIntent);
        ActivityAdHelper.schedule(activity, task);
      }
      else {

        // This needs a public no-argument constructor; if there is none or it is not accessible,
        // the exception is caught below and nothing runs.
        Object targetObj = targetClass.newInstance();

        for (Method method : targetClass.getDeclaredMethods()) {
          // Only the name is checked, so every declared overload named runIntent is invoked with
          // the activity as its one argument; one that takes other arguments is skipped.
          if (method.getName().equals("runIntent")) {
            try {
              method.invoke(targetObj, activity);
            } catch (InvocationTargetException | IllegalArgumentException e) {
              // if there's a problem, silently continue to the app
            }
          }
        }

      }
    } catch (ClassNotFoundException e) {
      // An unknown class name fails without any visible effect.
    } catch (InstantiationException | IllegalAccessException e) {
      // ignored, the app just goes on
    }
  }

  /**
   * Uses the same prepare-then-schedule order as launchActivityByName, and adds no flags to the
   * intent.
   */
  public static void launchIntent(Activity activity, Intent intent) {
    ActivityAdHelper.prepare();
    ActivityIntentTask task = new ActivityIntentTask(activity, intent);
    ActivityAdHelper.schedule(activity, task);
  }
}
