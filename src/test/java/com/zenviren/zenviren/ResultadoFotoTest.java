/*
 * Covers the photo results feature: taking a photo through the camera intent, saving it with a
 * caption and date, listing by month and year, editing, opening, deleting and comparing two
 * photos. Camera replies are faked by tirarFoto, which writes a small JPEG to the file behind the
 * content URI the form passed and then returns the chosen result code. Before each test, pastas
 * points FileProvider's external root at the parent of Pictures and opens a DatabaseHandler that
 * tests use to seed and read rows. Results are read back with buscarResultados for a yyyy-MM-dd
 * day, and list captions with legendas.
 */
package com.zenviren.zenviren;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.zenviren.zenviren.com.zenviren.banco.DatabaseHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResultadoFotoTest {
    /**
     * Recreated before each test by pastas.
     */
    DatabaseHandler db;
    /**
     * Today in the yyyy-MM-dd form that the tests pass to inserirResultadofoto and
     * buscarResultados.
     */
    String hoje = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @Before
    public void pastas() throws Exception {
        // FileProvider guarda as raízes numa estática; cada teste tem outra pasta temporária.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // Reflection is needed because the field is not accessible from outside FileProvider.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // A raiz external-path do FileProvider é getExternalStorageDirectory(): que seja a mãe de Pictures.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        // Uses the application context, so rows can be seeded before any screen opens.
        db = new DatabaseHandler(RuntimeEnvironment.getApplication());
    }

    PrincipalActivity abrirLista() {
        PrincipalActivity a = TesteApp.iniciar();
        TesteApp.abrirMenu(a, R.id.nav_resultadofoto);
        return a;
    }

    static String legendas(ListView l) {
        String s = "";
        // Footer views are left out so only photo rows are read; each caption ends with ";", which
        // makes an empty list give "".
        for (int i = 0; i < l.getCount() - l.getFooterViewsCount(); i++) {
            s += ((TextView) l.getAdapter().getView(i, null, l).findViewById(R.id.edt_celula_legenda_resultado)).getText() + ";";
        }
        return s;
    }

    // A câmera responde: grava uma imagem de verdade onde EXTRA_OUTPUT manda.
    static void tirarFoto(Activity form, int resultado) throws Exception {
        form.findViewById(R.id.btn_tirarfoto_fotoresultado).performClick();
        // The form starts the camera for a result, and its EXTRA_OUTPUT says where the picture
        // must be written.
        IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri saida = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Removing the file name must leave the provider's fotos prefix; for example
        // ".../fotos/f1.jpg" becomes ".../fotos/".
        assertEquals("content://com.zenviren.zenviren/fotos/", saida.toString().replace(saida.getLastPathSegment(), ""));
        // The fotos path resolves to the ZenviRenProdu folder under Pictures, so the image lands
        // where the app reads it.
        File arquivo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ZenviRenProdu/" + saida.getLastPathSegment());
        try (OutputStream out = new FileOutputStream(arquivo)) {
            // A 4 by 4 bitmap is enough to produce a non-empty JPEG file.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The file is written even for a canceled result, so semFotoNaoSalva shows the form
        // rejects a capture on cancel rather than merely finding no file.
        shadowOf(form).receiveResult(camera.intent, resultado, null);
    }

    static FormFotoResultadoActivity abrirForm(Activity origem) {
        // Builds the form from the intent of the next started-for-result entry of origem,
        // consuming that entry.
        return Robolectric.buildActivity(FormFotoResultadoActivity.class, shadowOf(origem).getNextStartedActivityForResult().intent).setup().get();
    }

    @Test
    public void fotoNovaDaListaApareceNoMes() throws Exception {
        PrincipalActivity a = abrirLista();
        a.findViewById(R.id.fab_tirarfoto).performClick();
        // Peeking leaves the entry for abrirForm to consume, while ida keeps the intent needed to
        // send the result back.
        IntentForResult ida = shadowOf(a).peekNextStartedActivityForResult();
        FormFotoResultadoActivity form = abrirForm(a);
        tirarFoto(form, Activity.RESULT_OK);
        ((EditText) form.findViewById(R.id.edt_legenda_fotoresultado)).setText("Depois");
        form.findViewById(R.id.btn_salvar_fotoresultado).performClick();
        assertEquals("Foto Adicionada!", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        // The list is read after the main screen gets the OK result and the posted work runs.
        shadowOf(a).receiveResult(ida.intent, Activity.RESULT_OK, null);
        TesteApp.esperar();
        assertEquals("Depois;", legendas(a.findViewById(R.id.listview_resultado)));
        // In these tests list 2 of the day's results holds file paths and list 3 captions; one
        // saved photo makes a list two entries long, so the photo sits at index 1.
        assertTrue(new File(db.buscarResultados(hoje).get(2).get(1)).length() > 0);
    }

    @Test
    public void listaSoMostraOMesEAnoEscolhidos() {
        Calendar c = Calendar.getInstance();
        // Calendar months are zero based while outro is a month number: in January (0) it picks 2,
        // February, otherwise 1, January, which then differs from the current month; for example
        // in May, outro is 1 and the row is dated YYYY-01-15.
        int outro = c.get(Calendar.MONTH) == 0 ? 2 : 1; // outro mês do mesmo ano
        db.inserirResultadofoto("/x/a.jpg", "Deste mes", hoje);
        // The "-0" prefix is enough because outro is a single digit.
        db.inserirResultadofoto("/x/b.jpg", "Outro mes", c.get(Calendar.YEAR) + "-0" + outro + "-15");
        PrincipalActivity a = abrirLista();
        ListView lista = a.findViewById(R.id.listview_resultado);
        assertEquals("Deste mes;", legendas(lista));
        ((Spinner) a.findViewById(R.id.spn_mes_resultado)).setSelection(outro);
        TesteApp.esperar();
        assertEquals("Outro mes;", legendas(lista));
        TesteApp.abrirMenu(a, R.id.nav_inicio);
        a.onBackPressed(); // a lista volta com os meses uma vez só
        TesteApp.esperar();
        // Twelve months plus one more entry; filling the spinner again on return would give a
        // larger count.
        assertEquals(13, ((Spinner) a.findViewById(R.id.spn_mes_resultado)).getCount());
    }

    @Test
    public void fotoNovaDoInicioLevaODiaMostrado() throws Exception {
        PrincipalActivity a = TesteApp.iniciar();
        // Moves the home screen's shown day one forward; the form must take that day as its date.
        a.findViewById(R.id.btn_aumentardata).performClick();
        TesteApp.esperar();
        a.findViewById(R.id.fab_tirarfotoInicio).performClick();
        FormFotoResultadoActivity form = abrirForm(a);
        Calendar amanha = Calendar.getInstance();
        amanha.add(Calendar.DAY_OF_MONTH, 1);
        Date d = amanha.getTime();
        // The form shows dd/MM/yyyy while the database query below uses yyyy-MM-dd.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(d), ((TextView) form.findViewById(R.id.txt_data_fotoresultado)).getText().toString());
        tirarFoto(form, Activity.RESULT_OK);
        form.findViewById(R.id.btn_salvar_fotoresultado).performClick();
        // List 0 holds two entries for the one saved photo, stored under tomorrow's date.
        assertEquals(2, db.buscarResultados(new SimpleDateFormat("yyyy-MM-dd").format(d)).get(0).size());
    }

    @Test
    public void semFotoNaoSalva() throws Exception {
        // Built with no intent, as a new photo.
        FormFotoResultadoActivity form = Robolectric.buildActivity(FormFotoResultadoActivity.class).setup().get();
        tirarFoto(form, Activity.RESULT_CANCELED);
        form.findViewById(R.id.btn_salvar_fotoresultado).performClick();
        assertEquals("Campo Obrigatório: \nTire uma foto", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(form.isFinishing());
        // No row was written, so the day's results carry this text in place of photos.
        assertEquals("Nenhuma foto neste período", db.buscarResultados(hoje).get(0).get(0));
    }

    @Test
    public void fotoEditadaAbertaEApagada() throws Exception {
        // The file only needs to exist, under the folder the fotos content path resolves to.
        File foto = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ZenviRenProdu/f1.jpg");
        foto.getParentFile().mkdirs();
        foto.createNewFile();
        db.inserirResultadofoto(foto.getPath(), "Antes", hoje);
        PrincipalActivity a = abrirLista();
        ListView lista = a.findViewById(R.id.listview_resultado);

        // tocarOpcao taps the first row and picks an option of its dialog: 0 edits, 2 opens and 1
        // deletes.
        tocarOpcao(lista, 0);
        FormFotoResultadoActivity form = abrirForm(a);
        ((EditText) form.findViewById(R.id.edt_legenda_fotoresultado)).setText("Editada");
        form.findViewById(R.id.btn_salvar_fotoresultado).performClick();
        assertEquals("Foto Alterada!", ShadowToast.getTextOfLatestToast());
        assertEquals("Editada", db.buscarResultados(hoje).get(3).get(1));

        tocarOpcao(lista, 2);
        Intent ver = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, ver.getAction());
        // The viewer gets a content URI from the provider rather than the file path.
        assertEquals("content://com.zenviren.zenviren/fotos/f1.jpg", ver.getData().toString());
        assertEquals("image/*", ver.getType());

        tocarOpcao(lista, 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TesteApp.esperar();
        assertEquals("", legendas(lista));
        assertEquals("Nenhuma foto neste período", db.buscarResultados(hoje).get(0).get(0));
    }

    static void tocarOpcao(ListView lista, int opcao) {
        View linha = lista.getAdapter().getView(0, null, lista);
        // performItemClick passes the adapter's id for the row, as a real tap does, which opens
        // the options dialog.
        lista.performItemClick(linha, 0, lista.getAdapter().getItemId(0));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(opcao);
        TesteApp.esperar();
    }

    @Test
    public void compararDuasFotosRecusaFoto2NaoEscolhida() {
        db.inserirResultadofoto("/x/a.jpg", "Primeira", hoje);
        db.inserirResultadofoto("/x/b.jpg", "Segunda", hoje);
        PrincipalActivity a = abrirLista();
        // The filter item opens the compare dialog, with month, year and photo spinners for each
        // of the two photos.
        shadowOf(a).clickMenuItem(R.id.action_filtrarresultado);
        TesteApp.esperar();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Month spinners take the month number as position, so Calendar's zero-based month plus 1
        // selects the current month.
        int mes = Calendar.getInstance().get(Calendar.MONTH) + 1;
        escolher(d, R.id.spn_mes_foto1_comprar, mes);
        escolher(d, R.id.spn_ano_foto1_comprar, 1);
        // Photo position 1 is the first photo and position 2 the second, as the captions on the
        // compare screen show.
        escolher(d, R.id.spn_todas_foto1_comprar, 1);
        d.findViewById(R.id.btn_comparar).performClick();
        // With only photo 1 chosen, the dialog shows the error in its own text view and starts
        // nothing.
        assertEquals("Foto2 não selecionada!", ((TextView) d.findViewById(R.id.edt_erro_comparar)).getText().toString());
        assertNull(shadowOf(a).peekNextStartedActivity());

        escolher(d, R.id.spn_mes_foto2_comprar, mes);
        escolher(d, R.id.spn_ano_foto2_comprar, 1);
        escolher(d, R.id.spn_todas_foto2_comprar, 2);
        d.findViewById(R.id.btn_comparar).performClick();
        // The compare screen is started plainly, not for a result.
        FormCompararFotoActivity comparar = Robolectric.buildActivity(FormCompararFotoActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("Primeira", ((TextView) comparar.findViewById(R.id.legenda_foto1_comparar)).getText().toString());
        assertEquals("Segunda", ((TextView) comparar.findViewById(R.id.legenda_foto2_comparar)).getText().toString());
    }

    static void escolher(AlertDialog d, int id, int posicao) {
        ((Spinner) d.findViewById(id)).setSelection(posicao);
        // Selection listeners run from the main looper; waiting lets each choice take effect
        // before the next one.
        TesteApp.esperar();
    }
}
