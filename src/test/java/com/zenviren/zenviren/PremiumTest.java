/*
 * Checks the premium entry of the drawer in both states of the banner flag kept by
 * DatabaseHandler: with "0" the offer screen opens, and a purchase attempt with no store
 * connection shows a toast and leaves the flag at "0" after the canceled result; with "1" a dialog
 * reports premium is already owned and no screen starts.
 */
package com.zenviren.zenviren;

import android.app.Activity;

import com.zenviren.zenviren.com.zenviren.banco.DatabaseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    @Test
    public void comprarSemLojaDeixaGratis() {
        PrincipalActivity a = TesteApp.iniciar();
        TesteApp.abrirMenu(a, R.id.nav_removerbanner);
        IntentForResult oferta = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(FormRemoverBannerActivity.class.getName(), oferta.intent.getComponent().getClassName());
        FormRemoverBannerActivity tela = Robolectric.buildActivity(FormRemoverBannerActivity.class, oferta.intent).setup().get();
        tela.findViewById(R.id.btn_comprar_premium).performClick();
        // The purchase failure is reported through work posted to the main looper, so that work
        // has to run before the toast is read.
        TesteApp.esperar();
        assertEquals("Compra indisponível no momento! Tente novamente mais tarde.", ShadowToast.getTextOfLatestToast());
        tela.finish();
        // Hands the canceled result back to the main screen, as the system does once the offer
        // screen finishes, so its result handling runs before the flag is read.
        shadowOf(a).receiveResult(oferta.intent, Activity.RESULT_CANCELED, null);
        TesteApp.esperar();
        assertEquals("0", new DatabaseHandler(a).buscaBanner());
    }

    @Test
    public void premiumJaCompradoAvisa() {
        PrincipalActivity a = TesteApp.iniciar();
        // Setting the flag before the menu pick sends the main screen down the already-premium
        // branch.
        new DatabaseHandler(a).alterarBanner("1");
        TesteApp.abrirMenu(a, R.id.nav_removerbanner);
        assertEquals("Você já tem a versão premium!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
