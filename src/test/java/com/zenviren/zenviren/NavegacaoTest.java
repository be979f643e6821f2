/*
 * Drives the drawer menu of PrincipalActivity through TesteApp and checks what each entry
 * launches: screens started for a result with a fixed request code, the about dialog, and share,
 * email and rating intents. The helper abrir picks an item and asserts both the target class and
 * the request code before handing back the intent, so a test can rebuild the started screen from
 * that very intent, as the system would. Texts of screens and dialogs are gathered by walking
 * their view tree with textos.
 */
package com.zenviren.zenviren;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavegacaoTest {

    /**
     * Store page address used by two checks: the share text must end with it and the rating intent
     * must carry it as its data URI.
     */
    private static final String LOJA = "https://play.google.com/store/apps/details?id=com.zenviren.zenviren";

    /**
     * Consumes the next started-for-result entry of the shadow, so a second call without a new
     * menu pick finds nothing; it fails at once if the item opened another screen or used a
     * request code other than codigo.
     */
    private static Intent abrir(PrincipalActivity a, int item, Class<?> tela, int codigo) {
        TesteApp.abrirMenu(a, item);
        ShadowActivity.IntentForResult aberta = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(tela.getName(), aberta.intent.getComponent().getClassName());
        assertEquals(codigo, aberta.requestCode);
        return aberta.intent;
    }

    /** Todos os textos de uma tela ou diálogo. */
    private static String textos(View v) {
        // A TextView ends the recursion; the added newline keeps texts of neighbouring views from
        // running together in the contains checks.
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "\n";
        }
        StringBuilder todos = new StringBuilder();
        // Testing instanceof inside the loop condition makes a plain View that holds no text yield
        // an empty string instead of failing a cast; children are visited depth first in layout
        // order.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            todos.append(textos(((ViewGroup) v).getChildAt(i)));
        }
        return todos.toString();
    }

    @Test
    public void politicaDePrivacidadeNaWebFechaPeloMenuOuDoisVoltar() {
        PrincipalActivity a = TesteApp.iniciar();
        Intent politica = abrir(a, R.id.nav_politicaseguranca, FormComunidadeActivity.class, 51);

        // The same intent builds a second, fresh instance below, because this one is finished by
        // the close menu item.
        FormComunidadeActivity p = Robolectric.buildActivity(FormComunidadeActivity.class, politica).setup().get();
        assertEquals("Política de Privacidade", p.getSupportActionBar().getTitle());
        assertEquals("https://docs.google.com/document/d/EXAMPLE_DOCUMENT_ID",
                shadowOf((WebView) p.findViewById(R.id.webViewblog)).getLastLoadedUrl());
        shadowOf(p).clickMenuItem(R.id.action_fecharCom);
        assertTrue(p.isFinishing());

        p = Robolectric.buildActivity(FormComunidadeActivity.class, politica).setup().get();
        // The first back press only shows a toast and keeps the screen open; the second press
        // finishes it.
        p.onBackPressed();
        assertEquals("Pressione o botão voltar novamente para fechar", ShadowToast.getTextOfLatestToast());
        assertFalse(p.isFinishing());
        p.onBackPressed();
        assertTrue(p.isFinishing());
    }

    @Test
    public void ajudaESobre() {
        PrincipalActivity a = TesteApp.iniciar();
        Intent ajuda = abrir(a, R.id.nav_ajuda, FormAjudaActivity.class, 22);
        FormAjudaActivity tela = Robolectric.buildActivity(FormAjudaActivity.class, ajuda).setup().get();
        assertEquals("Ajuda", tela.getSupportActionBar().getTitle());
        assertTrue(textos(tela.getWindow().getDecorView()).contains("Boas-vindas à Agenda Capilar!"));

        // The about entry opens a dialog in place rather than a new screen, so it is read from
        // ShadowAlertDialog and not from the started-activity queue.
        TesteApp.abrirMenu(a, R.id.nav_sobre);
        AlertDialog sobre = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Agenda Capilar v: 2.8.5", shadowOf(sobre).getTitle());
        assertTrue(textos(sobre.getWindow().getDecorView()).contains("organizar o seu cronograma capilar"));
    }

    @Test
    public void indicarComunicarErroEAvalie() {
        PrincipalActivity a = TesteApp.iniciar();
        TesteApp.abrirMenu(a, R.id.nav_indicar);
        // Sharing goes through a chooser, and the actual send intent is wrapped in the chooser's
        // EXTRA_INTENT.
        Intent escolha = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, escolha.getAction());
        assertEquals("Selecione:", escolha.getStringExtra(Intent.EXTRA_TITLE));
        Intent indicar = escolha.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, indicar.getAction());
        assertEquals("text/*", indicar.getType());
        assertTrue(indicar.getStringExtra(Intent.EXTRA_TEXT).endsWith(LOJA));

        TesteApp.abrirMenu(a, R.id.nav_comunicarerro);
        // The error report also goes through a chooser and is unwrapped here in one step.
        Intent email = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/text", email.getType());
        assertArrayEquals(new String[]{"suporte@mail.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Comunicar Erro/Sugestão Agenda Capilar app", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).startsWith("Obs: Se for comunicar um erro"));

        TesteApp.abrirMenu(a, R.id.nav_avalie);
        // Rating uses no chooser: the view intent opens the store page directly.
        Intent avalie = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, avalie.getAction());
        assertEquals(Uri.parse(LOJA), avalie.getData());
    }
}
