/*
 * Robolectric tests that check the generated R class against the app's packaged resources, sharing
 * one application context and its resources. The first test walks every nested R type by
 * reflection, checks that each id resolves back to its qualified name, and counts the ids. The
 * second test loads one resource of each kind and resolves two attributes from the splash theme.
 */
package com.dorlavel.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final Resources resources = context.getResources();

  @Test
  public void everyIdNamesTheAppsResourceOfItsTypeAndName() throws Exception {
    int ids = 0;
    for (Class<?> type : R.class.getDeclaredClasses()) {
      String typeName = type.getSimpleName();
      for (Field field : type.getDeclaredFields()) {
        // Style resource names contain dots, but R fields replace them with underscores, so
        // Theme_App_SplashScreen must map back to Theme.App.SplashScreen.
        String name = typeName.equals("style") ? field.getName().replace('_', '.') : field.getName();
        assertEquals("com.dorlavel.mobile:" + typeName + "/" + name, resources.getResourceName(field.getInt(null)));
        ids++;
      }
    }
    // This is the total number of fields across all nested R types, so adding or removing any
    // resource changes it.
    assertEquals(59, ids);
  }

  @Test
  public void eachKindOfResourceLoads() throws Exception {
    assertEquals("localhost", resources.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, resources.getInteger(R.integer.react_native_dev_server_port));
    assertNotNull(resources.getDrawable(
        R.drawable.node_modules_pnpm_reactnavigationelements2932_reactnavigationnative7310_reactnative0863__f2689a874e2b8bafb2962f610874fd88_node_modules_reactnavigation_elements_lib_module_assets_backicon,
        null));
    assertNotNull(resources.getDrawable(R.mipmap.ic_launcher, null));
    try (InputStream font = resources.openRawResource(
        R.raw.node_modules_pnpm_expovectoricons1511_expofont5704_expo57031_reactnative0863_babelcore_46dcd90d279c947a98d7d7695d8505e9_node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_zocial)) {
      assertEquals(-1, font.read()); // the font is an empty placeholder
    }
    assertEquals(R.style.AppTheme, context.getApplicationInfo().theme);
    // Switching the theme first makes the next lookups read the splash theme's attributes rather
    // than AppTheme's.
    context.setTheme(R.style.Theme_App_SplashScreen);
    TypedValue value = new TypedValue();
    // Passing true follows references, so value.data ends up holding the colour itself. The same
    // TypedValue is then reused for colorPrimary.
    assertTrue(context.getTheme().resolveAttribute(android.R.attr.windowBackground, value, true));
    assertEquals(resources.getColor(R.color.splashscreen_background, null), value.data);
    assertTrue(context.getTheme().resolveAttribute(android.R.attr.colorPrimary, value, true));
    assertEquals(resources.getColor(R.color.colorPrimary, null), value.data);
  }
}
