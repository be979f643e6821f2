package com.zenviren.zenviren;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app as the launcher does and runs what its start-up posts, for the tests and IniciarApp. */
public final class TesteApp {

    private TesteApp() {
    }

    public static PrincipalActivity iniciar() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), PrincipalActivity.class.getName());
        PrincipalActivity activity = Robolectric.buildActivity(PrincipalActivity.class, launcher).setup().get();
        esperar();
        return activity;
    }

    /** Runs everything posted to the main thread so far. */
    public static void esperar() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks an item of the drawer, as a tap on it does. */
    public static void abrirMenu(PrincipalActivity activity, int idItem) {
        com.google.android.material.navigation.NavigationView nav = activity.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(idItem, 0);
        esperar();
    }
}
